/*
 * Holds only a kind byte, set once when the options are built.
 */
package unnamed;

/** Options of a configuration entry, picked by kind. */
public final class ConfigOptions {
    public final byte kind;

    public ConfigOptions(byte kind) {
        this.kind = kind;
    }
}
