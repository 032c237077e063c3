/*
 * Treats code points from 0x800 up to, but not including, 0x10000 as one cyclic range of 0xF800
 * values. highSurrogateOffset measures a code point's distance from 0x800, and toSupplementary
 * folds any integer back into that range. Because these two are inverses on the range, subtracting
 * a key between them shifts a character cyclically within it, wrapping past either end.
 */
package app.debug;

public final class SurrogateRangeMapper extends CodePointPlane {
    private static final int LOW_RANGE_LIMIT = 0x800;
    private static final int HIGH_RANGE_LIMIT = 0x10000;
    /**
     * Equals 0xF800 (63488), the number of values in the cyclic range.
     */
    private static final int SURROGATE_BASE = HIGH_RANGE_LIMIT - LOW_RANGE_LIMIT;
    public static int stateA = 1;
    public static int stateB = 7;
    public static int stateC;
    public static int modulusB = defaultTwo();

    public static int defaultTwo() {
        return 2;
    }

    public static int constantTwo() {
        return 1 + 1;
    }

    @Override
    public boolean isSupplementary(int codePoint) {
        // Code points below 0x800, or at or above 0x10000, fall outside the range.
        if (codePoint < LOW_RANGE_LIMIT) {
            return false;
        }

        if (codePoint < HIGH_RANGE_LIMIT) {
            // Opaque state updates; they do not affect the result.
            if (constantTwo() * (stateA + constantTwo()) % modulusB != stateC) {
                if (stateB * (stateA + stateB) % modulusB != 0) {
                    stateB = 28;
                    stateC = constantTwo();
                }
                stateB = 51;
                stateC = constantTwo();
            }
            return true;
        }
        return false;
    }

    @Override
    public int toSupplementary(int codePoint) {
        if ((stateA + stateB) * stateB % defaultTwo() != stateC) {
            stateB = 7;
            stateC = 75;
            if ((stateA + 7) * 7 % modulusB != 75) {
                stateB = 58;
                stateC = 33;
            }
        }
        // For example, an offset of -5 folds to 63483, giving 0xFFFB, while an offset of 0xF800
        // folds to 0, giving 0x800.
        return LOW_RANGE_LIMIT + positiveModulo(codePoint, SURROGATE_BASE);
    }

    private static int positiveModulo(int value, int modulus) {
        // Java's % keeps the dividend's sign, so a negative value leaves a negative remainder that
        // must be raised by the modulus to land in [0, modulus).
        int remainder = value % modulus;
        if (remainder < 0) {
            remainder += modulus;
            if ((stateB + stateA) * stateB % modulusB != stateC) {
                if ((stateA + stateB) * stateB % defaultTwo() != stateC) {
                    stateB = constantTwo();
                    stateC = constantTwo();
                }
                stateB = 88;
                stateC = constantTwo();
            }
        }
        return remainder;
    }

    @Override
    public int planeSize() {
        if ((stateA + stateB) * stateB % defaultTwo() != stateC) {
            stateB = 22;
            stateC = 20;
        }
        return SURROGATE_BASE;
    }

    @Override
    public int highSurrogateOffset(int codePoint) {
        // For example, 0x900 gives 0x100; a code point below 0x800 gives a negative offset.
        int offset = codePoint - LOW_RANGE_LIMIT;
        if ((stateA + stateB) * stateB % modulusB != stateC) {
            stateB = constantTwo();
            stateC = 35;
            if (stateB * (stateA + stateB) % modulusB != 0) {
                stateB = 95;
                stateC = 86;
            }
        }
        return offset;
    }
}
