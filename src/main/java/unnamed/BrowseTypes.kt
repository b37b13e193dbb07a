/*
 * Plain data types and small helpers that the browse screen's state is built from. Catalogue rows
 * (VodItem, Channel) get extension properties so that StarredItem.toListing can map both onto one
 * Listing shape. GuideData picks a channel's current and next programme from the loaded guide. The
 * heroFrom* functions turn a shelf, a listing or a title into a Hero card; the shelf variant takes
 * its schedule lookup and fetch time from a HeroContext. Shelves keep their chosen ids as
 * comma-separated text that decodeIds parses, and orderGenres orders genre lists by the
 * RailFilters setting.
 */
package unnamed

import kotlinx.serialization.Serializable

// The browse screen's state and the pieces BrowseViewModel builds it from.

/**
 * What the browse screen shows: the section, the portal's state, the hero, rails and guide; the
 * screens read it as a SectionState (the rails as its items, the playlist's failure code; loading
 * while the view model loads and while the playlist's first load runs, its status with no failure).
 */
data class BrowseState(
    val section: Section,
    val libraryReady: Boolean,
    val profileName: String?,
    val portalInfo: String?,
    val errorMessage: String?,
    val statusMessage: String?,
    val availability: SectionAvailability,
    val hero: Hero?,
    val rails: List<Rail>,
    val summary: SectionSummary?,
    val notice: String?,
    val search: SearchState,
    val keepPosition: Boolean,
    val railOptions: RailOptions,
    val isLoading: Boolean,
    val guide: GuideData,
    val errorCode: String? = null,
) : SectionState(section, rails, availability, Features(rails.isNotEmpty()), errorCode, errorMessage, null, isLoading || statusMessage != null && errorCode == null)

/** Whether the Films and the Series sections are shown. */
data class SectionAvailability(val movies: Boolean, val series: Boolean) : CatalogFlags(movies, series) {
    /** The sections shown, in tab order. */
    fun sections(): List<Section> =
        Section.entries.filter { (it != Section.MOVIES || movies) && (it != Section.SERIES || series) }
}

/**
 * The two rail switches that BrowseState carries as railOptions.
 */
data class RailOptions(val showGenres: Boolean, val showTonight: Boolean)

/** A film or a series of the catalogue: the catalog database's VOD row. */
typealias VodTitle = VodItem

/** What a rail item shows: a live channel or a title. */
sealed interface RailMedia

/**
 * A title's id is its catalogue item_id, the same value CatalogDao.vodItemsByIds matches on.
 */
val VodItem.id: String get() = itemId

/** The title's own address outside the catalogue (its stream URL), where it has one. */
val VodItem.externalId: String? get() = url

/**
 * Channels carry no separate category, so their group serves as one; a channel with no group gives
 * a listing with no category.
 */
val Channel.categoryId: String? get() = group

/** The channel table keeps no number; the channel tabs number channels by position. */
val Channel.number: Int? get() = null

/** No provider of the app offers catch-up, so no channel has an archive. */
val Channel.hasArchive: Boolean get() = false
/**
 * Zero, to agree with hasArchive, which is always false.
 */
val Channel.archiveDays: Int get() = 0

/**
 * A programme's end is its stop time, the field scheduleFor compares with now.
 */
val Programme.end: Long get() = stop

/** A channel's programme on now and the one after it. */
data class ChannelSchedule(val current: Programme?, val next: Programme?)

