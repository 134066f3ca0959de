/*
 * Declares the window-wait action from the WindowWaitParameter options, with WindowWaitAction as
 * its engine.
 */
package com.quavatro.citrix.actions.windowwait;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixWindowWait extends SimpleCitrixAction {

    public CitrixWindowWait() {
        super(WindowWaitParameter.values(), WindowWaitAction.class);
    }
}
