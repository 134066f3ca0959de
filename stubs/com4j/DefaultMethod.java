// Stand-in for com4j's annotation marking the default method of a COM interface.
package com4j;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface DefaultMethod {
}