/** The guide loaded for the rails: programmes by guide id between from and to. */
data class GuideData(
    val from: Long = 0L,
    val to: Long = 0L,
    val programmes: Map<String, List<Programme>> = emptyMap(),
) {
    /**
     * Takes the programme list of one guide id to be in time order and finds the first one that
     * has not ended by now. If that programme has already started, it is current and the entry
     * after it is next. If it starts later, nothing is on now and it becomes next.
     */
    fun scheduleFor(epgId: String?, now: Long): ChannelSchedule? {
        // A null or empty guide id has no schedule.
        if (epgId.isNullOrEmpty()) return null
        // An id for which the loaded guide holds nothing gives null too.
        val list = programmes[epgId] ?: return null
        // A programme whose stop equals now counts as ended, because the test is strictly greater.
        val index = list.indexOfFirst { it.stop > now }
        // Every programme has ended, so the guide window is past and there is no schedule.
        if (index < 0) return null
        val first = list[index]
        // Example with programmes 10:00–11:00 and 11:00–12:00: at 10:30 the result is current
        // 10–11, next 11–12. At 9:00 it is current null, next 10–11. At 11:00 it is current 11–12,
        // next null, because the list has nothing after it.
        return if (first.start <= now) ChannelSchedule(first, list.getOrNull(index + 1)) else ChannelSchedule(null, first)
    }
}

/** The guide ids of some rails and the window they need; anchor is a guide rail's start time. */
data class GuideRequest(val ids: Set<String>, val from: Long, val to: Long, val anchor: Long?)

/**
 * Compares field by field; the id sets inside it compare by content, so the order of ids makes no
 * difference.
 */
data class GuideKey(val source: Long?, val requests: List<Pair<Set<String>, Long?>>)

/** An item of the user's list (the favourites), resolved to its channel or title. */
data class StarredItem(val key: String, val media: RailMedia) {
    /**
     * Maps the starred channel or title onto Listing and keeps the list's key as canonicalKey,
     * which heroFromListing prefers over id for the hero's key. A channel's number is always null.
     * A title has no guide id or archive, its image is its poster and its stream is its url.
     */
    fun toListing(): Listing = when (media) {
        is Channel -> Listing(
            id = media.id, title = media.name, image = media.logo, number = media.number,
            categoryId = media.categoryId, epgId = media.epgId, streamUrl = media.streamUrl,
            hasArchive = media.hasArchive, archiveDays = media.archiveDays, canonicalKey = key,
        )
        is VodTitle -> Listing(
            id = media.id, title = media.name, image = media.posterPath, number = null,
            categoryId = media.categoryId, epgId = null, streamUrl = media.url,
            hasArchive = false, archiveDays = 0, canonicalKey = key,
        )
    }
}

/** One playable entry as the hero and the rows show it. */
data class Listing(
    val id: String,
    val title: String,
    val image: String?,
    val number: Int?,
    val categoryId: String?,
    val epgId: String?,
    val streamUrl: String?,
    val hasArchive: Boolean,
    val archiveDays: Int,
    val canonicalKey: String? = null,
)

/** What the hero points at: its key and its artwork. */
data class HeroEntry(val key: String, val image: String?)

/** The large card at the top of a section; index and count place it among the home's candidates. */
data class Hero(
    val entry: HeroEntry,
    val listing: Listing? = null,
    val title: VodTitle? = null,
    val schedule: ChannelSchedule? = null,
    val label: String? = null,
    val fetchedAt: Long = 0L,
    val index: Int = 0,
    val count: Int = 1,
)

/** What the hero of a section is chosen from. */
class HeroContext(
    val section: Section,
    val shelves: List<Shelf>,
    val movie: VodTitle?,
    val series: VodTitle?,
    val channel: Channel?,
    val schedule: ChannelSchedule?,
    val channelCount: Int?,
    val lead: Listing?,
    val heroIndex: Int,
    val fetchedAt: Long,
    val detailsOf: (VodTitle) -> TitleDetails?,
    val scheduleFor: (String?) -> ChannelSchedule?,
)

/** The first shelf of a kind (a section key) that has an id. */
fun shelfForKey(context: HeroContext, key: String): Shelf? =
    context.shelves.firstOrNull { it.kind == key && it.id.isNotEmpty() }

/**
 * A null shelf, for instance when shelfForKey found none, gives no hero.
 */
