/*
 * Declares the text-type action from the TextTypeParameter options, with TextTypeEngine running
 * it.
 */
package com.quavatro.citrix.actions.texttype;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixTextType extends SimpleCitrixAction {

    public CitrixTextType() {
        super(TextTypeParameter.values(), TextTypeEngine.class);
    }
}
