/*
 * Types for a provider's catalogue as its client read it: channel rows, films and series, playlist
 * episodes and the guide URL. ProviderException is an IOException that carries a failure as a code
 * string, so code that catches IOException also catches it.
 */
package unnamed

import java.io.IOException

/** A provider's catalogue as its client read it, before it is stored in the catalog database. */
class ProviderCatalog(
    val channels: List<CatalogChannel>,
    val movies: List<VodItem>,
    val series: List<VodItem>,
    // Episodes named by the playlist itself (M3U); Xtream lists them per series on demand.
    val episodes: List<Episode>,
    // The guide URL the provider names (the M3U header's url-tvg), or null.
    val epgUrl: String?,
)

/** One channel row as it is stored: position is its place in the catalogue. */
data class CatalogChannel(
    val streamId: String,
    val name: String,
    val number: Int?,
    val logo: String?,
    val categoryId: String?,
    val groupTitle: String?,
    val epgId: String?,
    val url: String,
)

/** A film or a series of a catalogue (vod_item); a series has no URL of its own. */
data class VodItem(
    val itemId: String,
    val name: String,
    val posterPath: String?,
    val categoryId: String?,
    val genre: String?,
    val rating: Double?,
    val year: Int?,
    val addedAt: Long?,
    val url: String?,
) : RailMedia {
    /**
     * A series, or a film without a URL, gets an empty URL string; the type is passed through
     * unchanged.
     */
    fun toMediaItem(type: String): MediaItem = MediaItem(itemId, type, name, url.orEmpty(), posterPath, categoryId)
}

/** One episode of a series (m3u_episode). */
data class Episode(
    val seriesId: String,
    val season: Int,
    val number: Int,
    val episodeId: String?,
    val title: String,
    val url: String,
    val duration: Double?,
) {
    /**
     * Null when the playlist named no episode id.
     */
    val id: String? get() = episodeId
}

/**
 * A provider's refusal or failure, worded as an error code: "provider_unreachable", or
 * "{provider}_{call}_failed", "_empty", "_http_{status}", and "{provider}_auth_failed" for a
 * refused account.
 */
class ProviderException(val code: String, cause: Throwable? = null) : IOException(code, cause)
