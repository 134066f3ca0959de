package app.io.report;

import app.archive.Constants;

public class TextFormatter {
    /**
     * Line separator character(s), read from a system property
     */
    public static final String lineSeparator = System.getProperty(unmask(""));
    /**
     * Default indent step size in spaces
     */
    public static final int indentStep = 2;
    /**
     * Default text line width
     */
    public static final int lineWidth = 80;
    /* ****************************************************************************************************************
     * Constants
     * ****************************************************************************************************************/
    private static final String[] labels = new String[]{
            /*  0 */ unmask(""),
            /*  1 */ unmask(""),
            /*  2 */ unmask(""),
            /*  3 */ unmask(""),
            /*  4 */ unmask(""),
            /*  5 */ unmask(""),
            /*  6 */ unmask(""),
            /*  7 */ unmask(""),
            /*  8 */ unmask(""),
            /*  9 */ unmask(""),
            /* 10 */ unmask(""),
            /* 11 */ unmask(""),
            /* 12 */ unmask("")
    };

    /**
     * Removes the XOR mask from a stored string.
     *
     * @param masked masked text
     * @return plain text, interned
     */
    private static String unmask(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 77;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 73;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Print common empty line, which is the same as newlines(1).
     *
     * @param out text output stream
     */
    public static void newline(TextOutput2 out)
    {
        newlines(out, 1);
    }

    /**
     * Print multiple newlines.
     *
     * @param out text output stream
     * @param count count of newlines
     */
    public static void newlines(TextOutput2 out, int count)
    {
        for (int i = 0; i < count; i++) {
            out.print(lineSeparator);
        }
    }

    /**
     * Print multiple newlines and indent space characters with the default indent step.
     *
     * @param out text output stream
     * @param count number of newlines
     * @param level indent level
     */
    public static void newlinesAndIndent(TextOutput2 out, int count, int level)
    {
        newlinesAndIndent(out, count, level, indentStep);
    }

    /**
     * Print multiple newlines and indent space characters.
     *
     * @param out text output stream
     * @param count number of newlines
     * @param level indent level
     * @param indentStep indent step size in spaces
     */
    public static void newlinesAndIndent(TextOutput2 out, int count, int level, int indentStep)
    {
        newlines(out, count);
        out.write(Constants.repeat(" ", (level < 0 ? 0 : level) * (indentStep < 0 ? 0 : indentStep)));
    }

    /**
     * Print rule in default width.
     *
     * @param out text output stream
     */
    public static void printRule(TextOutput2 out)
    {
        printRule(out, lineWidth);
    }

    /**
     * Print rule in specified width.
     *
     * @param out text output stream
     * @param width horizontal line width in text characters
     */
    public static void printRule(TextOutput2 out, int width)
    {
        if (width < 10) width = lineWidth;
        out.print(labels[11] + Constants.repeat("", width - 10) + labels[12] + lineSeparator);
    }

    /**
     * Print text paragraph justified by window width, with zero indent.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     */
    public static void printParagraph(TextOutput2 out, String paragraph)
    {
        printParagraph(out, paragraph, 0, indentStep);
    }

    /**
     * Print text paragraph justified by window width.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     */
    public static void printParagraph(TextOutput2 out, String paragraph, int level)
    {
        printParagraph(out, paragraph, level, indentStep);
    }

    /**
     * Print text paragraph justified by window width.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     * @param indentStep indent step size in spaces
     */
    public static void printParagraph(TextOutput2 out, String paragraph, int level, int indentStep)
    {
        printParagraph(out, paragraph, level, indentStep, lineWidth);
    }

    /**
     * Print text paragraph justified by window width.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     * @param indentStep indent step size in spaces
     * @param width horizontal line width in text characters
     */
    public static void printParagraph(TextOutput2 out, String paragraph, int level, int indentStep, int width)
    {
        if (paragraph == null) paragraph = labels[7];
        while (paragraph.contains(labels[2])) {
            paragraph = paragraph.replace(labels[8], "");
        }
        while (paragraph.contains(labels[3])) {
            paragraph = paragraph.replace(labels[9], "");
        }
        level = level < 0 ? 0 : level;  // do not allow negative indent level
        indentStep = indentStep < 0 ? 0 : indentStep;  // do not allow negative indent step
        width = width < 0 ? lineWidth : width;   // just in case
        final String indent = Constants.repeat(" ", level * indentStep);
        final int limit = indent.length() + width - labels[4].length() - 1;
        String[] lines = Constants.split(paragraph, lineSeparator);
        StringBuffer sbLine = new StringBuffer(indent + labels[10]);
        for (String line : lines) {
            String[] words = Constants.split(line, " ");
            for (String word : words) {
                StringBuilder sbTmp = new StringBuilder(sbLine.toString());
                sbTmp.append(word).append(' ');
                if (sbTmp.length() - limit <= 0) {
                    sbLine.append(word).append(' ');
                } else {
                    // a line holding nothing but its prefix is dropped instead of printed
                    if (sbLine.length() != indent.length() + labels[0].length()) {
                        if (limit - sbLine.length() > 0) {
                            sbLine.append(Constants.repeat(" ", limit - sbLine.length()));
                        }
                        sbLine.append(labels[1]).append(lineSeparator);
                        out.print(sbLine.toString());
                    }
                    sbLine = new StringBuffer(indent + labels[6]);
                    sbLine.append(word).append(' ');
                }
            }
            // pad to the limit so the next source line starts on a new output line
            if (limit - sbLine.length() > 0)
                sbLine.append(Constants.repeat(" ", limit - sbLine.length()));
        }
        if (sbLine.length() <= limit)
            sbLine.append(Constants.repeat(" ", limit - sbLine.length()));
        sbLine.append(labels[5]).append(lineSeparator);
        out.print(sbLine.toString());
    }

    /**
     * Print title with rules around and paragraph in the middle, but with zero indent.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     */
    public static void printTitled(TextOutput2 out, String paragraph)
    {
        printTitled(out, paragraph, 0, indentStep);
    }

    /**
     * Print title with rules around and paragraph in the middle.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     */
    public static void printTitled(TextOutput2 out, String paragraph, int level)
    {
        printTitled(out, paragraph, level, indentStep);
    }

    /**
     * Print title with rules around and paragraph in the middle.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     * @param indentStep indent step size in spaces
     */
    public static void printTitled(TextOutput2 out, String paragraph, int level, int indentStep)
    {
        printTitled(out, paragraph, level, indentStep, lineWidth);
    }

    /**
     * Print title with rules around and paragraph in the middle.
     *
     * @param out text output stream
     * @param paragraph text paragraph to print
     * @param level indent level
     * @param indentStep indent step size in spaces
     * @param width horizontal line width in text characters
     */
    public static void printTitled(TextOutput2 out, String paragraph, int level, int indentStep, int width)
    {
        level = level < 0 ? 0 : level;  // do not allow negative indent level
        indentStep = indentStep < 0 ? 0 : indentStep;  // do not allow negative indent step
        width = width < 0 ? lineWidth : width;   // just in case
        newlines(out, 1);
        out.print(Constants.repeat(" ", level * indentStep));
        printRule(out, width);
        printParagraph(out, paragraph, level, indentStep, width);
        out.print(Constants.repeat(" ", level * indentStep));
        printRule(out, width);
        newlinesAndIndent(out, 1, level, indentStep);
    }
}
