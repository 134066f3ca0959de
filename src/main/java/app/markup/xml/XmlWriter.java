/*
 * Streams XML to a PrintWriter one call at a time. startElement pushes a name and leaves its start
 * tag open, and writeAttribute appends to that open tag. writeText and writeRaw finish the tag and
 * write content, while endElement either closes an untouched element in place or writes a closing
 * tag for the name popped off the stack. The flags tagPending, afterTag and hasContent, with the
 * depth counter, decide when a start tag is finished and when a newline plus one indent per level
 * is written. A static initializer builds the shared string table, the default line separator and
 * the escaping patterns before any instance exists.
 */
package app.markup.xml;

import app.scan.Flags;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlWriter implements LineWriter {

    /**
     * Default newline for the constructors that take none, read from a system property in the
     * static initializer.
     */
    protected static final String lineSeparator;
    private PrintWriter writer;
    /**
     * Names of the open elements, innermost last; endElement pops from the end to write the
     * matching closing tag.
     */
    private LinkedList<String> elementStack;
    /**
     * True while a start tag has been written but not yet finished, so attributes may still be
     * appended to it.
     */
    private boolean tagPending;
    /**
     * Nesting level, raised in startElement and lowered in endElement; newlineAndIndent writes one
     * indent per level.
     */
    private int depth;
    private String indent;
    private String newline;
    private String encoding;
    private String standalone;
    /**
     * Set after a tag so the next closeStartTag breaks the line and indents; text output clears it
     * so content stays on the same line as its tag.
     */
    private boolean afterTag;
    /**
     * True from startElement until anything else is written; endElement reads it to choose between
     * closing the element in place and writing a separate closing tag.
     */
    private boolean hasContent;
    private static final Pattern ampersandPattern;
    private static final Pattern lessThanPattern;
    private static final Pattern greaterThanPattern;
    private static final Pattern quotePattern;
    private static final Pattern aposPattern;
    private static final String encodingName;
    private static final Pattern whitespacePattern;
    private static final Pattern nonAsciiPattern;
    /**
     * Shared string table filled at indices 0 to 15 by the static initializer and read by index
     * throughout the class.
     */
    private static final String[] literals;

    static
    {
        // Decodes the masked string constants, then reads the property and compiles the patterns
        String[] table = new String[16];
        String separator = null;
        Pattern ampersand = null;
        Pattern lessThan = null;
        Pattern greaterThan = null;
        Pattern quote = null;
        Pattern apos = null;
        Pattern whitespace = null;
        Pattern nonAscii = null;
        String decodedEncodingName = null;
        String encoded = "";
        int index = 0;
        // The state starts at 15, so the first decoded value becomes the encoding name. Case 15
        // then moves to -1, the default case fills table[0] and moves to 0, and each case n from 0
        // to 13 fills table[n + 1] and moves to n + 1, so sixteen table entries follow in index
        // order.
        int state = 15;

        decoding:
        while (true) {
            int current = state;
            char[] chars = encoded.toCharArray();
            int pos = 0;
            do {
                // Each character is XORed with a key picked by its position modulo five, so
                // positions 2, 7 and 12 share one key; the result is interned so equal decoded
                // strings share one instance.
                chars[pos] =
                        (char) (chars[pos] ^
                                (char) ((pos % 5) == 0 ? '(' :
                                        ((pos % 5) == 1 ? 84 :
                                                ((pos % 5) == 2 ? 58 :
                                                        ((pos % 5) == 3 ? 'o' : 58)))));
                pos++;
            } while (pos < chars.length);
            String decoded = new String(chars);
            decoded = decoded.intern();
            switch(current) {
                case 0:
                    table[index] = decoded;
                    index = 2;
                    state = 1;
                    encoded = "";
                    break;
                case 1:
                    table[index] = decoded;
                    index = 3;
                    state = 2;
                    encoded = "";
                    break;
                case 2:
                    table[index] = decoded;
                    index = 4;
                    state = 3;
                    encoded = "";
                    break;
                case 3:
                    table[index] = decoded;
                    index = 5;
                    state = 4;
                    encoded = "";
                    break;
                case 4:
                    table[index] = decoded;
                    index = 6;
                    state = 5;
                    encoded = "";
                    break;
                case 5:
                    table[index] = decoded;
                    index = 7;
                    state = 6;
                    encoded = "";
                    break;
                case 6:
                    table[index] = decoded;
                    index = 8;
                    state = 7;
                    encoded = "";
                    break;
                case 7:
                    table[index] = decoded;
                    index = 9;
                    state = 8;
                    encoded = "";
                    break;
                case 8:
                    table[index] = decoded;
                    index = 10;
                    state = 9;
                    encoded = "";
                    break;
                case 9:
                    table[index] = decoded;
                    index = 11;
                    state = 10;
                    encoded = "";
                    break;
                case 10:
                    table[index] = decoded;
                    index = 12;
                    state = 11;
                    encoded = "";
                    break;
                case 11:
                    table[index] = decoded;
                    index = 13;
                    state = 12;
                    encoded = "";
                    break;
                case 12:
                    table[index] = decoded;
                    index = 14;
                    state = 13;
                    encoded = "";
                    break;
                case 13:
                    table[index] = decoded;
                    index = 15;
                    state = 14;
                    encoded = "";
                    break;
                case 14:
                    {
                        // After the last table entry the inner loop runs three more rounds. State
                        // -1 reads the line separator property and compiles the five escaping
                        // patterns, state 0 compiles the whitespace pattern, and state 1 compiles
                        // the nonAscii pattern and leaves the outer loop through the labelled
                        // break.
                        table[index] = decoded;
                        String patternSource = "";
                        int patternState = -1;

                        while (true) {
                            int currentPattern = patternState;
                            chars = patternSource.toCharArray();
                            pos = 0;
                            do {
                                chars[pos] =
                                        (char) (chars[pos] ^
                                                (char) ((pos % 5) == 0 ? '(' :
                                                        ((pos % 5) == 1 ? 84 :
                                                                ((pos % 5) == 2 ? 58 :
                                                                        ((pos % 5) == 3 ? 'o' : 58)))));
                                pos++;
                            } while (pos < chars.length);

                            decoded = new String(chars).intern();
                            switch(currentPattern) {
                                case 0:
                                    whitespace = Pattern.compile(decoded);
                                    patternSource = "";
                                    patternState = 1;
                                    break;
                                case 1:
                                    nonAscii = Pattern.compile(decoded);
                                    break decoding;
                                default:
                                    separator = System.getProperty(decoded);
                                    ampersand = Pattern.compile("");
                                    lessThan = Pattern.compile("");
                                    greaterThan = Pattern.compile("");
                                    quote = Pattern.compile("");
                                    apos = Pattern.compile("");
                                    patternSource = "";
                                    patternState = 0;
                                    break;
                            }
                        }
                    }
                case 15:
                    decodedEncodingName = decoded;
                    encoded = "";
                    state = -1;
                    break;
                default:
                    table[index] = decoded;
                    index = 1;
                    state = 0;
                    encoded = "";
                    break;
            }
        }

        // The fields are assigned from locals only after the loop ends, since each static final
        // must be assigned exactly once.
        encodingName = decodedEncodingName;
        literals = table;
        lineSeparator = separator;
        ampersandPattern = ampersand;
        lessThanPattern = lessThan;
        greaterThanPattern = greaterThan;
        quotePattern = quote;
        aposPattern = apos;
        whitespacePattern = whitespace;
        nonAsciiPattern = nonAscii;
    }

    public XmlWriter(PrintWriter writer, String indent) {
        this(writer, indent, null, null);
    }

    public XmlWriter(Writer writer, String indent) {
        this(new PrintWriter(writer), indent);
    }

    public XmlWriter(PrintWriter writer) {
        this(writer, null, null);
    }

    public XmlWriter(Writer writer) {
        this(new PrintWriter(writer));
    }

    /**
     * Falls back to the platform line separator read at class load.
     */
    public XmlWriter(PrintWriter writer, String indent, String encoding, String standalone) {
        this(writer, indent, lineSeparator, encoding, standalone);
    }

    public XmlWriter(Writer writer, String indent, String encoding, String standalone) {
        this(new PrintWriter(writer), indent, encoding, standalone);
    }

    /**
     * Uses table entry 3 as the indent when no indent is given.
     */
    public XmlWriter(PrintWriter writer, String encoding, String standalone) {
        this(writer, literals[3], encoding, standalone);
    }

    public XmlWriter(Writer writer, String encoding, String standalone) {
        this(new PrintWriter(writer), encoding, standalone);
    }

    /**
     * Every other constructor ends here. The stack is created first, and setWriter rejects a null
     * writer before anything is written.
     */
    public XmlWriter(PrintWriter writer, String indent, String newline, String encoding, String standalone) {
        elementStack = new LinkedList<String>();
        setWriter(writer);
        setIndent(indent);
        setNewline(newline);
        setEncoding(encoding);
        setStandalone(standalone);
        // The declaration is only written when at least one of its values is given
        if (standalone == null && encoding == null)
            return;
        writeDeclaration();
    }

    /**
     * Finishes any pending parent start tag, breaking the line if a tag came just before, then
     * opens the new tag and marks it pending so attributes can follow. hasContent is set true last
     * so an endElement with nothing in between takes the in-place branch.
     */
    @Override
	public void startElement(String name) {
        this.hasContent = false;
        closeStartTag();
        this.writeString("");
        this.writeString(name);
        this.elementStack.addLast(name);
        this.tagPending = true;
        this.setDepth(this.getDepth() + 1);
        afterTag = true;
        hasContent = true;
    }

    @Override
	public void writeText(String text) {
        writeContent(text, true);
    }

    @Override
	public void writeRaw(String rawText) {
        writeContent(rawText, false);
    }

    /**
     * Clearing afterTag before closeStartTag keeps text on the same line as its start tag: the
     * pending tag is finished, but no newline or indent is written. The result then goes through
     * Flags.appendNewline with this writer's newline before output.
     */
    private void writeContent(String text, boolean escape) {
        afterTag = false;
        hasContent = false;
        this.closeStartTag();
        String content;
        if (escape)
            content = escapeXml(text);
        else
            content = text;
        content = Flags.appendNewline(content, this.newline);
        writeString(content);
    }

    /**
     * Ampersands are replaced first so the ampersands inside entities added by the later
     * replacements are not escaped a second time. Each indexOf check skips the regex pass when the
     * character is absent.
     */
    private static String escapeXml(String text) {
        if (text.indexOf('&') >= 0)
            text = ampersandPattern.matcher(text).replaceAll(literals[11]);
        if (text.indexOf('<') >= 0)
            text = lessThanPattern.matcher(text).replaceAll(literals[13]);
        if (text.indexOf('>') >= 0)
            text = greaterThanPattern.matcher(text).replaceAll(literals[12]);
        if (text.indexOf('"') >= 0)
            text = quotePattern.matcher(text).replaceAll(literals[14]);
        if (text.indexOf('\'') >= 0)
            text = aposPattern.matcher(text).replaceAll(literals[10]);
        return text;
    }

	/**
	 * Runs the element-text escaping first, then applies the whitespace replacement only when the
	 * text contains table entry 2, then rewrites each nonAscii match.
	 */
	private static String escapeAttribute(String text) {
        text = escapeXml(text);
        Matcher whitespaceMatcher = whitespacePattern.matcher(text);

        if (text.contains(literals[2]))
            text = whitespaceMatcher.replaceAll(literals[0]);

        // Each match becomes literals[1] followed by the code of its first captured character
        Matcher nonAsciiMatcher = nonAsciiPattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        // appendReplacement copies the text between matches and appendTail copies the rest, so
        // unmatched text is kept. Integer.toString receives the char widened to int, so a captured
        // 'é' yields literals[1] followed by 233.
        while (nonAsciiMatcher.find()) {
            nonAsciiMatcher = nonAsciiMatcher.appendReplacement(
                    buffer,
                    literals[1]
                            + Integer.toString(nonAsciiMatcher.group(1).charAt(0))
                            + "");
        }
        nonAsciiMatcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Writes straight to the output without closeStartTag, so it must be called right after
     * startElement or another writeAttribute, while the start tag is still pending.
     */
    @Override
	public void writeAttribute(String name, String value) {
        writeString(" ");
        writeString(name);
        writeString(literals[4]);
        writeString(escapeAttribute(value));
        writeString("");
    }

    @Override
	public void endElement() {
        // Depth drops first so a closing tag on its own line is indented at the parent's level;
        // for example, closing at depth 2 writes a newline and one indent.
        setDepth(getDepth() - 1);

        if (hasContent) {
            // The start tag is still open, so the element is closed in place
            writeString("");
            this.afterTag = false;
            closeStartTag();
            this.elementStack.removeLast();
        } else {
            // Content or children came after the start tag. closeStartTag breaks the line if a
            // child's tag ended last, then the closing tag is written for the innermost open name.
            closeStartTag();
            writeString(literals[15]);
            writeString(elementStack.removeLast());
            writeString("");
        }

        // Marks that a tag just ended so the next sibling start or parent close begins on a new
        // line.
        this.afterTag = true;
    }

    private void writeString(String text) {
        this.getWriter().write(text);
    }

    /**
     * Finishes a pending start tag, then writes a newline and indent only if a tag was the last
     * thing written. Both flags and hasContent are reset so each call acts at most once.
     */
    private void closeStartTag() {
        if (tagPending)
            writeString("");
        tagPending = false;
        if (afterTag)
            newlineAndIndent();
        afterTag = false;
        hasContent = false;
    }


    protected String getIndent() {
        return indent;
    }

    protected void setIndent(String indent) {
        this.indent = indent;
    }


    protected String getNewline() {
        return newline;
    }

    protected void setNewline(String newLine) {
        this.newline = newLine;
    }

    /**
     * Writes the newline, then one indent string per current depth level, so depth 3 gives three
     * copies and depth 0 gives none.
     */
    protected void newlineAndIndent() {
        writeString(getNewline());

        int level = 0;

        while (level < getDepth()) {
            writeString(getIndent());
            level++;
        }
    }

    /**
     * Called only from the constructor, while depth is still 0, so the lines after the declaration
     * get no indent.
     */
    private void writeDeclaration() {
        writeString(literals[7]);

        if (getEncoding() != null)
            writeString(literals[6] + getEncoding() + "");

        writeString(literals[9]);
        newlineAndIndent();

        // Without a standalone value the declaration ends after the encoding part.
        if (getStandalone() == null)
            return;

        writeString(literals[8]);
        writeString(getStandalone());
        writeString("");
        newlineAndIndent();
    }

    /**
     * Rejects null here so later writeString calls can use the writer without checking.
     */
    protected void setWriter(PrintWriter writer) {
        if (writer == null)
            throw new IllegalArgumentException(literals[5]);
        this.writer = writer;
    }

    protected PrintWriter getWriter() {
        return this.writer;
    }

    protected void setDepth(int depth) {
        this.depth = depth;
    }

    protected int getDepth() {
        return this.depth;
    }

    protected void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    protected String getEncoding() {
        return this.encoding;
    }

    protected void setStandalone(String standalone) {
        this.standalone = standalone;
    }

    protected String getStandalone() {
        return this.standalone;
    }

    /**
     * Returns the live list, so changes made through it affect which name endElement pops.
     */
    protected LinkedList<String> getElementStack() {
        return this.elementStack;
    }
}
