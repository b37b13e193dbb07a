/*
 * Reduces names to a key used for comparison by decomposing them, removing marks, lowercasing and
 * trimming.
 */
package unnamed

import java.text.Normalizer
import java.util.Locale

// How the group search compares names: accents dropped (the combining marks of the decomposed
// text, PATTERN), lower case, surrounding blanks trimmed, so "Crème" finds "creme".
object SearchNormalizer {
    @JvmField
    val PATTERN = ErrorPattern("\\p{Mn}+")

    @JvmStatic
    fun normalize(text: String): String = PATTERN.strip(Normalizer.normalize(text, Normalizer.Form.NFD)).lowercase(Locale.ROOT).trim()
}
