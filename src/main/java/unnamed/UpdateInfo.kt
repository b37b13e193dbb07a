package unnamed

import kotlinx.serialization.Serializable

// One update offered by the release feed: where to download it and what the file must be.
@Serializable
data class UpdateInfo(
    val url: String,
    val versionCode: Long,
    val sha256: String,
    // Declared size in bytes, when the feed gives one.
    val size: Long?,
) : UpdatePackage
