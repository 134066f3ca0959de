/*
 * Checked exception for OCR failures; the static trace flag, false unless set, is read by the pool
 * and engine classes to change their control flow.
 */
package com.quavatro.citrix.capture.ocr;

public final class OcrException extends Exception {
	public static boolean trace;

	private static final long serialVersionUID = 3367068220508327285L;

	public OcrException() {
		super();
	}

	public OcrException(String message, Throwable cause) {
		super(message, cause);
	}

	public OcrException(String message) {
		super(message);
	}

	public OcrException(Throwable cause) {
		super(cause);
	}
}
