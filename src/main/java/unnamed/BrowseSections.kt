/*
 * Value types a browse section is built from, and the logic that turns them into rows. Snapshot
 * picks what the hero shows and keeps its schedule current. SectionData.assemble combines
 * everything read for a section into one object, and railsAt then builds that section's ordered
 * rails for a given moment. CatalogPager splits the user's list into fixed-size rows that are
 * converted on demand. Tracing brackets work in platform trace sections, LoadGate caps how many
 * loads run at once, and DisplayLanguage supplies the locale tag used in cached section keys.
 */
package unnamed

import androidx.tracing.Trace
import java.util.Locale
import kotlinx.coroutines.sync.Semaphore

// A section's data as BrowseViewModel reads, caches and publishes it.

/** What the hero is chosen from: the newest film and series, a channel with its schedule, the user's list. */
data class Snapshot(
    val movie: VodTitle? = null,
    val series: VodTitle? = null,
    val channel: Channel? = null,
    val schedule: ChannelSchedule? = null,
    val items: List<StarredItem> = emptyList(),
    val fetchedAt: Long = 0L,
    val scheduledAt: Long = 0L,
    val channels: List<Channel> = emptyList(),
) {
    // The time of the snapshot: when it was fetched.
    @JvmField
    val time: Long = fetchedAt

    /**
     * The snapshot to show at now: a schedule read later for the same channel is kept, and a
     * programme that has ended gives way to the next one.
     */
    fun resolve(now: Long, details: Map<VodTitle, TitleDetails>, previous: Snapshot): Snapshot {
        var schedule = schedule
        // Previous's schedule is used only when it shows the same channel and was read later. With
        // this read at 100 and previous at 150 for the same channel, previous's schedule is kept.
        if (previous.channel == channel && previous.scheduledAt > scheduledAt) schedule = previous.schedule
        val current = schedule?.current
        // Once the current programme has ended, a next programme that covers now becomes current
        // with no next known. Otherwise only a next that has not yet started is kept. With current
        // ending 20:00 and next 20:00–21:00: at 20:30 this gives (next, null), and at 21:10 it
        // gives (null, null).
        if (schedule != null && current != null && now >= current.end) {
            val next = schedule.next
            schedule = if (next != null && now >= next.start && now < next.end) ChannelSchedule(next, null) else ChannelSchedule(null, next?.takeIf { now < it.start })
        }
        return copy(schedule = schedule)
    }
}

enum class RailKind { RESUME, GUIDE, LIVE, TITLES, GENRE, SHELF }

sealed interface RailItem

data class MediaRailItem(val media: RailMedia) : RailItem

data class ShelfRailItem(val shelf: Shelf) : RailItem

/**
 * One row of a section; a guide rail shows what airs at startsAt. totalCount is how many the
 * catalogue holds where the rail shows only some; series tells a rail of series.
 */
data class Rail(
    @JvmField val title: String,
    val kind: RailKind,
    @JvmField val items: List<RailItem>,
    val startsAt: Long? = null,
    @JvmField val totalCount: Int? = null,
    val series: Boolean = false,
    // The guide loaded for the rails (BrowseState.guide), as the screen hands it to the cards.
    val guide: GuideData? = null,
) {
    /**
     * Derived from kind and title, e.g. "GENRE:Drama", so two rails with the same kind and title
     * share an id.
     */
    @JvmField
    val id: String = "$kind:$title"
}

/** The home's sources: the newest films and series, tonight's picks and the featured shelf. */
class HomeSources(
    val movies: List<VodTitle>,
    val series: List<VodTitle>,
    val tonightPicks: List<Channel>,
    val featured: Shelf?,
    val search: SearchState,
)

/** One row of the catalogue pager: its size and its items once loaded. */
class CatalogRow(val total: Int, val items: List<Listing>?)

