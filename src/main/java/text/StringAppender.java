/*
 * Utility that writes an int and a suffix onto a caller's builder and returns the text.
 */
package text;

/**
 * Appends a number and a suffix to a builder.
 */
public final class StringAppender {

    private StringAppender() {
    }

    public static String append(StringBuilder builder, int value, String suffix) {
        // Appends to the given builder, so the caller's builder keeps the added text.
        return builder.append(value).append(suffix).toString();
    }
}
