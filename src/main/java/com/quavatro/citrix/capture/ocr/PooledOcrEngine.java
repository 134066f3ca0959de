/*
 * Holds no native resources itself. Each recognize call looks up the shared pool for its data
 * path, borrows a real engine, runs it on the file and hands the engine back. close does nothing
 * because the pool's shutdown hooks close the real engines.
 */
package com.quavatro.citrix.capture.ocr;

final class PooledOcrEngine implements OcrEngine {
	private final static String errorMessage = decode("");

	private final String ocrDataPath;

	private PooledOcrEngine(String ocrDataPath) {
		this.ocrDataPath = ocrDataPath;
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 26;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 45;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	protected static OcrEngine create(String ocrDataPath) {
		return new PooledOcrEngine(ocrDataPath);
	}

	@Override
	public String recognize(String file) throws OcrException {
		final EnginePool pool = EnginePoolRegistry.instance.poolFor(ocrDataPath);
		final OcrEngine engine = pool.acquire();
		// A null engine means the wait was interrupted or the pool has run out of engines, and the
		// caller gets an OcrException instead.
		if (engine == null)
			do {
				throw new OcrException(errorMessage);
			} while (OcrException.trace);
		boolean fail = false;
		try {
			return engine.recognize(file);
		} catch (final Throwable e) {
			fail = true;
			throw e;
		} finally {
			pool.release(engine, fail);
		}
	}

	@Override
	public void close() {
	}
}
