/*
 * Wraps one FileOcr instance and turns an image file into text. recognize passes the input through
 * tess4j's ImageIOHelper, finds an ImageIO reader for the result and reads every page in order,
 * joining their text. The fair lock serializes calls into the native API and keeps close from
 * running during a page call. The closed flag makes close take effect once. Every failure reaches
 * the caller as an OcrException, and a native link error is first wrapped in a RuntimeException
 * that carries its own message.
 */
package com.quavatro.citrix.capture.ocr;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class TesseractOcr implements OcrEngine {
	private final FileOcr api;

	private final ReentrantLock lock = new ReentrantLock(true);

	private final AtomicBoolean closed = new AtomicBoolean(false);

	/**
	 * Index 0 is the message used when no image reader is found, and index 1 wraps link errors.
	 */
	private final static String[] messages;

	static {
		String[] ss = new String[2];
		ss[0] = decode("");
		ss[1] = decode("");
		messages = ss;
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 19;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 112;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TesseractOcr(String ocrDataPath) {
		api = new FileOcr(ocrDataPath);
	}

	static OcrEngine create(String ocrDataPath) {
		return new TesseractOcr(ocrDataPath);
	}

	@Override
	public String recognize(String file) throws OcrException {
		do {
			try {
				File f = new File(file);
				f = net.sourceforge.tess4j.util.ImageIOHelper.getImageFile(f);
				// Readers are chosen by the file's content; readText opens a separate stream to
				// read the pages.
				Iterator<ImageReader> readers = ImageIO.getImageReaders(ImageIO.createImageInputStream(f));
				if (OcrException.trace || readers.hasNext()) {
					return readText(f, readers.next());
				}
				// This is caught just below, so the caller sees it wrapped in an OcrException.
				throw new RuntimeException(messages[0]);
			} catch (Throwable t) {
				// UnsatisfiedLinkError means the native library or one of its symbols could not be
				// loaded.
				if (t instanceof UnsatisfiedLinkError) {
					throw new OcrException(new RuntimeException(messages[1], t));
				}
				throw new OcrException(t);
			}
		} while (!OcrException.trace);
	}

	private String readText(File imageFile, ImageReader reader) throws IOException {
		final StringBuilder builder = new StringBuilder();
		try (ImageInputStream iis = ImageIO.createImageInputStream(imageFile)) {
			reader.setInput(iis);

			// Passing true lets the reader scan the file for a real page count instead of
			// returning -1.
			final int nbPages = reader.getNumImages(true);

			for (int page = 0; page < nbPages; page++) {
				IIOImage image = reader.readAll(page, reader.getDefaultReadParam());
				lock.lock();
				try {
					// Pages are numbered from 1 here, so a three-page file gives calls for pages
					// 1, 2 and 3. Only the native call holds the lock, so decoding the next page
					// does not.
					builder.append(api.pageText(image, null, page + 1));
				} finally {
					lock.unlock();
				}
				if (OcrException.trace) {
					break;
				}
			}

		} finally {
			// The reader is disposed whether the pages were read or an exception was thrown.
			reader.dispose();
		}
		// Leading and trailing whitespace of the whole joined text is removed.
		return builder.toString().trim();
	}

	@Override
	public void close() {
		do {
			// Only the first caller gets through, so later calls such as the shutdown hook do
			// nothing.
			if (!closed.compareAndSet(false, true)) {
				return;
			}
			// Taking the lock waits for any page call still running before the API is closed.
			lock.lock();
			try {
				api.close();
			} finally {
				lock.unlock();
			}
		} while (OcrException.trace);
	}
}
