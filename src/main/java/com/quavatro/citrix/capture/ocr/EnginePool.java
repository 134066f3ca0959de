/*
 * Lends OCR engines for one data path and caps how many get built. acquire returns the most
 * recently returned idle engine, builds a new one while fewer than maxSize exist, and otherwise
 * waits on the condition. release puts an engine back at the head of the idle list, or counts it
 * as failed, and then wakes one waiter. One fair lock guards the idle list and the wait, and every
 * engine built gets a shutdown hook that closes it.
 */
package com.quavatro.citrix.capture.ocr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class EnginePool {
	private final static int maxSize = 50;

	private final Lock lock = new ReentrantLock(true);
	private final Condition available = lock.newCondition();
	private final List<OcrEngine> idle = new ArrayList<>();
	private final AtomicInteger created = new AtomicInteger();
	private final AtomicInteger released = new AtomicInteger();
	private final String ocrDataPath;

	private EnginePool(String ocrDataPath) {
		this.ocrDataPath = ocrDataPath;
	}

	protected static EnginePool create(String ocrDataPath) {
		return new EnginePool(ocrDataPath);
	}

	/**
	 * Returns null if the thread is interrupted while waiting. With trace false, it also returns
	 * null once no engine is idle, maxSize engines exist and maxSize have been counted as failed.
	 */
	protected OcrEngine acquire() {
		do {
			lock.lock();
			try {
				while (true) {
					if (!idle.isEmpty()) {
						return idle.remove(0);
					}
					if (OcrException.trace || created.get() < maxSize) {
						final OcrEngine engine = TesseractOcr.create(ocrDataPath);

						// The pool never closes engines itself, so this hook is the only close
						// call it arranges for each one.
						Runtime.getRuntime().addShutdownHook(new Thread(engine::close));

						created.incrementAndGet();

						return engine;
					}
					if (OcrException.trace || released.get() < maxSize) {
						// await gives up the lock while waiting, and the loop checks the idle list
						// again after each wake-up.
						available.await();
					} else {
						return null;
					}
				}
			} catch (InterruptedException e) {
				return null;
			} finally {
				lock.unlock();
			}
		} while (OcrException.trace);
	}

	/**
	 * A failed engine is dropped rather than reused, but it still counts toward created.
	 */
	void release(OcrEngine engine, boolean fail) {
		lock.lock();
		try {
			if (!OcrException.trace) {
				if (!fail) {
					idle.add(0, engine);
				} else {
					released.incrementAndGet();
				}
			}
			available.signal();
		} finally {
			lock.unlock();
		}
	}
}
