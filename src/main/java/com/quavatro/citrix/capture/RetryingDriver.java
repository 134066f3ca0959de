/*
 * Wraps a DisplaySettings delegate so that setting a file path, reading a hash and applying
 * settings each get up to three attempts. Only ComException and NullPointerException trigger a
 * retry, after a half-second pause. Once the attempts run out, the last caught exception is
 * rethrown, and any other exception passes through at once.
 */
package com.quavatro.citrix.capture;

import com.quavatro.citrix.session2.DisplaySettings;

import com4j.ComException;

import java.util.concurrent.atomic.AtomicInteger;

final class RetryingDriver {
  private static final int MAX_ATTEMPTS = 3;

  private static final long RETRY_DELAY_MS = 500l;

  private final static String stateMessage;

  static {
    char[] ar="".toCharArray();
    for(int i=0,key;i<ar.length;i++) {
      switch(i%5) {
        case 0:key=55; break;
        case 1:key=28; break;
        case 2:key=50; break;
        case 3:key=61; break;
        default:key=90; break;
      }
      ar[i]=(char)(ar[i]^key);
    }
    stateMessage=new String(ar).intern();
  }

  private final DisplaySettings delegate;

  private RetryingDriver(
      final DisplaySettings delegate) {
    this.delegate = delegate;
  }

  static RetryingDriver create(
      final DisplaySettings delegate) {
    return new RetryingDriver(delegate);
  }

  public void sendWithRetry(final String titleValue) {
    final AtomicInteger attemptCount = new AtomicInteger();
    RuntimeException lastError = null;
    for (;;) {
      try {
        // The count is checked before the call, so the loop ends only on the fourth pass. By then
        // there have been three failures and three pauses, about 1.5 seconds in all, and lastError
        // is set.
        if (attemptCount.incrementAndGet() > MAX_ATTEMPTS) break;
        delegate.setFilePath(titleValue);
        return;
      } catch (ComException|NullPointerException e) {
        lastError = e;
        try {
          Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e1) {
          // Restoring the interrupt flag makes every later sleep here throw at once, so the
          // remaining attempts run without pausing.
          Thread.currentThread().interrupt();
        }
      }
    }
    throw lastError;
  }

  public String fetchWithRetry() {
    final AtomicInteger attemptCount = new AtomicInteger();
    RuntimeException lastError = null;
    for (;;) {
      try {
        if (attemptCount.incrementAndGet() > MAX_ATTEMPTS) break;
        // Uses the same retry pattern as sendWithRetry and returns the delegate's value on the
        // first success.
        return delegate.getHash();
      } catch (final ComException|NullPointerException e) {
        lastError = e;
        try {
          Thread.sleep(RETRY_DELAY_MS);
        } catch (final InterruptedException ie) {
          Thread.currentThread().interrupt();
        }
      }
    }
    if (lastError != null) {
      throw lastError;
    }
    throw new IllegalStateException(stateMessage);
  }

  public void executeWithRetry() {
    final AtomicInteger attemptCount = new AtomicInteger();
    RuntimeException lastError = null;
    for (;;) {
      try {
        if (attemptCount.incrementAndGet() > MAX_ATTEMPTS) break;
        delegate.apply();
        return;
      } catch (ComException | NullPointerException e) {
        lastError = e;
        try {
          Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException e1) {
          Thread.currentThread().interrupt();
        }
      }
    }
    throw lastError;
  }
}
