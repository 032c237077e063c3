package app.debug;

/** Turns a hidden string back into text with two key chars. */
public abstract class StringTransformer {
    public abstract String transform(String input, char firstChar, char secondChar);
}
