/*
 * Shares one ISO instant formatter, which is immutable and thread-safe.
 */
package unnamed

import java.time.format.DateTimeFormatter

object DateFormats {
    // ISO-8601 instants in UTC, such as 2024-05-01T12:00:00Z.
    @JvmField
    val TIMESTAMP: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT
}
