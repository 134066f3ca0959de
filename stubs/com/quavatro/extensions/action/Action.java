// Stand-in for the load-testing tool's action interface (what the tool asks of an action).
package com.quavatro.extensions.action;

import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.List;

public interface Action {
    String getType();

    List<ActionParameter> getDefaultActionParameters();

    Class<? extends ActionEngine> getEngineClass();

    String getDescription();

    String getDisplayName();

    boolean getDefaultIsHit();
}
