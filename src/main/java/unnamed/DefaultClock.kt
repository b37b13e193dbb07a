/*
 * Serves the system clock wherever a () -> Long time source is taken.
 */
package unnamed

// The wall clock, in milliseconds since the epoch.
object DefaultClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
