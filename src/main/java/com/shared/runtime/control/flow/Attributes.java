/*
 * One static int, zero until assigned, readable and writable by any code with no synchronization.
 */
package com.shared.runtime.control.flow;

public class Attributes {
    public static int counter;
}
