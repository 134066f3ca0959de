/*
 * Bundles name and alias lists, an order value and range and state fields that other code fills in
 * after construction.
 */
package com.a.a.a.b.byteorder;

public class ItemSet {

    String[] names;
    String[] aliases;
    int order;
    int start;
    int end;
    int flags;
    Class type;
    Object value;
    Object[] items;
    Comparable lower;
    Comparable upper;
    int mode;
    int index;

    /**
     * Only names, aliases and order come from the caller. The range starts open, from 0 to
     * Integer.MAX_VALUE, and the other fields start as zero or null.
     */
    public ItemSet(String[] names, String[] aliases, int order) {
        this.start = 0;
        this.end = Integer.MAX_VALUE;
        this.flags = 0;
        this.type = null;
        this.value = null;
        this.items = null;
        this.lower = null;
        this.upper = null;
        this.mode = 0;
        this.index = 0;

        this.names = names;
        this.aliases = aliases;
        this.order = order;
    }
}
