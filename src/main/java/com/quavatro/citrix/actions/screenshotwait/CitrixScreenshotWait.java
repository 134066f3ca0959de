/*
 * Declares the screenshot-wait action from the ScreenshotWaitOptions options, with
 * ScreenshotWaitAction as its engine.
 */
package com.quavatro.citrix.actions.screenshotwait;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixScreenshotWait extends SimpleCitrixAction {

    public CitrixScreenshotWait() {
        super(ScreenshotWaitOptions.values(), ScreenshotWaitAction.class);
    }
}
