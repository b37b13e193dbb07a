package unnamed

/** What the hero trailer reports to the screen: loading, playing, or back to idle. */
enum class TrailerStatus { IDLE, LOADING, PLAYING }
