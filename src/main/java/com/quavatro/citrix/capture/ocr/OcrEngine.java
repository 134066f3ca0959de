/*
 * Text recognition contract; create returns a pooled engine for the path.
 */
package com.quavatro.citrix.capture.ocr;

public interface OcrEngine {
	static OcrEngine create(String ocrDataPath) {
		return PooledOcrEngine.create(ocrDataPath);
	}

	public String recognize(String file) throws OcrException;

	public void close();
}
