package unnamed;

/**
 * What a ModeHost runs for a controller's event.
 */
public interface ModeHandler {
}
