package unnamed;

/** The settings a ServiceBundle is built with. */
public interface Preferences {
}
