/*
 * Declares the mouse-click action from the MouseClickParameter options, with MouseClickEngine
 * running it.
 */
package com.quavatro.citrix.actions.mouseclick;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixMouseClick extends SimpleCitrixAction {

    public CitrixMouseClick() {
        super(MouseClickParameter.values(), MouseClickEngine.class);
    }
}
