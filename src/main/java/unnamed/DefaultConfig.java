/*
 * The private constructor makes INSTANCE the only instance of this class.
 */
package unnamed;

/** The one default configuration that Defaults2.DEFAULT_CONFIG shares; the code reads none of its members. */
public final class DefaultConfig {
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    private DefaultConfig() {
    }
}
