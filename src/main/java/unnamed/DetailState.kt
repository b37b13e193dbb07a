/*
 * Holds one snapshot of a title's detail page. The tasks in DetailTasks replace it through copy,
 * and each changes only its own fields, so one loader finishing late does not clear another's
 * result. The loaded flags tell a shelf or details that are still pending apart from one that came
 * back empty.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * A title's detail page: the item, its seasons (episodes) with their loading state and error key,
 * the provider's details, whether it is a favourite, the extras shelves, and when it was last
 * refreshed.
 */
data class DetailState(
    val media: MediaItem,
    val seasons: List<Any?>,
    val isLoading: Boolean,
    @JvmField val error: String?,
    val details: JsonObject?,
    val detailsLoaded: Boolean,
    val isFavourite: Boolean,
    val detailsError: String?,
    val relatedLoaded: Boolean,
    val moreLoaded: Boolean,
    // Titles of the same category, and (for films) the newest films.
    val related: Placeholder,
    val more: Placeholder,
    val refreshedAt: Long?,
) {
    // Whether the episodes are being loaded, as their header reads it.
    @JvmField
    val loading: Boolean = isLoading
}

/** A shelf of titles; EMPTY until it is loaded. */
class Placeholder(val items: List<Any?>) {
    companion object {
        /**
         * EMPTY is a single shared instance, so every state whose shelf is not loaded points at
         * the same empty list.
         */
        @JvmField
        val EMPTY = Placeholder(emptyList())
    }
}
