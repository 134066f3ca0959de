// Stand-in for com4j's annotation giving the vtable slot of a COM method.
package com4j;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface VTID {
    int value();
}
