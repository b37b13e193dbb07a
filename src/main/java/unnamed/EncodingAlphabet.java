/*
 * Pairs an alphabet's name with its characters, which are looked up by index; both fields are set
 * once.
 */
package unnamed;

/** A named alphabet of an encoding: chars[i] is the character for index i. */
public final class EncodingAlphabet {
    public final String name;
    public final char[] chars;

    public EncodingAlphabet(String name, char[] chars) {
        this.name = name;
        this.chars = chars;
    }
}
