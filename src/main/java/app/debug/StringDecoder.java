package app.debug;

/**
 * Entry points the code calls to reveal its hidden strings. This build decodes none of them: every
 * call throws, and the caller's own error handling takes over.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String input, char firstKey, char secondKey) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static String decodeWithTwoKeys(String input, char firstKey, char secondKey) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static String decodeWithThreeKeys(String input, char firstKey, char secondKey, char thirdKey) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
