/*
 * Declares the text-wait action from the TextWaitOption options, with TextWaitAction as its
 * engine.
 */
package com.quavatro.citrix.actions.textwait;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixTextWait extends SimpleCitrixAction {

    public CitrixTextWait() {
        super(TextWaitOption.values(), TextWaitAction.class);
    }
}
