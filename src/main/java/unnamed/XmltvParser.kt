/*
 * Walks a pull parser event by event. parse looks only at channel and programme start tags: it
 * reports matching channels through onChannel and hands matching programmes to readProgramme.
 * readProgramme consumes that element to its end tag, so the outer loop resumes after it.
 * parseTime turns the start and stop attributes into epoch milliseconds. Callbacks run in document
 * order, and a suspending onProgramme holds up parsing until it returns.
 */
package unnamed

import java.util.Calendar
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an XMLTV guide (<tv> with <channel> and <programme> elements) as it streams in. With a
 * channel filter, channels and programmes of other channels are skipped.
 */
object XmltvParser {

    /**
     * A null channelIds accepts everything, while an empty set skips every channel and programme;
     * elements missing their id or channel attribute are always skipped. onChannel gets no
     * argument; it is only told that a kept channel was seen.
     */
    suspend fun parse(
        input: XmlInput,
        channelIds: Set<String>?,
        onChannel: () -> Unit,
        onProgramme: suspend (Programme) -> Unit,
    ) {
        val parser = input.parser
        // Starts from the parser's current event, so a parser already advanced goes on from where
        // it stands.
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "channel" -> {
                        val id = parser.getAttributeValue(null, "id")
                        if (id != null && (channelIds == null || id in channelIds)) onChannel()
                    }
                    "programme" -> {
                        val channel = parser.getAttributeValue(null, "channel")
                        if (channel != null && (channelIds == null || channel in channelIds)) {
                            // readProgramme leaves the parser on the programme's end tag, so the
                            // next() below moves past it; a programme it rejects is consumed all
                            // the same.
                            readProgramme(parser, channel)?.let { onProgramme(it) }
                        }
                    }
                }
            }
            event = parser.next()
        }
    }

    // Reads one <programme> up to its end tag; null when its start or stop time is missing or unreadable.
    private fun readProgramme(parser: XmlPullParser, channel: String): Programme? {
        // Attributes are read first because they are only available while the parser sits on the
        // programme's start tag.
        val start = parseTime(parser.getAttributeValue(null, "start"))
        val stop = parseTime(parser.getAttributeValue(null, "stop"))
        var title: String? = null
        var description: String? = null
        val categories = ArrayList<String>()
        var icon: String? = null
        // The programme's depth marks its end. The loop stops at an end tag back at this depth, or
        // at document end for a truncated feed, and reads only direct children at depth + 1.
        val depth = parser.depth
        var event = parser.next()
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.depth == depth + 1) {
                // nextText moves to the child's end tag and throws XmlPullParserException when the
                // child holds nested elements. An empty title still counts as the first, and each
                // icon overwrites the last, so the final src is kept.
                when (parser.name) {
                    // The first title and description win (feeds repeat them per language).
                    "title" -> parser.nextText().trim().let { if (title == null) title = it }
                    "desc" -> parser.nextText().trim().let { if (description == null) description = it }
                    "category" -> parser.nextText().trim().takeIf { it.isNotEmpty() }?.let { categories.add(it) }
                    "icon" -> icon = parser.getAttributeValue(null, "src")
                }
            }
            event = parser.next()
        }
        // The times are checked only after the loop, so a rejected programme is still read to its
        // end and the stream stays aligned.
        if (start == null || stop == null) return null
        // A missing title becomes an empty string, and an empty description becomes null.
        return Programme(channel, start, stop, title.orEmpty(), description?.takeIf { it.isNotEmpty() }, categories, icon)
    }

    /** XMLTV time "YYYYMMDDhhmmss +hhmm" in epoch milliseconds; missing fields are 0 and a missing offset is UTC. */
    fun parseTime(value: String?): Long? {
        if (value == null) return null
        val text = value.trim()
        // Only the leading digit run counts, and it needs at least the eight date digits; whatever
        // follows it is treated as the offset.
        val digits = text.takeWhile { it.isDigit() }
        if (digits.length < 8) return null
        // A field past the end of the digits reads as 0, so ten digits keep the hour and zero the
        // minutes and seconds.
        fun field(from: Int, to: Int): Int = if (digits.length >= to) digits.substring(from, to).toInt() else 0
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear drops the current time that getInstance filled in, milliseconds included, which
        // set would otherwise keep.
        calendar.clear()
        // Calendar months are 0-based, hence the - 1. The calendar is lenient by default, so an
        // out-of-range field such as minute 75 rolls into the next hour instead of failing.
        calendar.set(field(0, 4), field(4, 6) - 1, field(6, 8), field(8, 10), field(10, 12), field(12, 14))
        var millis = calendar.timeInMillis
        val offset = text.substring(digits.length).trim()
        // Only a sign followed by exactly four digits is applied; forms such as +05:30 or Z are
        // ignored, and the time stays UTC.
        if (offset.length == 5 && (offset[0] == '+' || offset[0] == '-') && offset.substring(1).all { it.isDigit() }) {
            val minutes = offset.substring(1, 3).toInt() * 60 + offset.substring(3, 5).toInt()
            // Subtracting the offset turns local time into UTC: +0130 is 90 minutes, so 5,400,000
            // ms are subtracted, while a - sign adds them instead.
            millis -= (if (offset[0] == '-') -minutes else minutes) * 60_000L
        }
        return millis
    }
}