fun heroFromShelf(shelf: Shelf?, context: HeroContext): Hero? {
    if (shelf == null) return null
    // A live shelf shows its channel's programme on now.
    val schedule = if (shelf.kind == Section.LIVE.key) context.scheduleFor(shelf.epgId) else null
    // Example: shelf id "7" gives the entry key "shelf:7", which keeps shelf keys apart from plain
    // item ids. The image is the shelf's custom text, null when empty. Index and count stay 0 and
    // 1.
    return Hero(HeroEntry("shelf:" + shelf.id, ShelfCovers.coverFor(shelf)), schedule = schedule, label = shelf.title, fetchedAt = context.fetchedAt)
}

/**
 * Builds a listing's hero with the given schedule, label and fetch time; index and count keep
 * their defaults.
 */
fun heroFromListing(listing: Listing?, schedule: ChannelSchedule?, channelCount: Int?, fetchedAt: Long, label: String?): Hero? {
    if (listing == null) return null
    // The key is the canonical key when the listing has one, else its id.
    return Hero(HeroEntry(listing.canonicalKey ?: listing.id, listing.image), listing, null, schedule, label, fetchedAt)
}

/**
 * A title's hero has no listing, schedule or label, and its fetchedAt stays 0.
 */
fun heroFromTitle(title: VodTitle?): Hero? {
    if (title == null) return null
    // Keys on the title id and shows the poster, not titleArtwork's backdrop or cover.
    return Hero(HeroEntry(title.id, title.posterPath), title = title)
}

/** A pinned shelf of the home screen: a channel (kind "live"), chosen titles or a query. */
@Serializable
data class Shelf(
    val id: String,
    val title: String,
    val kind: String,
    val itemIds: String? = null,
    val query: String? = null,
    val customQuery: String? = null,
    val customText: String? = null,
    val sort: String? = null,
    val epgId: String? = null,
)

/** A shelf's ids, stored comma-separated; what is no number is left out. */
fun decodeIds(text: String?): IntArray =
    (text ?: "").split(',').mapNotNull { it.trim().toIntOrNull() }.toIntArray()

/** The text a shelf searches for: its custom query, else its query, trimmed. */
fun shelfQuery(shelf: Shelf): String = (shelf.customQuery ?: shelf.query ?: "").trim()

/**
 * Empty custom text counts as no cover, so the hero's image is then null.
 */
object ShelfCovers {
    /** A shelf's cover: its channel's or first title's artwork is not stored, so its text names it. */
    fun coverFor(shelf: Shelf): String? = shelf.customText?.ifEmpty { null }
}

/**
 * Never null: a channel with no logo gives an empty text.
 */
fun channelArtwork(channel: Channel): String = channel.logo ?: ""

/** The first artwork that a title has of backdrop, cover and poster. */
fun titleArtwork(backdrop: String?, cover: String?, poster: String?): String =
    backdrop?.ifEmpty { null } ?: cover?.ifEmpty { null } ?: poster ?: ""

/**
 * Never null, like the other artwork helpers.
 */
fun shelfArtwork(cover: String?): String = cover ?: ""

/**
 * Holds a shelf's id, title, sort, item ids and custom query together with a text; as a data class
 * it compares field by field.
 */
data class FeaturedKey(
    val id: String,
    val title: String,
    val sort: String?,
    val itemIds: String?,
    val text: String,
    val customQuery: String?,
)

/** How the genre rails are ordered: "name", "size" (largest first), or as the catalogue lists them. */
@Serializable
data class RailFilters(val genreOrder: String? = null)

/**
 * "name" sorts case-insensitively by lowercasing each name, and "size" sorts largest first. Both
 * sorts are stable, so ties keep the incoming order. Any other value, null included, returns the
 * list unchanged. Example: A(3), b(5), C(5) by size gives b, C, A.
 */
fun <T> orderGenres(list: List<T>, order: String?, nameOf: (T) -> String, sizeOf: (T) -> Int): List<T> = when (order) {
    "name" -> list.sortedBy { nameOf(it).lowercase() }
    "size" -> list.sortedByDescending(sizeOf)
    else -> list
}

