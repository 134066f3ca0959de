/*
 * Static helpers that format text onto a LineWriter: line breaks, indentation of level times step
 * spaces, horizontal rules, word-wrapped framed text, and blocks that combine these. The overloads
 * fill in defaults from indentStep and lineWidth, and printBlock calls printRule, printWrapped and
 * printIndentSteps in a fixed order. Every literal fragment comes from a table built once in the
 * static initializer, which also sets newline, so all output depends on that initializer.
 */
package app.markup.xml;

import app.scan.Flags;

public class TextPrinter {

	/**
	 * Set from a system property in the static initializer; every line break written here uses it,
	 * and printWrapped splits its input on it.
	 */
	public static final String newline ;

	/**
	 * Number of spaces per indent level.
	 */
	public static final int indentStep = 2 ;

	/**
	 * Default line width in characters.
	 */
	public static final int lineWidth = 80 ;

	/**
	 * Thirteen entries produced by decode at class load; methods pick line prefixes, right-edge
	 * suffixes and the null-text default by index.
	 */
	private static final String[] strings ;

	public static void printNewline(final LineWriter writer) {
		printNewlines(writer, 1) ;
	}

	/**
	 * A count of zero or less writes nothing.
	 */
	public static void printNewlines(final LineWriter writer, final int count) {
		for (int ii = 0; ii < count; ++ii)
			writer.write(newline) ;
	}

	public static void printIndent(final LineWriter writer, final int count, final int level) {
		printIndentSteps(writer, count, level, indentStep) ;
	}

	public static void printIndentSteps(final LineWriter writer, final int count, final int level, final int step) {
		printNewlines(writer, count) ;
		// Negative level or step is clamped to zero; for example, level 3 with step 2 passes six
		// spaces to writeIndent after the newlines.
		final int indent = (level < 0) ? 0 : level ;
		final int stepSize = (step < 0) ? 0 : step ;
		writer.writeIndent(Flags.repeat(" ", indent * stepSize)) ;
	}

	public static void printRule(final LineWriter writer) {
		printRule(writer, lineWidth) ;
	}

	public static void printRule(final LineWriter writer, final int width) {
		// Widths under 10 fall back to lineWidth, which keeps w - 10 non-negative; width 5 becomes
		// 80.
		final int w = width < 10 ? lineWidth : width ;
		writer.write(strings[1]
						 + Flags.repeat("", w - 10)
						 + strings[0]
						 + newline) ;
	}

	public static void printWrapped(final LineWriter writer, String lineString) {
		printWrapped(writer, lineString, 0, indentStep) ;
	}

	public static void printWrapped(final LineWriter writer, String lineString, final int lineIndentLevel) {
		printWrapped(writer, lineString, lineIndentLevel, indentStep) ;
	}

	public static void printWrapped(final LineWriter writer, String lineString, final int lineIndentLevel, final int indentSize) {
		printWrapped(writer, lineString, lineIndentLevel, indentSize, lineWidth) ;
	}

