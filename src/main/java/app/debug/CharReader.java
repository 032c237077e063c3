package app.debug;

/** Reads a string one code point at a time. */
public final class CharReader {
    private final String input;
    private int index;

    public CharReader(String input) {
        this.input = input;
    }

    public boolean hasNext() {
        return index < input.length();
    }

    public int nextChar() {
        int codePoint = input.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
