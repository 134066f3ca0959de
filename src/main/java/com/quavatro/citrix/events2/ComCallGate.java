/*
 * Limits how many COM calls run at once with a counting gate guarded by a fair lock and condition.
 * The shared instance reads its limit from a system property when the class loads.
 * ComInvocationHandler takes a slot before each annotated COM call and returns it afterward.
 * createProxy wraps COM objects so that their calls pass through the gate.
 */
package com.quavatro.citrix.events2;

import com4j.Com4jObject;

import java.lang.reflect.Proxy;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class ComCallGate {

    private final int limit;

    /**
     * Number of slots currently taken; changed only while the lock is held.
     */
    private volatile int count;

    private final Lock lock;
    private final Condition slotAvailable;

    public static final ComCallGate instance;

    private ComCallGate(final int limit) {
        lock = new ReentrantLock(true);
        slotAvailable = lock.newCondition();
        this.limit = limit;
    }

    private static ComCallGate create(final int limit) {
        return new ComCallGate(limit);
    }

    private void acquireSlot() throws InterruptedException {
        lock.lock();
        try {
            // The loop rechecks after each wake-up. With limit 2, a third caller waits until a
            // release drops count to 1. A limit of 0 or less blocks every caller.
            while (count >= limit) {
                slotAvailable.await();
            }
            count++;
        } finally {
            lock.unlock();
        }
    }

    private void releaseSlot() {
        lock.lock();
        try {
            // Each release must match an earlier acquire; signal wakes a single waiter, because
            // one freed slot admits one caller.
            count--;
            slotAvailable.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The proxy implements only the given interface and routes its calls to comObject through this
     * gate.
     */
    Com4jObject createProxy(final Com4jObject comObject, final Class<?> type) {
        return (Com4jObject) Proxy.newProxyInstance(ComCallGate.class.getClassLoader(),
                new Class<?>[]{type}, new ComInvocationHandler(this, comObject));
    }

    static void acquire(final ComCallGate gate) throws InterruptedException {
        gate.acquireSlot();
    }

    static void release(final ComCallGate gate) {
        gate.releaseSlot();
    }

    // XOR-decodes an embedded string constant
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        final String key = decode("");
        final String value = decode("");
        // A non-numeric property value makes parseInt throw, so class initialization fails.
        instance = create(Integer.parseInt(System.getProperty(key, value)));
    }
}