/** Pages the user's list into rows of pageSize, each row loaded on its own. */
class CatalogPager(val pageSize: Int, val entries: List<StarredItem>) {
    /**
     * A pageSize below 1 counts as 1, since chunked rejects 0. Seven entries with pageSize 3 give
     * rows of 3, 3 and 1.
     */
    private val chunks = entries.chunked(pageSize.coerceAtLeast(1))
    /**
     * The number of rows, not of entries.
     */
    val limit: Int get() = chunks.size
    /**
     * Not written by this class; rows() reports null items for any index missing here.
     */
    val pages = HashMap<Int, List<Listing>>()

    fun rows(): List<CatalogRow> = chunks.mapIndexed { index, chunk -> CatalogRow(chunk.size, pages[index]) }

    /**
     * Converts the chunk on every call and does not store the result in pages. An index outside 0
     * until limit throws.
     */
    fun loadRow(index: Int): List<Listing> = chunks[index].map { it.toListing() }
}

class CatalogPage(val titles: List<VodTitle>, val shelf: Shelf?, val pager: CatalogPager)

/** A section read: the key it was read under, its sources, and the rails built from them. */
class SectionData(
    val section: Section,
    val request: RequestKey,
    val featuredKey: FeaturedKey?,
    val starred: List<StarredItem>,
    val heroSources: Snapshot,
    val genreShelves: List<GenreShelf>,
    val summary: SectionSummary?,
    val home: HomeSources?,
    val largest: Pair<GenreShelf, Int>?,
    val catalog: CatalogPage,
    val itemStates: Map<String, ItemState>,
    val notice: String?,
) {
    /** The section's rails at now; hidden shelves are left out, the featured one shows first. */
    fun railsAt(now: Long, shelves: List<Shelf>, hiddenShelves: List<Shelf>): List<Rail> {
        val rails = ArrayList<Rail>()
        // A rail with no items is never added. series defaults to true only in the SERIES section.
        fun add(title: String, kind: RailKind, items: List<RailItem>, startsAt: Long? = null, series: Boolean = section == Section.SERIES) {
            if (items.isNotEmpty()) rails.add(Rail(title, kind, items, startsAt, series = series))
        }
        // Shelves are matched by id, so a hidden shelf still hides even if its other fields have
        // changed.
        val hiddenIds = hiddenShelves.map { it.id }.toSet()
        val mine = starred.map { MediaRailItem(it.media) }
        when (section) {
            Section.HOME -> {
                add(StringResources.get("Pinned", null), RailKind.SHELF, shelves.filter { it.id !in hiddenIds }.map { ShelfRailItem(it) })
                add(StringResources.get("My list", null), RailKind.RESUME, mine)
                val home = home
                if (home != null) {
                    // Tonight's picks stand until 21:00, when they start.
                    val evening = request.evening
                    // The rail disappears once now reaches evening. Its startsAt is evening, so
                    // the cards show what airs at that time.
                    if (evening != null && now < evening) add(StringResources.get("Tonight", null), RailKind.GUIDE, home.tonightPicks.map { MediaRailItem(it) }, evening)
                    add(StringResources.get("Live TV", null), RailKind.LIVE, heroSources.channels.map { MediaRailItem(it) })
                    add(StringResources.get("Films", null), RailKind.TITLES, home.movies.map { MediaRailItem(it) })
                    // Marked as series even on HOME, overriding the section default.
                    add(StringResources.get("Series", null), RailKind.TITLES, home.series.map { MediaRailItem(it) }, series = true)
                }
                // The largest genre shelf, when given, is the last home rail.
                largest?.let { add(it.first.name, RailKind.GENRE, it.first.items.map { title -> MediaRailItem(title) }) }
            }
            Section.LIVE -> {
                // On LIVE, only the channels from the user's list.
                add(StringResources.get("My list", null), RailKind.RESUME, mine.filter { it.media is Channel })
                add(StringResources.get("Live TV", null), RailKind.LIVE, heroSources.channels.map { MediaRailItem(it) })
            }
            Section.MOVIES, Section.SERIES -> {
                add(sectionTitle(section), RailKind.TITLES, catalog.titles.map { MediaRailItem(it) })
                // One rail per genre shelf, in the order assemble built them.
                for (shelf in genreShelves) add(shelf.name, RailKind.GENRE, shelf.items.map { MediaRailItem(it) })
            }
            Section.MYLIST -> add(StringResources.get("My list", null), RailKind.RESUME, mine)
        }
        return rails
    }

    companion object {
        private fun sectionTitle(section: Section): String =
            StringResources.get(if (section == Section.MOVIES) "Films" else "Series", null)

        /** Builds a section's data from what readSection read; each genre rail gets its first twelve titles. */
        suspend fun assemble(
            section: Section,
            request: RequestKey,
            featured: Shelf?,
            starred: List<StarredItem>,
            heroSnapshot: Snapshot,
            indexRails: List<GenreRail>,
            summary: SectionSummary?,
            home: HomeSources?,
            largest: Pair<GenreShelf, Int>?,
            catalog: CatalogPage,
            now: Long,
        ): SectionData {
            val genreShelves = if (section == Section.MOVIES || section == Section.SERIES) {
                // Each loader gets at most the rail's first 12 ids, and nulls are dropped, so a
                // rail can hold fewer than 12 titles. The loads run one after another.
                indexRails.map { rail -> GenreShelf(rail.name, rail.loader(rail.ids.take(12).toIntArray()).filterNotNull()) }
            } else {
                emptyList()
            }
            val featuredKey = featured?.let {
                // A shelf with a custom query is keyed on its custom text rather than its query.
                // The text is trimmed and lowercased with Locale.ROOT so the key does not depend
                // on the device locale, and a missing text becomes empty.
                val text = if (it.customQuery != null) it.customText else it.query
                FeaturedKey(it.id, it.title, it.sort, it.itemIds, text?.trim()?.lowercase(Locale.ROOT) ?: "", it.customQuery)
            }
            // Each starred item is marked with ItemState(true); for a repeated key the last one
            // wins.
            val itemStates = starred.associate { it.key to ItemState(true) }
            val notice = if (request.search.query.isNotEmpty()) {
                StringResources.get("Results for {query}", mapOf("query" to request.search.query))
            } else {
                null
            }
            // Stamping fetchedAt with now also sets the snapshot's time field, because copy runs
            // the constructor again.
            return SectionData(section, request, featuredKey, starred, heroSnapshot.copy(fetchedAt = now), genreShelves, summary, home, largest, catalog, itemStates, notice)
        }
    }
}

