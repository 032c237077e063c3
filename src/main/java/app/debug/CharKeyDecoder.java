package app.debug;

/** Turns a hidden string back into text with one key char. */
public abstract class CharKeyDecoder {
    public abstract String decode(String input, char shift);
}
