/*
 * Provides plain string and hash helpers: joining two or three texts, placing a separator between
 * two texts or before one, taking one step of a running string hash, and finishing a StringBuilder
 * with a boolean and closing text.
 */
package unnamed;

/** The steps that a data class's hashCode and toString share (outlined by the compiler). */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The language notes' two sentences and the space between them. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Two texts with a separator between them (the groups editor's counts). */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** The text after its separator. */
    public static String prefix(String separator, String text) {
        return separator + text;
    }

    /** Adds the string's hash to the running hash and multiplies by the factor: (hash + value.hashCode()) * factor. */
    public static int hashString(int hash, int factor, String value) {
        // Example: hash 1, factor 31 and value "a" (hashCode 97) give (1 + 97) * 31 = 3038;
        // overflow wraps as int arithmetic does, and a null value throws.
        return (hash + value.hashCode()) * factor;
    }

    /** Appends the last field's value and the closing text, and returns the whole string. */
    public static String appendLast(StringBuilder sb, boolean value, String end) {
        return sb.append(value).append(end).toString();
    }
}
