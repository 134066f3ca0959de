/*
 * A single static int count, zero until assigned, shared by all callers without locking.
 */
package com.shared.runtime.flow.state;

public class UsageCounter {
    public static int count;
}
