/*
 * Settings holder whose defaults are level 1, not strict, and the full range from 0 to
 * Integer.MAX_VALUE.
 */
package com.a.a.a.b.byteorder;

public class ReaderOptions {

    int level = 1;
    int count;
    boolean strict = false;
    String name = null;
    String[] values = null;
    String text = null;
    String altText = null;
    int minimum = 0;
    int maximum = Integer.MAX_VALUE;
}
