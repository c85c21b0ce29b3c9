/*
 * Static concatenation helpers. A null argument becomes the text "null", as with Java's +
 * operator.
 */
package text;

/**
 * String joining helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
