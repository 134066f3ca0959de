package com.quavatro.citrix.capture.ocr;

public interface OcrEngine {
	static OcrEngine create(String language) {
		return PooledOcrEngine.create(language);
	}

	public String recognize(String file) throws OcrException;

	public void close();
}
