/*
 * Enumerates the browse sections with a key and a nav-rail label derived from it. Each constant is
 * a single shared instance, so its mutable view and expanded fields are seen by every reader of
 * that section.
 */
package unnamed

/** The browse screen's sections, in the order of their tabs; key names a section in shelves and errors. */
enum class Section(val key: String) {
    /**
     * Keys other than the four matched in label fall to "My list", so a new constant needs its own
     * label branch.
     */
    HOME("home"), LIVE("live"), MOVIES("movies"), SERIES("series"), MYLIST("mylist");

    // The section's name on the nav rail, as the string lookup's key.
    @JvmField
    val label: String = when (key) {
        "home" -> "Home"
        "live" -> "Live TV"
        "movies" -> "Films"
        "series" -> "Series"
        else -> "My list"
    }

    /**
     * GUIDE is an alias of LIVE, not a constant of its own. It compares equal to LIVE and never
     * appears in values().
     */
    companion object {
        // The guide is hosted under the live section, as the browse tabs mark it (BrowseSection.GUIDE).
        @JvmField
        val GUIDE = LIVE
    }

    // The view that a section's handlers are bound to (ComposeLambda3's view kind).
    @JvmField
    var view: GestureView? = null

    // Whether the section's chip is open (shown as a plain label).
    @JvmField
    var expanded: Boolean = false
}
