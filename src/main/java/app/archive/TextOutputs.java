package app.archive;

import app.io.report.TextOutput;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Factory methods for text output writers, plus some string constants.
 */
public class TextOutputs {

	/**
	 * Value of a system property, read when the class is loaded.
	 */
	public static final String systemPropertyValue;

	public static final String outputKeyA;
	public static final String outputKeyB;
	public static final String outputKeyC;
	public static final String outputKeyD;
	public static final String outputKeyE;
	public static final String outputKeyF;

	static {
		outputKeyB = decode("");
		outputKeyC = decode("");
		outputKeyE = decode("");
		outputKeyD = decode("");
		outputKeyF = decode("");
		outputKeyA = decode("");
		systemPropertyValue = System.getProperty(decode(""));
	}

	// Removes the XOR mask from an encoded string constant.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 42; break;
			case 1: key = 8; break;
			case 2: key = 75; break;
			case 3: key = 96; break;
			default: key = 51; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Facility to wrap an OutputStream into a TextOutput object.
	 * 
	 * @param out
	 *            The OutputStream to use to write the data with
	 *  
	 */
	public static TextOutput openTextOutput(OutputStream out) throws IOException {
		return new TextOutput(out);
	}

	/**
	 * Wraps the given file into a TextOutput object. See above comment for
	 * openTextOutput(OutputStream).
	 * 
	 * @param out
	 *            The file to save the contents to.
	 *  
	 */
	public static TextOutput openTextOutput(File out) throws IOException {
		return new TextOutput(out);
	}

	/**
	 * Takes the OutputStream and creates a writer, wrapping it. This simple
	 * method creates a OutputStreamWriter instance.
	 * 
	 * @param out
	 *            The OutputStream to return the writer object from.
	 *  
	 */
	public static Writer openWriter(OutputStream out) {
		return new OutputStreamWriter(out);
	}

	/**
	 * Simple method to open a FileWriter on the given file.
	 * 
	 * @param out
	 *            The file to write a FileWriter for.
	 *  
	 */
	public static Writer openWriter(File out) throws IOException {
		return new FileWriter(out);
	}

	/**
	 * Wraps the provided OutputStream into a OutputStreamWriter. See above
	 * openWriter related comments.
	 * 
	 * @param out
	 *            The OutputStream to create the writer for.
	 * @param enc
	 *            The encoding to transform CharsStream to bytes value.
	 */
	public static Writer openWriter(OutputStream out, String enc)
			throws UnsupportedEncodingException {
		return new OutputStreamWriter(out, enc);
	}

	/**
	 * Open the writer on the provided file, together with the encoding value.
	 * 
	 * @param out
	 *            The File to be written for.
	 * @param encoding
	 *            The encoding to be used for writing chars to bytes.
	 */
	public static Writer openWriter(File out, String encoding)
			throws UnsupportedEncodingException, FileNotFoundException {
		return openWriter(new FileOutputStream(out), encoding);
	}
}
