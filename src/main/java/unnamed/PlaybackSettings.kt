package unnamed

// Network settings for provider and media requests: the User-Agent sent with them, when one is set.
class PlaybackSettings(val userAgent: String? = null)
