/*
 * Cursor over a string for hand-written scanning. peek and next return the current character as an
 * int, or -1 once position reaches the end. The read methods move position forward past whatever
 * they consume.
 */
package app.scan;

class Tokenizer {
   
    private static final String endMarker = "".intern();

    final String input;
    int position;

    public Tokenizer(String input) {
        this.input = input;
    }

    public int peek() {
        return position < input.length() ? input.charAt(position) : -1;
    }

    public int next() {
        return position < input.length() ? input.charAt(position++) : -1;
    }

    // Returns the text up to the delimiter and steps past it; null if nothing was read or no delimiter follows.
    public String readUntil(char delim) {
        int start = position;
        while (position < input.length()
                && (input.charAt(position) != delim)) {
            position++;
        }
        // Example: on input "ab:c" at 0 with ':', this returns "ab" and leaves position at 3. If
        // the delimiter is the very next character, position stays on it.
        return (position <= start | position >= input.length()) ? null : input.substring(start, position++);
    }

    public String readIdentifier() {
        int start = position;
        while (position < input.length()
                && Character.isJavaIdentifierPart(input.charAt(position))) {
            position++;
        }
        // When no identifier character is found, null is returned and position does not move.
        return (position <= start | position > input.length()) ? null : input.substring(start, position);
    }

    public int currentIndex() {
        return (position < input.length()) ? position : -1;
    }

    @Override
    public String toString() {
        // Returns the shared end marker once the input is used up, and the unread remainder
        // otherwise.
        return (position >= input.length()) ? (endMarker)
                : input.substring(position);
    }

}
