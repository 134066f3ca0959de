package com.obtalix.endian;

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
	public int decode(byte[] array, int arrayOffset, int padding, int nRows,
			int[] sampleSize, int rightPadding) throws IOException {
		ByteSink sink = new ByteSink(stream, 8, true);
		int nSamples = sampleSize.length;
		int nBytesPerPixel = 0;
		for (int samplesPerPixel = 0; samplesPerPixel < nSamples; samplesPerPixel++) {
			nBytesPerPixel += sampleSize[samplesPerPixel];
		}
		int bytesPerRow = (nBytesPerPixel * padding + 7) / 8;
		long startPos = stream.getStreamPosition();
		// Only predictor 2 (horizontal differencing) changes the row data
		int s = predictor == 2 ? 1 : 0;
		if (bytesPerRow == rightPadding && s == 0) {
			// Rows are contiguous and unchanged, so they are written in one go
			sink.write(array, arrayOffset, bytesPerRow * nRows);
		} else {
			byte[] buf = s != 0 ? new byte[bytesPerRow] : null;
			for (int yRow = 0; yRow < nRows; yRow++) {
				if (s == 0) {
					sink.write(array, arrayOffset, bytesPerRow);
				} else {
					System.arraycopy(array, arrayOffset, buf, 0, bytesPerRow);
					for (int i = bytesPerRow - 1; i >= nSamples; i--) {
						buf[i] -= buf[i - nSamples];
					}
					sink.write(buf, 0, bytesPerRow);
				}
				arrayOffset += rightPadding;
			}
		}
		sink.finish();
		return (int) (stream.getStreamPosition()
				- startPos);
	}
	
}
