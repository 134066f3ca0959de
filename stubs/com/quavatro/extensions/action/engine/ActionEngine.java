// Stand-in for the load-testing tool's action engine interface.
package com.quavatro.extensions.action.engine;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;

public interface ActionEngine {
    SampleResult execute(Context context, List<ActionParameter> parameters);
}