/** Bounds how many loads run at once. */
class LoadGate(permits: Int) {
    /**
     * kotlinx Semaphore rejects a permits value below 1.
     */
    val semaphore = Semaphore(permits)
}

/** Trace sections of the browse screen's work, as androidx.tracing records them. */
object Tracing {
    fun <T> trace(label: String, block: () -> T): T {
        // Ending in finally keeps begin and end balanced even when block throws. Because block
        // does not suspend, both calls happen on the same thread, as synchronous trace sections
        // require.
        Trace.beginSection(label)
        try {
            return block()
        } finally {
            Trace.endSection()
        }
    }

    suspend fun <T> traceAsync(label: String, block: suspend () -> T): T {
        // The cookie pairs begin and end of a section that may resume on another thread. It is the
        // block's identity hash, so concurrent calls with different block objects usually get
        // distinct cookies.
        val cookie = System.identityHashCode(block)
        Trace.beginAsyncSection(label, cookie)
        try {
            return block()
        } finally {
            Trace.endAsyncSection(label, cookie)
        }
    }
}

/** The language the screens are shown in, part of a cached section's key. */
object DisplayLanguage {
    /**
     * Read on each access, so a locale change shows up in the next key built.
     */
    val code: String get() = Locale.getDefault().toLanguageTag()
}
