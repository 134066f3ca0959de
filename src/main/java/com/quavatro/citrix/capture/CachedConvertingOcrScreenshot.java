/*
 * Adds a result cache on top of the inverting OCR capture: the text the driver fetches for a
 * capture is the key, and the recognised text is the value. The cache and its fair lock are
 * static, so all instances of this class share them, separately from the cache in
 * CachedOcrScreenshot.
 */
package com.quavatro.citrix.capture;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.capture.ocr.OcrEngine;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CachedConvertingOcrScreenshot extends ConvertingOcrScreenshot {

    private static final Lock lock = new ReentrantLock(true);

    /**
     * Guava keeps the cache at no more than 200 entries, evicting older ones as new keys arrive.
     */
    private static final int maxCacheSize = 200;

    private static final Cache<String, String> resultCache
            = CacheBuilder.newBuilder().maximumSize(maxCacheSize).build();

    protected CachedConvertingOcrScreenshot(final ScreenSession session, final OcrEngine ocrEngine) {
        super(session, ocrEngine);
    }

    @Override
    public String readRect(Optional<WindowRect> area) throws IOException {
        final RetryingDriver driver = captureImage(area);
        final String cacheKey = driver.fetchWithRetry();

        String cached = null;
        // The lock covers only the lookup and the store, not recognition, so two threads with the
        // same key may both run OCR, and the later put wins.
        lock.lock();
        try {
            cached = resultCache.getIfPresent(cacheKey);
        } finally {
            lock.unlock();
        }

        if (shouldWeFail() || (cached == null)) {
            final String result = recognize(driver);
            lock.lock();
            try {
                resultCache.put(cacheKey, result);
            } finally {
                lock.unlock();
            }
            return result;
        } else {
            return cached;
        }
    }

    private static boolean shouldWeFail() {
        return PixelSignature.enabled;
    }
}
