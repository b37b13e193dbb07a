package unnamed;

/** The identity that a composition's NodeInfo carries; compared by reference. */
public final class GroupKey {
}