	/**
	 * Writes the text word-wrapped to the given width, each output line prefixed by the indent.
	 */
	public static void printWrapped(final LineWriter writer, String lineString, final int lineIndentLevel, final int indentSize, final int width) {
		// Null text is replaced by entry 5 of the table.
		String outputString = lineString == null? strings[5] : lineString ;

		while (outputString.contains(strings[9]))
			outputString = outputString.replace(strings[8], "") ;

		while (outputString.contains(strings[2]))
			outputString = outputString.replace(strings[3], "") ;

		final int indentLevel	= lineIndentLevel < 0 ? 0 : lineIndentLevel ;
		final int indentStepSize	= indentSize < 0 ? 0 : indentSize ;
		final int indentChars	= indentLevel * indentStepSize ;
		// Only a negative width falls back to the default; zero is kept.
		final int lineWidth = width < 0 ? TextPrinter.lineWidth : width ;
		final String indent = Flags.repeat(" ", indentChars);
		// Column where the right-edge suffix starts; with indent level 2 and size 2 (four spaces)
		// and width 80 it is 83 minus the length of entry 12.
		final int leftWidth = indent.length() + lineWidth - strings[12].length() - 1 ;
		final String[] lineArray = Flags.split(outputString, newline);
		final int sz = lineArray.length ;
		StringBuffer buffer = new StringBuffer(indent + strings[6]) ;

		for (int ii = 0; ii < sz; ++ii) {
			final String[] words = Flags.split(lineArray[ii], " ");

			for (String word : words) {
				// The word is tried on a copy, so buffer stays unchanged when the word does not
				// fit.
				final StringBuilder nextWordBuffer =
						new StringBuilder(buffer.toString()) ;

				nextWordBuffer.append(word).append(' ');

				if (nextWordBuffer.length() > leftWidth) {

					// Only the line prefix is buffered, so there is nothing to flush yet
					final boolean isNextWordTooLong =
							buffer.length() == indent.length() + strings[10].length() ;

					if (isNextWordTooLong) {
						// A word wider than the line is not split: the unflushed prefix is dropped
						// and the word starts a continuation line that may run past leftWidth.
						buffer = new StringBuffer(indent + strings[7]) ;
						buffer.append(word).append(' ') ;
					}
					else {

						// Padding to leftWidth lines the suffix up at the same column on every
						// flushed line.
						if (leftWidth - buffer.length() > 0)
							buffer.append(Flags.repeat(" ", leftWidth - buffer.length())) ;

						buffer.append(strings[4]).append(newline) ;
						writer.write(buffer.toString()) ;
						buffer = new StringBuffer(indent + strings[7]) ;
						buffer.append(word).append(' ') ;
					}
				}
				else {
					buffer.append(word).append(' ') ;
				}
			}

			// Padding the buffer to leftWidth after each source line makes the next word overflow,
			// so each input line begins a new output line.
			if (leftWidth - buffer.length() > 0)
				buffer.append(Flags.repeat(" ", leftWidth - buffer.length())) ;
		}

		// The last line is padded the same way before the closing suffix, entry 11.
		if (buffer.length() <= leftWidth)
			buffer.append(Flags.repeat(" ", leftWidth - buffer.length())) ;

		buffer.append(strings[11]).append(newline) ;

		writer.write(buffer.toString()) ;
	}

	public static void printBlock(final LineWriter writer, final String lineString) {
		printBlock(writer, lineString, 0, indentStep) ;
	}

	public static void printBlock(final LineWriter writer, final String lineString, final int lineIndentLevel) {
		printBlock(writer, lineString, lineIndentLevel, indentStep) ;
	}

	public static void printBlock(final LineWriter writer, final String lineString, final int lineIndentLevel, final int indentSize) {
		printBlock(writer, lineString, lineIndentLevel, indentSize, lineWidth) ;
	}

	public static void printBlock(final LineWriter writer, final String lineString, final int lineIndentLevel, final int indentSize, final int width) {
		final int indentLevel	= lineIndentLevel < 0 ? 0 : lineIndentLevel ;
		final int indentStepSize	= indentSize < 0 ? 0 : indentSize ;
		final int indentChars	= indentLevel * indentStepSize ;
		final int lineWidth = width < 0 ? TextPrinter.lineWidth : width ;
		printNewlines(writer, 1) ;
		// printRule writes no indent of its own, so the indent is written before each rule.
		writer.write(Flags.repeat(" ", indentChars)) ;
		printRule(writer, lineWidth) ;
		printWrapped(writer, lineString, indentLevel, indentStepSize, lineWidth) ;
		writer.write(Flags.repeat(" ", indentChars)) ;
		printRule(writer, lineWidth) ;
		printIndentSteps(writer, 1, indentLevel, indentStepSize) ;
	}

	/**
	 * Reverses the XOR masking applied to the stored strings.
	 */
	private static String decode(final String masked) {
		// Each character is XORed with a key picked by its position modulo 5, so the keys repeat
		// every five characters; applying the same step twice returns the input, and interning
		// makes equal results share one instance.
		final char[] chars = masked.toCharArray() ;

		for (int ii = 0; ii < chars.length; ++ii) {
			final int key ;

			switch (ii % 5) {
				case 0:
					key = 11 ;
					break ;
				case 1:
					key = 19 ;
					break ;
				case 2:
					key = 22 ;
					break ;
				case 3:
					key = 42 ;
					break ;
				default:
					key = 54 ;
					break ;
			}

			chars[ii] = (char) (chars[ii] ^ key) ;
		}

		return new String(chars).intern() ;
	}

	static {
		// The table must be filled before newline is read, because the property name also comes
		// from decode.
		final String[] s = new String[13] ;

		for (int ii = 0; ii < s.length; ++ii)
			s[ii] = decode("") ;

		strings = s ;
		newline = System.getProperty(decode("")) ;
	}
}
