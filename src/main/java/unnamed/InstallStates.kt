/*
 * Gathers the install progress values into one closed set: three objects and two data classes
 * implementing InstallState, so equal percents or reasons compare equal, plus aliases for the
 * installer's own names.
 */
package unnamed

// The states ApkInstaller publishes through installState, and why an update was refused.

/** What the update section shows for the install: one of the states below. */
interface InstallState

/**
 * No install is running; CANCEL always ends here.
 */
object InstallIdle : InstallState

data class InstallDownloading(@JvmField val percent: Int) : InstallState

// Checking the file, and then waiting for the package installer's answer.
object InstallVerifying : InstallState

data class InstallFailed(@JvmField val reason: FailureReason) : InstallState

enum class FailureReason {
    // The download failed or the server refused it.
    NETWORK,
    // Size, digest, package, version or signer did not match the update.
    MISMATCH,
    // The package installer session could not be written or committed.
    INSTALL,
}

// ApkInstaller's names for the same states. Installing (the session is committed, the package
// installer has not answered yet) shows as the check still running.
typealias Idle = InstallIdle
typealias Downloading = InstallDownloading
typealias Verifying = InstallVerifying
/**
 * Installing and Verifying are the same object, so a check for one also matches the other.
 */
typealias Installing = InstallVerifying
typealias Failed = InstallFailed
