/*
 * Holds the guide's state as an immutable value, whose defaults describe a guide not yet set up.
 * progress is computed once, from programmeCount, when a state is built. ProgressInfo has two
 * uses: the one-argument form carries only a programme total, and the six-argument form fills the
 * player bar fields.
 */
package unnamed

/**
 * The guide's state: the source (url, name), whether an import is running, the import generation
 * shown with its programme count and channel ids (null ids: every channel of the feed), the last
 * error, and a version that changes with every update.
 */
data class EpgState(
    val url: String? = null,
    val sourceName: String? = null,
    val loading: Boolean = false,
    val version: Long = 0L,
    val importGeneration: Long? = null,
    val programmeCount: Int? = null,
    val channelIds: Set<String>? = null,
    val error: String? = null,
) {
    // How far the shown import got, as the browse screen reads it: its programme count, null before
    // a first import.
    @JvmField
    val progress: ProgressInfo? = programmeCount?.let { ProgressInfo(it) }
}

// An import's progress: total is the number of programmes it holds.
class ProgressInfo(@JvmField val total: Int) {
    // The player's progress bar: its kind, the fraction done and its three labels (start, now,
    // end), and whether the stream has a seek range.
    @JvmField var kind: ProgressKind? = null
    @JvmField var fraction: Double = 0.0
    @JvmField var startLabel: String? = null
    @JvmField var nowLabel: String? = null
    @JvmField var endLabel: String? = null
    @JvmField var seekable: Boolean = false

    /**
     * Delegates to the primary constructor with total 0. Since total is a val, a player-bar
     * instance always reports 0 programmes.
     */
    constructor(kind: ProgressKind, fraction: Double, startLabel: String, nowLabel: String, endLabel: String, seekable: Boolean) : this(0) {
        this.kind = kind
        this.fraction = fraction
        this.startLabel = startLabel
        this.nowLabel = nowLabel
        this.endLabel = endLabel
        this.seekable = seekable
    }
}
