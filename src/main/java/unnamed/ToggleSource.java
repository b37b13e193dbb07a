package unnamed;

/**
 * What a ToggleState toggles.
 */
public interface ToggleSource {
}
