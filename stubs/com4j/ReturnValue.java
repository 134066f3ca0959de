// Stand-in for com4j's annotation describing how a COM method's return value is reached.
package com4j;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface ReturnValue {
    Class<?>[] defaultPropertyThrough() default {};
}
