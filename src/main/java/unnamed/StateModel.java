package unnamed;

/**
 * The state object that a CompanionState holds.
 */
public interface StateModel {
}
