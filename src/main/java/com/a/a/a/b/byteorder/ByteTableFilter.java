/*
 * Writes image rows without compression, with the bit order of every byte reversed through
 * BitReversal.table. Row length is the sum of bitsPerSample times width, rounded up to bytes.
 */
package com.a.a.a.b.byteorder;

import com.github.jaiimageio.plugins.tiff.TIFFCompressor;

import java.io.IOException;

public class ByteTableFilter extends TIFFCompressor {
	public ByteTableFilter() {
		super("", 1, true);
	}

	@Override
	public int encode(byte[] data, int offset, int width, int height, int[] bitsPerSample, int stride) throws IOException {
		boolean flag = ImageMetadata.controlFlag;
		int bitsPerPixel = 0;
		// counts the samples first, then holds the row length in bytes
		int rowBytes = 0;
		while (true) {
			if (rowBytes < bitsPerSample.length) {
				bitsPerPixel += bitsPerSample[rowBytes];
				rowBytes++;
				if (flag) {
					break;
				}
				continue;
			}
			// For example, 1 bit per pixel at width 10 gives (10 + 7) / 8 = 2 bytes.
			rowBytes = (bitsPerPixel * width + 7) / 8;
			break;
		}
		byte[] row = new byte[rowBytes];
		byte[] table = BitReversal.table;
		int y = 0;
		while (y < height) {
			// Each row is copied into row, so the caller's data is left unchanged. Advancing
			// offset by stride skips any padding past rowBytes.
			System.arraycopy(data, offset, row, 0, rowBytes);
			if (flag) {
				return 0;
			}
			int x = 0;
			while (true) {
				if (x < rowBytes) {
					row[x] = table[row[x] & 0xff];
					x++;
					if (flag) {
						break;
					}
					continue;
				}
				this.stream.write(row, 0, rowBytes);
				offset += stride;
				y++;
				break;
			}
			if (flag) {
				break;
			}
		}
		return height * rowBytes;
	}
}