/** The user's view preferences; revision and changedAt only tell one save from the next. */
@Serializable
data class ViewPrefs(val revision: Int = 0, val changedAt: Long = 0L, val values: Map<String, String> = emptyMap())

/** The ids of one genre's titles (catalogue positions); equal when they hold the same ids. */
class GenreIds(private val ids: IntArray) {
    /**
     * Returns a copy, so a caller's changes never reach the ids held here.
     */
    fun values(): IntArray = ids.copyOf()

    /**
     * Compares array contents, since IntArray's own equality is by reference.
     */
    override fun equals(other: Any?): Boolean = other is GenreIds && ids.contentEquals(other.ids)

    /**
     * Hashes the contents, to agree with equals.
     */
    override fun hashCode(): Int = ids.contentHashCode()
}

/**
 * Genre name to its title ids; two indexes are equal when every genre holds the same ids.
 */
data class GenreIndex(val byName: Map<String, GenreIds>)

/** A catalogue of films or series: its generation, its size and its genres. */
data class VodCatalog(val generation: Long, val count: Int, val genres: GenreIndex?)

/**
 * Because it is a data class holding an IntArray, two groups are equal only when they share the
 * same array instance, unlike GenreIds.
 */
data class GenreGroup(val name: String, val ids: IntArray)

/**
 * The rail's titles come from calling loader with its ids. The result may hold nulls for ids that
 * resolve to nothing. Rails compare by identity.
 */
class GenreRail(val name: String, val ids: IntArray, val loader: suspend (IntArray) -> List<VodTitle?>)

/**
 * A genre's resolved titles, ready to show as a row.
 */
data class GenreShelf(val name: String, val items: List<VodTitle>)

/**
 * A genre with the number of its entries, as SectionSummary lists them.
 */
data class GenreCount(val name: String, val count: Int)

/**
 * Which section a summary counts: live, films, series or the user's list.
 */
enum class SummaryKind { LIVE, MOVIES, SERIES, MYLIST }

/**
 * A section's kind with the count of each of its genres.
 */
data class SectionSummary(val kind: SummaryKind, val genres: List<GenreCount>)

/** The portal as the browse screen sees it: the playlist in use, its catalogues and its state. */
data class PortalSettings(
    val state: ChannelStoreState = ChannelStoreState(null, 0L),
    val hasLibrary: Boolean = false,
    val usesPortal: Boolean = false,
    val profileName: String? = null,
    val portalInfo: String? = null,
    val errors: PortalErrors? = null,
    val status: PortalStatus? = null,
    val lastMessage: String? = null,
    val movieCatalog: VodCatalog? = null,
    val seriesCatalog: VodCatalog? = null,
)

/** Which catalogues the portal failed to send. */
data class PortalErrors(val movies: Boolean, val series: Boolean)

/**
 * Sealed, so a status is one of the three kinds below, and a `when` over it needs no else branch.
 */
sealed interface PortalStatus {
    /**
     * The text shown for the status; PortalSettings also keeps a separate lastMessage.
     */
    val message: String
}

data class PortalConnecting(override val message: String) : PortalStatus
data class PortalOnline(override val message: String) : PortalStatus
data class PortalOffline(override val message: String) : PortalStatus

/** What a cached section was read under: any change makes it stale. */
data class RequestKey(
    val settings: PortalSettings,
    val source: Long?,
    val search: SearchState,
    val filters: RailFilters,
    val prefs: ViewPrefs,
    val day: Long,
    val evening: Long?,
    val language: String,
)

/** A title's details as the provider gives them. */
/** A film's details as the hero reads them; trailer is its YouTube trailer's id (the hero's preview). */
data class TitleDetails(val plot: String?, val cast: String?, val rating: String?, val trailer: String? = null)

/** An item's state on the rails: whether it is in the user's list. */
data class ItemState(val starred: Boolean)

/** The user session a load runs for. */
class SessionToken(val value: String)

/**
 * A plain class, so two keys with the same id and shared flag are still unequal.
 */
class ViewModelKey(val id: Int, val shared: Boolean)
