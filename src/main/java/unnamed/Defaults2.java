/*
 * Constant-holding interface that exposes the shared DefaultConfig instance.
 */
package unnamed;

public interface Defaults2 {
    public static final DefaultConfig DEFAULT_CONFIG = DefaultConfig.INSTANCE;
}
