/*
 * Maps startup-failure references to user text. Each ErrorPattern wraps a regex tested against a
 * reference. describe tries the code, then the reference, against CLOCK, SERVER and NETWORK in
 * turn. The first match yields a translated ErrorInfo marked retryable.
 */
package unnamed

// A kind of startup failure, told by its reference (LicenseState.startupError).
class ErrorPattern(pattern: String) {
    private val regex = Regex(pattern)

    /**
     * containsMatchIn searches anywhere in the text, but the patterns here are anchored with ^, so
     * they match only at the start.
     */
    fun matches(reference: String): Boolean = regex.containsMatchIn(reference)

    /**
     * Removes every match of the pattern, not only the first.
     */
    fun strip(text: String): String = regex.replace(text, "")
}

// The kinds of startup failure that the startup-error screen explains: the licence server refused
// (often a wrong clock), answered with a server error, or could not be reached.
object ErrorMapper {
    @JvmField
    val CLOCK = ErrorPattern("^licence/(refused|clock)")

    @JvmField
    val SERVER = ErrorPattern("^licence/server")

    @JvmField
    val NETWORK = ErrorPattern("^licence/unreachable")

    // The text for a failed playlist load whose code (or, failing that, its reference) one of the
    // patterns knows, checked in the same order as the startup-error screen's; null for any other.
    @JvmStatic
    fun describe(code: String, reference: String?): ErrorInfo? {
        // A null reference is dropped, and both texts are trimmed, so " licence/server" still
        // matches SERVER.
        for (text in listOfNotNull(code, reference).map { it.trim() }) {
            val message = when {
                CLOCK.matches(text) -> "The licence server refused this television\u2019s request. If the television\u2019s clock is wrong, correcting it usually fixes this."
                SERVER.matches(text) -> "The server answered with an error. Nothing is wrong with this television or its network \u2014 try again in a moment."
                NETWORK.matches(text) -> "The playlist\u2019s server could not be reached. Check the television\u2019s network connection, then try again."
                else -> continue
            }
            // Every known kind is marked retryable. A text that no pattern matches falls through,
            // and null is returned after both texts fail.
            return ErrorInfo(StringResources.translate(message, null), true)
        }
        return null
    }
}
