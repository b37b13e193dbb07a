package unnamed;

/** The value a TaskOwner holds once it is closed. */
public final class ClosedMarker {
}
