package unnamed

/** The kinds of channel tab: favourites, recently watched, all channels, one playlist group. */
enum class TabKind { FAVOURITES, RECENT, ALL, GROUP }
