package unnamed

// The states ApkInstaller publishes through installState, and why an update was refused.

object Idle

data class Downloading(val percent: Int)

object Verifying

object Installing

data class Failed(val reason: FailureReason)

enum class FailureReason {
    // The download failed or the server refused it.
    NETWORK,
    // Size, digest, package, version or signer did not match the update.
    MISMATCH,
    // The package installer session could not be written or committed.
    INSTALL,
}
