package com.quavatro.citrix.events2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Thread that invokes the remove handle for every known session, waits briefly on each session's latch, and finally
 * invokes the shutdown handle.
 */
final class ShutdownHook extends Thread {
  @Override
  public void run() {
    ConnectionSession.getSessions().entrySet().stream().forEach(ShutdownHook::closeEntry);
    ConnectionSession.getShutdownHandle().invoke();
  }

  private static void closeEntry(Map.Entry entry) {
    ConnectionSession.getRemoveHandle().invoke(entry.getKey());
    try {
      // Waits at most 5 ms per session; the result is ignored, so the shutdown handle runs even if
      // a latch never opens.
      ConnectionSession.closeLatch((ConnectionSession) entry.getValue()).await(5, TimeUnit.MILLISECONDS);
    } catch (final InterruptedException e) {}
  }
}
