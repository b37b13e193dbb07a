/*
 * Wraps Kotlin's string tests; isBlank is true for null as well as for text of only whitespace,
 * and containsChar is an indexOf check.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string tests under the compiled code's names. */
public final class StringScan {
    private StringScan() {
    }

    public static boolean containsChar(String s, char c) {
        return s.indexOf(c) >= 0;
    }

    public static boolean contains(String s, String other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static boolean isBlank(String s) {
        return s == null || StringsKt.isBlank(s);
    }
}
