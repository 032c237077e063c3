/*
 * Rebuilds a string one character at a time. Each character is shifted back by both key characters
 * plus its position, and the character's plane object then wraps the result back into that plane's
 * range. Only the positions actually filled are turned into the returned string.
 */
package app.debug;

public class OffsetStringDecoder extends StringTransformer {
    public static int guardSeed = 27;
    public static int guardStep = 1;
    public static int guardModulus = 2;

    public static int guardValue() {
        return 84;
    }

    @Override
    public String transform(String input, char firstChar, char secondChar) {
        int[] codePoints = new int[input.length()];
        CharReader reader = new CharReader(input);
        // Opaque state updates; they do not affect the result.
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = 45;
            guardStep = guardValue();
        }
        int currentOffset = 0;
        while (reader.hasNext()) {
            int currentCodePoint = reader.nextChar();
            final CodePointPlane plane = CodePointPlane.forCodePoint(currentCodePoint);
            if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
                guardSeed = 36;
                guardStep = 96;
            }
            // The shift grows by one per character. With firstChar 'a' (97) and secondChar 'b'
            // (98), the character at position 2 drops by 97 + 2 + 98 = 197 before wrapping.
            int value = plane.highSurrogateOffset(currentCodePoint) - (firstChar + currentOffset) - secondChar;
            codePoints[currentOffset++] = plane.toSupplementary(value);
        }
        // The array is sized by input length, but only the first currentOffset entries hold
        // results.
        return new String(codePoints,0, currentOffset);
    }
}
