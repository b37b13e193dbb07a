/*
 * Two marker classes without state; the dashboard tells them apart by type alone.
 */
package unnamed

/**
 * What the browse view model was started for, read once by the dashboard at its first
 * composition: a section made ready to open, or an error section to show.
 */
sealed interface LaunchTarget

class ReadySection : LaunchTarget

class ErrorSection : LaunchTarget
