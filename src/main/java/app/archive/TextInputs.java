package app.archive;

import app.io.report.DocumentReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

/**
 * Factory methods for text input readers, plus some string constants.
 */
public class TextInputs {

	/**
	 * Value of a system property, read when the class is loaded.
	 */
	public static final String systemPropertyValue;

	public static final String configKeyA;
	public static final String configKeyB;
	public static final String configKeyC;
	public static final String configKeyD;
	public static final String configKeyE;
	public static final String configKeyF;

	static {
		configKeyD = decode("");
		configKeyF = decode("");
		configKeyE = decode("");
		configKeyA = decode("");
		configKeyB = decode("");
		configKeyC = decode("");
		systemPropertyValue = System.getProperty(decode(""));
	}

	// Removes the XOR mask from an encoded string constant.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 86; break;
			case 1: key = 5; break;
			case 2: key = 39; break;
			case 3: key = 79; break;
			default: key = 63; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Facility which takes an InputStream and wraps it into a
	 * DocumentReader object.
	 * 
	 * @param in
	 *            The InputStream to return the input-reader from.
	 *  
	 */
	public static DocumentReader openTextInput(InputStream in)
			throws IOException {
		return new DocumentReader(in);
	}

	/**
	 * Wraps the given file into a DocumentReader object. See above comment
	 * for openTextInput(InputStream).
	 * 
	 * @param file
	 *            The file to read the contents from.
	 *  
	 */
	public static DocumentReader openTextInput(File file) throws IOException {
		return new DocumentReader(file);
	}

	/**
	 * Wraps the given URL into a DocumentReader object.
	 * 
	 * @param url
	 *            The URL to read the contents from.
	 *  
	 */
	public static DocumentReader openTextInput(URL url) throws IOException {
		return new DocumentReader(url);
	}

	/**
	 * Takes the InputStream and creates a reader, wrapping it. This simple
	 * method creates a InputStreamReader instance.
	 * 
	 * @param in
	 *            The InputStream to return the reader object from.
	 *  
	 */
	public static Reader openReader(InputStream in) {
		return new InputStreamReader(in);
	}

	/**
	 * Simple method to open a FileReader on the given file.
	 * 
	 * @param f
	 *            The file to read a FileReader for.
	 *  
	 */
	public static Reader openReader(File f) throws FileNotFoundException {
		return new FileReader(f);
	}

	/**
	 * Opens the stream of the given URL and wraps it into an
	 * InputStreamReader.
	 * 
	 * @param url
	 *            The URL to be used to create the reader from.
	 *  
	 */
	public static Reader openReader(URL url) throws IOException {
		return new InputStreamReader(url.openStream());
	}

	/**
	 * Wraps the provided InputStream into a InputStreamReader. See above
	 * openReader related comments.
	 * 
	 * @param in
	 *            The InputStream to create the reader for.
	 * @param enc
	 *            The encoding to transform bytes value to chars.
	 */
	public static Reader openReader(InputStream in, String enc)
			throws UnsupportedEncodingException {
		return new InputStreamReader(in, enc);
	}

	/**
	 * Open the reader on the provided file, together with the encoding value.
	 * 
	 * @param f
	 *            The File to be read.
	 * @param encoding
	 *            The encoding to be used for parsing bytes to chars.
	 */
	public static Reader openReader(File f, String encoding)
			throws FileNotFoundException, UnsupportedEncodingException {
		return new InputStreamReader(new FileInputStream(f), encoding);
	}

	/**
	 * Wraps the stream of the provided URL into an InputStreamReader.
	 * 
	 * @param url
	 *            The URL to open the reader for.
	 * @param encoding
	 *            The encoding to be used for the reader conversion to
	 *            CharsStream.
	 */
	public static Reader openReader(URL url, String encoding)
			throws IOException {
		return new InputStreamReader(url.openStream(), encoding);
	}
}
