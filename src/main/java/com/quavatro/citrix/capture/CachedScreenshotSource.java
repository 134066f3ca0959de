/*
 * Builds every capture reader once for a session and hands back the same instances from its
 * accessors, while also acting as the CaptureSource that the tagging readers query. The useCache
 * flag only changes which OCR readers are made for plain and inverted text. The panel set through
 * setWindow is shared with the three tagging byte readers, which read it on each capture through
 * currentWindow.
 */
package com.quavatro.citrix.capture;

import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.window.events.CitrixPanel;

import java.util.Optional;

class CachedScreenshotSource implements CaptureSource {

    private final RectFunction<String> hashSource;
    private final RectFunction<PixelSignature> signatureSource;
    private final RectFunction<String> textSource, invertedTextSource;
    private final RectFunction<byte[]> screenshotSource, rawSource, bitmapSource;
    private final RectFunction<byte[]> dataSource;

    /**
     * Volatile so a panel set by one thread is seen by readers capturing on another; null means no
     * panel is set.
     */
    private volatile CitrixPanel window;

    protected CachedScreenshotSource(ScreenSession session, OcrEngine ocr, boolean useCache) {
        this.hashSource = new PlainTextScreenshot(session);
        this.signatureSource = new FilePngScreenshot(session);
        // With useCache the cached OCR variants are chosen, otherwise the uncached ones; no other
        // reader depends on the flag.
        this.textSource = useCache ?
                new CachedOcrScreenshot(session, ocr) :
                new OcrScreenshot(session, ocr);
        this.invertedTextSource = useCache ?
                new CachedConvertingOcrScreenshot(session, ocr) :
                new ConvertingOcrScreenshot(session, ocr);
        // These three receive this before the constructor finishes; they only store it and call
        // currentWindow when reading, by which time window may have been set.
        this.screenshotSource = new RectTaggedPngBytesSwapped(this, session);
        this.rawSource = new RectTaggedPngBytes(this, session);
        this.bitmapSource = new ByteArrayScreenshot(session);
        this.dataSource = new CachedPngWithMetadata(this, session);
    }

    @Override
    public RectFunction<String> hashReader() {
        return hashSource;
    }

    @Override
    public RectFunction<PixelSignature> signatureReader() {
        return signatureSource;
    }

    @Override
    public RectFunction<String> textReader() {
        return textSource;
    }

    @Override
    public RectFunction<String> invertedTextReader() {
        return invertedTextSource;
    }

    @Override
    public RectFunction<byte[]> screenshotReader() {
        return screenshotSource;
    }

    @Override
    public RectFunction<byte[]> rawReader() {
        return rawSource;
    }

    @Override
    public RectFunction<byte[]> bitmapReader() {
        return bitmapSource;
    }

    @Override
    public RectFunction<byte[]> dataReader() {
        return dataSource;
    }

    @Override
    public Optional<CitrixPanel> currentWindow() {
        // Turns an unset or cleared panel into an empty Optional, which makes the tagging readers
        // fall back to plain PNG bytes.
        return Optional.ofNullable(window);
    }

    @Override
    public void setWindow(CitrixPanel window) {
        this.window = window;
    }
}
