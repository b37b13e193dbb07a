/*
 * Holds the digest pattern; upper-case hex, or any length other than 64, fails a whole-string
 * match.
 */
package unnamed

object UpdateVerifier {
    // A SHA-256 digest written as 64 lower-case hex digits.
    @JvmField
    val hexPattern = Regex("[0-9a-f]{64}")
}
