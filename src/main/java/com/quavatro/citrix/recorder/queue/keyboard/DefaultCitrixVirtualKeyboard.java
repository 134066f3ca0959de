/*
 * keyDown and keyUp share one synchronized add, and flush runs on a single-thread scheduler under
 * the same lock, so a batch is never split by a key arriving at the same moment. close stops the
 * scheduler and flushes at once, sending whatever is buffered even while a key is still down.
 */
package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.extensions.action.engine.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Buffers the raw key events and hands them to the analyzer once no key is held and none has come for the delay.
final class DefaultCitrixVirtualKeyboard implements CitrixVirtualKeyboard {
    private final long delayInMillisecond;
    private final KeyboardAnalyzer analyzer;
    private final Logger logger;
    private final List<VirtualKeyPressed> pressed = new ArrayList<>();
    /**
     * Codes currently down; an up event for a code never seen down removes nothing.
     */
    private final Set<Integer> held = new HashSet<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> pending;

    private DefaultCitrixVirtualKeyboard(final long delayInMillisecond, final KeyboardAnalyzer analyzer, final Logger logger) {
        this.delayInMillisecond = delayInMillisecond;
        this.analyzer = analyzer;
        this.logger = logger;
    }

    static CitrixVirtualKeyboard of(final long delayInMillisecond, final KeyboardAnalyzer analyzer, final Logger logger) {
        return new DefaultCitrixVirtualKeyboard(delayInMillisecond, analyzer, logger);
    }

    @Override
    public void keyDown(final long timestamp, final int virtualKey) {
        add(VirtualKeyPressed.of(timestamp, virtualKey, VirtualKeyPressed.Event.DOWN));
    }

    @Override
    public void keyUp(final long timestamp, final int virtualKey) {
        add(VirtualKeyPressed.of(timestamp, virtualKey, VirtualKeyPressed.Event.UP));
    }

    private synchronized void add(final VirtualKeyPressed key) {
        pressed.add(key);
        if (key.getEvent() == VirtualKeyPressed.Event.DOWN) {
            held.add(key.getKeyCode());
        } else {
            held.remove(key.getKeyCode());
        }
        if (pending != null) {
            pending.cancel(false);
        }
        // With a 1000 ms delay: Shift down at 0, A down at 100, A up at 150, Shift up at 200. Only
        // the last event empties held, so one batch of all four events is flushed at about 1200
        // ms.
        if (held.isEmpty()) {
            pending = timer.schedule(this::flush, delayInMillisecond, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void flush() {
        if (pressed.isEmpty()) {
            return;
        }
        // Copies the buffer, then clears it, so the analyzer gets its own list, and an exception
        // still leaves the buffer empty for the next batch.
        final List<VirtualKeyPressed> keys = new ArrayList<>(pressed);
        pressed.clear();
        try {
            analyzer.process(keys);
        } catch (final RuntimeException e) {
            // A failing batch is logged and dropped rather than stopping later flushes.
            logger.error(e.toString(), e);
        }
    }

    @Override
    public void close() {
        timer.shutdownNow();
        flush();
    }
}
