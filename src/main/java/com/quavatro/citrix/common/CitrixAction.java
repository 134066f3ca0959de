package com.quavatro.citrix.common;

import com.quavatro.extensions.action.Action;

/**
 * Base of the plug-in's actions: each names its type, parameters and engine.
 */
public abstract class CitrixAction implements Action {
}
