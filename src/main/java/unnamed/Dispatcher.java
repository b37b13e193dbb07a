package unnamed;

/** What LoadContinuation keeps as its dispatcher; the code calls none of its members. */
public interface Dispatcher {
}
