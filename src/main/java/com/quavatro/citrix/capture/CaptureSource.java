package com.quavatro.citrix.capture;

import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.window.events.CitrixPanel;

import java.util.Optional;

public interface CaptureSource {
  static CaptureSource create(
      final ScreenSession screenSession,
      final OcrEngine ocrEngine,
      final boolean useCache) {

    return new CachedScreenshotSource(screenSession, ocrEngine, useCache);
  }

  /**
   * @return {@link RectFunction} producing text for an optional window rectangle.
   */
  RectFunction<String> hashReader();

  /**
   * @return {@link RectFunction} producing a {@link PixelSignature} for an optional window rectangle.
   */
  RectFunction<PixelSignature> signatureReader();

  /**
   * @return {@link RectFunction} producing text for an optional window rectangle.
   */
  RectFunction<String> textReader();

  /**
   * @return {@link RectFunction} producing text for an optional window rectangle.
   */
  RectFunction<String> invertedTextReader();

  /**
   * @return {@link RectFunction} producing bytes for an optional window rectangle.
   */
  RectFunction<byte[]> screenshotReader();

  /**
   * @return {@link RectFunction} producing bytes for an optional window rectangle.
   */
  RectFunction<byte[]> rawReader();

  /**
   * @return {@link RectFunction} producing bytes for an optional window rectangle.
   */
  RectFunction<byte[]> bitmapReader();

  /**
   * @return {@link RectFunction} producing bytes for an optional window rectangle.
   */
  RectFunction<byte[]> dataReader();

  void setWindow(final CitrixPanel window);

  Optional<CitrixPanel> currentWindow();
}
