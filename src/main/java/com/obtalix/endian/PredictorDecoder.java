/*
 * Writes pixel rows to the filter's output stream through a ByteSink, optionally replacing bytes
 * with horizontal differences. The constructor fixes the predictor; setOutputStream must be called
 * before decode, which builds its sink on that stream and measures its position. decode returns
 * how far the stream position moved.
 */
package com.obtalix.endian;

import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.lanvitec.codec.plugins.common.ByteSink;
import com.lanvitec.codec.stream.compression.ImageFilter;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

public class PredictorDecoder extends ImageFilter {
	
	private static final String codecName;
	
	static {
		// The name is stored XOR-obfuscated and decoded when the class loads
		char[] array = "".toCharArray();
		for (int i = 0; i < array.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 21;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 115;
					break;
			}
			array[i] = (char) (array[i] ^ key);
		}
		codecName = new String(array).intern();
	}
	
	/**
	 * Any value other than the TIFF horizontal-differencing predictor leaves rows unchanged.
	 */
	int predictor;
	
	public PredictorDecoder(int predictor) {
		super(codecName, 5, true);
		this.predictor = predictor;
	}
	
	@Override
	public void setOutputStream(ImageOutputStream stream) {
		super.setOutputStream(stream);
	}
	
	@Override
	public int decode(byte[] data, int offset, int width, int height,
			int[] bitsPerSample, int stride) throws IOException {
		ByteSink sink = new ByteSink(stream, 8, true);
		int nSamples = bitsPerSample.length;
		int bitsPerPixel = 0;
		for (int sample = 0; sample < nSamples; sample++) {
			bitsPerPixel += bitsPerSample[sample];
		}
		// Rounds each row up to whole bytes: three 8-bit samples at width 5 give (120+7)/8 = 15
		// bytes; one 1-bit sample at width 10 gives 2.
		int bytesPerRow = (bitsPerPixel * width + 7) / 8;
		long startPos = stream.getStreamPosition();
		// Only predictor 2 (horizontal differencing) changes the row data
		int differencing = predictor == BaselineTIFFTagSet.PREDICTOR_HORIZONTAL_DIFFERENCING ? 1 : 0;
		// Equal stride and row length means no padding between rows.
		if (bytesPerRow == stride && differencing == 0) {
			// Rows are contiguous and unchanged, so they are written in one go
			sink.write(data, offset, bytesPerRow * height);
		} else {
			// One reused row buffer keeps the caller's data unmodified.
			byte[] buf = differencing != 0 ? new byte[bytesPerRow] : null;
			for (int yRow = 0; yRow < height; yRow++) {
				if (differencing == 0) {
					sink.write(data, offset, bytesPerRow);
				} else {
					System.arraycopy(data, offset, buf, 0, bytesPerRow);
					// Running backwards makes each byte subtract the unchanged byte nSamples
					// earlier: with nSamples 3, bytes 10 20 30 40 50 60 become 10 20 30 30 30 30;
					// the first nSamples bytes stay.
					for (int i = bytesPerRow - 1; i >= nSamples; i--) {
						buf[i] -= buf[i - nSamples];
					}
					sink.write(buf, 0, bytesPerRow);
				}
				// Advancing by stride skips any source padding after the bytesPerRow written.
				offset += stride;
			}
		}
		sink.finish();
		// The byte count is taken from the position difference and narrowed to int.
		return (int) (stream.getStreamPosition()
				- startPos);
	}
	
}
