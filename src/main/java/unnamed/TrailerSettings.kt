package unnamed

/** Whether the home hero plays trailers, and whether the UI animates. */
data class TrailerSettings(val trailersEnabled: Boolean, val motionEnabled: Boolean)
