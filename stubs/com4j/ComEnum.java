// Stand-in for com4j's interface of enums passed to COM as numbers.
package com4j;

public interface ComEnum {
    int comEnumValue();
}
