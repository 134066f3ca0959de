/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread created by a
 * shared named thread factory. Each task is wrapped so that a throwable is printed instead of
 * being kept in the discarded Future.
 */
package com.quavatro.citrix.window.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

final class SingleThreadExecutor {
  private static final ThreadFactory threadFactory = new BasicThreadFactory.Builder()
    .namingPattern("".intern())
    .build();
  private final ExecutorService executor;

  private SingleThreadExecutor() {
    executor = Executors.newSingleThreadExecutor(threadFactory);
  }

  public void execute(Runnable command) {
    // submit returns a Future that is dropped here, so runSafely is the only place a failure
    // becomes visible.
    executor.submit(() -> SingleThreadExecutor.runSafely(command));
  }

  static SingleThreadExecutor create() {
    return new SingleThreadExecutor();
  }

  public void shutdown() {
    // shutdownNow interrupts the running task and drops any queued ones.
    this.executor.shutdownNow();
  }

  private static void runSafely(Runnable command) {
    try {
      command.run();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
