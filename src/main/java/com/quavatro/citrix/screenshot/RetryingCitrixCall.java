/*
 * Wraps a CitrixConnection so that send, fetch and execute calls are retried after a ComException
 * or NullPointerException, with a fixed 500 ms pause after each failure. Each method keeps its own
 * attempt counter and last exception in locals. Apart from the connection, the only state outside
 * a call is the static Flags.enabled value read by the loop conditions. Any other exception from
 * the connection propagates at once without a retry.
 */
package com.quavatro.citrix.screenshot;

import com.quavatro.citrix.ica.CitrixConnection;

import com4j.ComException;

import java.util.concurrent.atomic.AtomicInteger;

final class RetryingCitrixCall {
    private final CitrixConnection handle;
    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MILLIS = 500L;
    /**
     * Message for the IllegalStateException thrown by fetchWithRetry, set once by the static
     * initializer.
     */
    private static final String errorMessage;

    static {
        // Transforms each character with a key picked by its position modulo 5, then interns the
        // result into errorMessage.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int needsDecode;
        if (length <= 1) {
            needsDecode = 0;
        } else {
            needsDecode = 1;
        }
        while (true) {
            if (needsDecode == 0) {
                char[] current = buffer;
                int j = pos;
                while (true) {
                    char ch = current[j];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 19;
                            break;
                        case 1:
                            key = 3;
                            break;
                        case 2:
                            key = 105;
                            break;
                        case 3:
                            key = 30;
                            break;
                        default:
                            key = 55;
                            break;
                    }
                    current[j] = (char) (ch ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    current = buffer;
                    j = end;
                }
                needsDecode = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String decoded = new String(buffer).intern();
                int j = end;
                errorMessage = decoded;
                break;
            }
            needsDecode = 0;
        }
    }

    private RetryingCitrixCall(final CitrixConnection handle) {
        this.handle = handle;
    }

    static RetryingCitrixCall create(final CitrixConnection handle) {
        return new RetryingCitrixCall(handle);
    }

    // Retries the connection call up to MAX_ATTEMPTS times, pausing between failed attempts.
    public void sendWithRetry(final String edt) {
        AtomicInteger attempt = new AtomicInteger();
        RuntimeException last = null;
        do {
            // The counter is checked before each attempt. Attempts 1 to 3 call send, and the
            // fourth check rethrows the third failure. last is set by then, because the loop only
            // gets back here after a caught failure.
            if (attempt.incrementAndGet() > MAX_ATTEMPTS) {
                throw last;
            }
            try {
                handle.send(edt);
                return;
            } catch (ComException | NullPointerException ex) {
                last = ex;
                try {
                    // The pause also follows the third failure, so a call that fails every time
                    // takes about 1.5 s before throwing.
                    Thread.sleep(RETRY_DELAY_MILLIS);
                } catch (InterruptedException ie) {
                    // Restoring the interrupt flag makes any later sleep throw at once, so the
                    // remaining attempts run without a pause.
                    Thread.currentThread().interrupt();
                }
            }
        } while (!Flags.enabled);
    }

    public String fetchWithRetry() {
        // Flags.enabled is read once at entry. When it is false, up to three fetches are tried and
        // the loop ends by break. When it is true, the do-while makes one attempt and exits after
        // its pause.
        boolean flag = Flags.enabled;
        final AtomicInteger attempt = new AtomicInteger();
        RuntimeException last = null;
        do {
            if (attempt.incrementAndGet() > RetryingCitrixCall.MAX_ATTEMPTS) {
                break;
            }
            try {
                return this.handle.fetch();
            } catch (ComException | NullPointerException ex) {
                last = ex;
            }
            try {
                Thread.sleep(RetryingCitrixCall.RETRY_DELAY_MILLIS);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        } while (!flag);
        // With the flag set, the exception from the single failed attempt is rethrown.
        if (flag) {
            throw last;
        }
        // After three failed fetches last holds the third exception. The IllegalStateException
        // with errorMessage covers the case where last is null.
        throw (last != null) ? last : new IllegalStateException(errorMessage);
    }

    /**
     * Uses the same retry pattern as sendWithRetry and returns right after the first execute call
     * that does not throw.
     */
    public void executeWithRetry() {
        AtomicInteger attempt = new AtomicInteger();
        RuntimeException last = null;
        do {
            if (attempt.incrementAndGet() > MAX_ATTEMPTS) {
                throw last;
            }
            try {
                handle.execute();
                return;
            } catch (ComException | NullPointerException ex) {
                last = ex;
                try {
                    Thread.sleep(RETRY_DELAY_MILLIS);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (!Flags.enabled);
    }
}
