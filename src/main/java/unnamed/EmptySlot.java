/*
 * Holds the composer's empty-slot marker, and looks up an episode's watch progress in a map keyed
 * by episode id, giving null when the id is absent.
 */
package unnamed;

/** The marker of a slot that holds nothing yet (Composer.Empty). */
public final class EmptySlot {
    public static final Object MARKER = androidx.compose.runtime.Composer.Companion.getEmpty();

    /** The watch progress of an episode, kept under its id in the map. */
    public static EpisodeProgress findProgress(java.util.Map progress, Episode episode) {
        return (EpisodeProgress) progress.get(episode.getId());
    }

    private EmptySlot() {
    }
}
