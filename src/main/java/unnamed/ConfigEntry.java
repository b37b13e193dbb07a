/*
 * A value holder pairing a ConfigOptions with a kind byte, both fixed at construction.
 */
package unnamed;

/** A configuration entry built once from its options. */
public final class ConfigEntry {
    public final ConfigOptions options;
    public final byte kind;

    public ConfigEntry(ConfigOptions options, byte kind) {
        this.options = options;
        this.kind = kind;
    }
}
