package unnamed

/** The browse screen's sections, in the order of their tabs; key names a section in shelves and errors. */
enum class Section(val key: String) {
    HOME("home"), LIVE("live"), MOVIES("movies"), SERIES("series"), MYLIST("mylist");

    // The view that a section's handlers are bound to (ComposeLambda3's view kind).
    @JvmField
    var view: GestureView? = null
}
