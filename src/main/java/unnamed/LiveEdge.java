/*
 * Immutable value holder: the constructor stores both fields as given, so callers set
 * behindSeconds and atEdge together.
 */
package unnamed;

/**
 * Where a live stream plays against its live edge: at it (within the buffer profile's tolerance)
 * or behindSeconds behind it, which the player shows as "−n MIN".
 */
public final class LiveEdge {
    public final boolean atEdge;
    public final double behindSeconds;

    public LiveEdge(boolean atEdge, double behindSeconds) {
        this.atEdge = atEdge;
        this.behindSeconds = behindSeconds;
    }
}
