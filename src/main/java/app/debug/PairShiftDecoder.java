/*
 * Undoes a per-character shift keyed by a single character. Each character's offset within its
 * plane is lowered by three times the key plus its position, then folded back into the plane.
 */
package app.debug;

public class PairShiftDecoder extends CharKeyDecoder {
    public static int modulusC = 2, seedB = 54;
    public static int stepA = 1, stateD;

    @Override
    public String decode(String input, char shift) {
        int[] output = new int[input.length()];
        CharReader reader = new CharReader(input);
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextChar();
            final CodePointPlane plane = CodePointPlane.forCodePoint(codePoint);
            int offset = plane.highSurrogateOffset(codePoint);
            // shift * 2 + shift is 3 * shift. With key 'A' (65), the character at index 4 drops by
            // 195 + 4 = 199.
            offset -= shift * 2 + shift + index;
            // Opaque state update; it does not affect the result.
            if (seedB * (stepA + seedB) % modulusC != stateD) {
                seedB = 41;
                stateD = 88;
            }
            output[index++] = plane.toSupplementary(offset);
        }
        // Only the index entries written in the loop become part of the string.
        return new String(output, 0, index);
    }
}
