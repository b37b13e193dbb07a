/*
 * Static helpers. concat, join and newBuilder join their parts with no separator, and appendPair
 * builds the output of a data class's toString. The key-hash methods remember a value in the
 * composer and apply a setter to the node. The overloads that take a second composer all end in
 * the four-argument setKeyHash, which decides whether an update is needed.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** String building as the compiled code does it, and the key-hash update of a layout node. */
public final class Formats {
    private Formats() {
    }

    public static String concat(String... parts) {
        // String.join with an empty delimiter plainly concatenates; a null part is written as
        // "null".
        return String.join("", parts);
    }

    public static String join(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        // The parts are appended in order, so newBuilder("a", "b") starts with "ab".
        appendAll(sb, parts);
        return sb;
    }

    /** Appends a value, the next field's label, its value and the label after it (toString of a data class). */
    public static void appendPair(StringBuilder sb, String first, String label, String second, String nextLabel) {
        sb.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            // StringBuilder.append writes a null part as "null".
            sb.append(part);
        }
    }

    /** Remembers the node's key hash and sets it on the node (Updater.set). */
    public static void updateKeyHash(int value, androidx.compose.runtime.Composer composer, int key, Function2 setter) {
        // The value is remembered before apply, so the next composition compares against it.
        composer.updateRememberedValue(value);
        composer.apply(key, setter);
    }

    /** The button row's form: the key hash remembered and set on the node. */
    public static void setKeyHash(int value, androidx.compose.runtime.Composer composer, int key, Function2 setter) {
        updateKeyHash(value, composer, key, setter);
    }

    /**
     * Same call as the four-argument setKeyHash, under another name.
     */
    public static void applyKeyHash(int value, androidx.compose.runtime.Composer composer, Function2 setter, androidx.compose.runtime.Composer same) {
        setKeyHash(value, composer, setter, same);
    }

    public static void setKeyHash(int value, androidx.compose.runtime.Composer composer, Function2 setter, androidx.compose.runtime.Composer same) {
        // The node is updated only on first insertion or when the remembered value differs.
        // Recomposing with the same value 7 does nothing; changing it to 8 remembers and applies
        // 8.
        if (composer.getInserting() || !ComposeUtils.valuesEqual(composer.rememberedValue(), value)) {
            updateKeyHash(value, composer, value, setter);
        }
    }

    /**
     * Same path as applyKeyHash, for an int attribute.
     */
    public static void setInt(int value, androidx.compose.runtime.Composer composer, Function2 setter, androidx.compose.runtime.Composer same) {
        setKeyHash(value, composer, setter, same);
    }
}
