/*
 * Builds one shared ConfigEntry when the class loads, from a ConfigOptions, with each given a
 * fixed byte code.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final ConfigEntry config;

    static {
        ConfigOptions options = new ConfigOptions((byte) 2);
        config = new ConfigEntry(options, (byte) 1);
    }
}
