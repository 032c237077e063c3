package app.debug;

/**
 * A range of code points that the string decoders shift values within. The code hides its own
 * strings behind these decoders; this build decodes none of them, so no plane is ever chosen.
 */
public abstract class CodePointPlane {
    public abstract boolean isSupplementary(int codePoint);

    public abstract int toSupplementary(int codePoint);

    public abstract int planeSize();

    public abstract int highSurrogateOffset(int codePoint);

    public static CodePointPlane forCodePoint(int codePoint) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
