package unnamed

// A kind of startup failure, told by its reference (LicenseState.startupError).
class ErrorPattern(pattern: String) {
    private val regex = Regex(pattern)

    fun matches(reference: String): Boolean = regex.containsMatchIn(reference)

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
}
