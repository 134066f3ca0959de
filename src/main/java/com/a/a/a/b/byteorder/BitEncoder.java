/*
 * Encodes bilevel images, one bit per pixel, with a two-dimensional fax code that compares each
 * row with the row above it. It writes pass, vertical or horizontal mode codes, then closes the
 * data with an end-of-block marker. encode checks the sample layout and may record a T6 options
 * field in the metadata. It then sizes an output buffer, calls encodeBits and writes the bytes it
 * produced to the stream. encodeBits resets the inherited bit state at its start and is
 * synchronized, so calls cannot interleave their output.
 */
package com.a.a.a.b.byteorder;

import com.app.imaging.api.format.TagField;
import com.app.imaging.api.format.TagRegistry;
import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;

import java.io.IOException;

import javax.imageio.IIOException;

public class BitEncoder extends FaxCompressor {
	private static final String[] strings;

	public BitEncoder() {
		super(strings[1], 4, true);
	}

	/**
	 * bitOffset is the bit position of each row's first pixel, and stride is the byte distance
	 * between rows. The return value is the number of bytes written into out. The first row has no
	 * reference row.
	 */
	public synchronized int encodeBits(byte[] data, int stride, int bitOffset, int width, int rows, byte[] out) {
		boolean flag = ImageMetadata.controlFlag;
		byte[] reference = null;
		int referenceOffset = 0;
		int lineOffset = 0;
		int outPos = 0;
		resetBits();
		int result;
		while (true) {
			if (rows-- != 0) {
				int a0 = bitOffset;
				int end = a0 + width;
				// Reads pixels most significant bit first: for a0 = 10 it reads byte 1 and shifts
				// right by 5.
				result = ((data[lineOffset + (a0 >>> 3)] & 0xff) >>> (7 - (a0 & 7))) & 1;
				if (flag) {
					break;
				}
				// Runs begin with color 0, so a leading 1 pixel makes a1 equal to a0, a
				// zero-length first run.
				int a1 = result != 0 ? a0 : nextChangingElement(data, lineOffset, a0, end);
				int refBit;
				if (reference == null) {
					refBit = 0;
				} else {
					refBit = ((reference[referenceOffset + (a0 >>> 3)] & 0xff) >>> (7 - (a0 & 7))) & 1;
				}
				int b1 = refBit != 0 ? a0 : nextChangingElement(reference, referenceOffset, a0, end);
				int color = 0;
				do {
					int b2 = nextChangingElement(reference, referenceOffset, b1, end);
					// The reference pair ends before a1, so pass mode moves a0 to b2 and keeps the
					// current color.
					if (b2 < a1) {
						// pass mode
						outPos += appendCode(out, outPos, passCode, 0);
						a0 = b2;
					} else {
						// Vertical mode applies only when a1 lies within 3 pixels of b1. For
						// example, b1 = 20 and a1 = 22 give delta 1, so verticalCodes[1] is used.
						int delta = b1 - a1 + 3;
						if (delta <= 6 && delta >= 0) {
							// vertical mode
							outPos += appendCode(out, outPos, verticalCodes, delta);
							a0 = a1;
						} else {
							// horizontal mode: two run lengths follow the mode code
							int a2 = nextChangingElement(data, lineOffset, a1, end);
							outPos += appendCode(out, outPos, horizontalCode, 0);
							// The first run keeps the current color and the second uses the
							// opposite color.
							outPos += appendRunLength(out, outPos, a1 - a0, color);
							outPos += appendRunLength(out, outPos, a2 - a1, color ^ 1);
							a0 = a2;
						}
					}
					// The row is complete once a0 reaches the last pixel position.
					if (a0 >= end) {
						break;
					}
					color = ((data[lineOffset + (a0 >>> 3)] & 0xff) >>> (7 - (a0 & 7))) & 1;
					a1 = nextChangingElement(data, lineOffset, a0, end);
					b1 = nextChangingElement(reference, referenceOffset, a0, end);
					int b1Bit;
					if (reference == null) {
						b1Bit = 0;
					} else {
						b1Bit = ((reference[referenceOffset + (b1 >>> 3)] & 0xff) >>> (7 - (b1 & 7))) & 1;
					}
					// b1 must be a change to the color opposite the current one, so a change to
					// the same color is skipped.
					if (b1Bit == color) {
						b1 = nextChangingElement(reference, referenceOffset, b1, end);
					}
				} while (!flag);
				// the finished line becomes the reference for the next one
				reference = data;
				referenceOffset = lineOffset;
				lineOffset += stride;
				continue;
			}
			outPos += appendEndOfBlock(out, outPos);
			result = reverseFillOrder ? 1 : 0;
			break;
		}
		if (!flag) {
			if (result != 0) {
				// With reverseFillOrder set, each output byte is mapped through the bit-reversal
				// table.
				for (int i = 0; i < outPos; i++) {
					out[i] = BitReversal.table[out[i] & 0xff];
				}
			}
			return outPos;
		}
		return result;
	}

	@Override
	public int encode(byte[] data, int offset, int width, int height, int[] bitsPerSample, int stride) throws IOException {
		boolean flag = ImageMetadata.controlFlag;
		int value;
		if (!flag) {
			if (bitsPerSample.length != 1) {
				throw new IIOException(strings[0]);
			}
			value = bitsPerSample[0];
		} else {
			value = bitsPerSample.length;
		}
		// Only single-sample, one-bit images are accepted; any other layout throws IIOException.
		if (value != 1) {
			throw new IIOException(strings[0]);
		}
		value = this.metadata instanceof ImageMetadata ? 1 : 0;
		int state;
		if (flag) {
			state = 2;
		} else if (value == 0) {
			state = 1;
		} else {
			state = 0;
		}
		// State 0 adds the metadata field and then falls to state 1, which sizes a row; the
		// default state encodes and writes.
		while (true) {
			switch (state) {
			case 0: {
				// records the T6 options tag with a single zero value in the metadata
				ImageMetadata imageMetadata = (ImageMetadata) this.metadata;
				long[] values = new long[1];
				values[0] = 0L;
				TagRegistry registry = TagRegistry.getInstance();
				TagField field = new TagField(registry.getTag(BaselineTIFFTagSet.TAG_T6_OPTIONS), 4, 1, values);
				imageMetadata.rootDirectory.addField(field);
				state = 1;
				continue;
			}
			case 1:
				// Gives the bit budget per row: width 100 gives 12 * 50 + 2 = 602 bits.
				value = 12 * ((width + 1) / 2) + 2;
				state = 2;
				continue;
			default: {
				// Each row gets its bits rounded up to bytes, plus 2, and 12 more bytes are added
				// overall. For example, 602 bits gives 78 bytes per row, so 10 rows need 792
				// bytes.
				byte[] out = new byte[height * ((value + 7) / 8 + 2) + 12];
				// Multiplying by 8 turns the byte offset into the bit offset that encodeBits
				// expects.
				int size = encodeBits(data, stride, 8 * offset, width, height, out);
				if (!flag) {
					this.stream.write(out, 0, size);
					return size;
				}
				state = 0;
				continue;
			}
			}
		}
	}

	static {
		// decodes the XOR-masked string constants
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int i = 0;
			do {
				int mask;
				// The mask repeats every five characters and is chosen by the character index
				// modulo 5.
				switch (i % 5) {
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 85;
					break;
				default:
					mask = 89;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
				i++;
			} while (i < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
