/*
 * Describes playback failures and sorts them into report categories. describe turns a
 * PlaybackError into ErrorDetails and fills a missing message with the HTTP status as text.
 * classify then picks a category: first by source, then by the code's range, then by that text.
 */
package unnamed

/** Where a playback failure came from. */
enum class ErrorSource { PLAYER, PROVIDER, ENTRY, ACCESS }

/** A playback failure as the player screen and the fault reports see it. */
data class PlaybackError(
    val kind: ErrorSource,
    val message: String? = null,
    // The player's error code (Media3's, e.g. 2004 for a bad HTTP status) and the HTTP status.
    val code: Int? = null,
    val httpStatus: Int? = null,
) {
    /**
     * The source in lower case, for example "provider".
     */
    val name: String get() = kind.name.lowercase()
}

/** A failure's code, detail and origin, as its category is told from them. */
class ErrorDetails(val code: Int?, val detail: String?, val kind: ErrorSource)

/**
 * With no message and HTTP status 404, the detail becomes "HTTP 404", which classify reports as
 * NETWORK when the code falls outside its ranges.
 */
fun ErrorMapper.describe(error: PlaybackError): ErrorDetails =
    ErrorDetails(error.code, error.message ?: error.httpStatus?.let { "HTTP $it" }, error.kind)

/** The categories of the fault reports. */
enum class ErrorCategory { NETWORK, SOURCE, DECODER, DRM, ACCESS, OTHER, UNKNOWN }

object ErrorCategories {
    /**
     * By Media3's code ranges: 2xxx input and output, 3xxx parsing, 4xxx decoding, 6xxx DRM.
     * Without a known code, strict mode reports UNKNOWN where it would otherwise say OTHER.
     */
    fun classify(code: Int?, detail: String?, kind: ErrorSource, strict: Boolean): ErrorCategory = when {
        // Order matters: the source is checked before the code, so a PROVIDER failure with code
        // 2004 is SOURCE, not NETWORK.
        kind == ErrorSource.ACCESS -> ErrorCategory.ACCESS
        kind == ErrorSource.PROVIDER || kind == ErrorSource.ENTRY -> ErrorCategory.SOURCE
        code != null && code in 2000..2999 -> ErrorCategory.NETWORK
        code != null && code in 3000..3999 -> ErrorCategory.SOURCE
        code != null && code in 4000..4999 -> ErrorCategory.DECODER
        code != null && code in 6000..6999 -> ErrorCategory.DRM
        detail != null && detail.startsWith("HTTP ") -> ErrorCategory.NETWORK
        strict -> ErrorCategory.UNKNOWN
        else -> ErrorCategory.OTHER
    }
}
