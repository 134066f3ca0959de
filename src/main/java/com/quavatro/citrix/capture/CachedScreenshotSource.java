package com.quavatro.citrix.capture;

import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.window.events.CitrixPanel;

import java.util.Optional;

class CachedScreenshotSource implements CaptureSource {

    private final RectFunction<String> textSource;
    private final RectFunction<PixelSignature> screenshotSource;
    private final RectFunction<String> urlSource, nameSource;
    private final RectFunction<byte[]> titleSource, dataSource, imageSource;
    private final RectFunction<byte[]> thumbnailSource;

    private volatile CitrixPanel metadata;

    protected CachedScreenshotSource(ScreenSession session, OcrEngine ocr, boolean enableEx) {
        this.textSource = new PlainTextScreenshot(session);
        this.screenshotSource = new FilePngScreenshot(session);
        this.urlSource = enableEx ?
                new CachedOcrScreenshot(session, ocr) :
                new OcrScreenshot(session, ocr);
        this.nameSource = enableEx ?
                new CachedConvertingOcrScreenshot(session, ocr) :
                new ConvertingOcrScreenshot(session, ocr);
        this.titleSource = new RectTaggedPngBytesSwapped(this, session);
        this.dataSource = new RectTaggedPngBytes(this, session);
        this.imageSource = new ByteArrayScreenshot(session);
        this.thumbnailSource = new CachedPngWithMetadata(this, session);
    }

    @Override
    public RectFunction<String> hashReader() {
        return textSource;
    }

    @Override
    public RectFunction<PixelSignature> signatureReader() {
        return screenshotSource;
    }

    @Override
    public RectFunction<String> textReader() {
        return urlSource;
    }

    @Override
    public RectFunction<String> invertedTextReader() {
        return nameSource;
    }

    @Override
    public RectFunction<byte[]> screenshotReader() {
        return titleSource;
    }

    @Override
    public RectFunction<byte[]> rawReader() {
        return dataSource;
    }

    @Override
    public RectFunction<byte[]> bitmapReader() {
        return imageSource;
    }

    @Override
    public RectFunction<byte[]> dataReader() {
        return thumbnailSource;
    }

    @Override
    public Optional<CitrixPanel> currentWindow() {
        return Optional.ofNullable(metadata);
    }

    @Override
    public void setWindow(CitrixPanel window) {
        this.metadata = window;
    }
}
