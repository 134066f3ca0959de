/*
 * Declares the key-type action from the KeyTypeParameter options, with KeyTypeEngine running it.
 */
package com.quavatro.citrix.actions.keytype;

import com.quavatro.citrix.common.SimpleCitrixAction;

public class CitrixKeyType extends SimpleCitrixAction {

    public CitrixKeyType() {
        super(KeyTypeParameter.values(), KeyTypeEngine.class);
    }
}
