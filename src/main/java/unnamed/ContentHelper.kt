package unnamed

/** Helper bound to the app graph; built by AppComponents, no listed file calls it yet. */
class ContentHelper(val container: AppComponents)
