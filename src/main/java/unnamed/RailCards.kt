/*
 * Builds and draws the home rails. buildCards turns a rail's items into cards, taking the
 * favourite and lock flags from predicates and the progress from a ProgressStore. RailActions
 * keeps favourites, progress and lock settings in state flows, loaded from the playback repository
 * and kept current by collectors. It also resolves each item's key, which must match the keys the
 * favourites and progress use. A click records the card in the FocusController before opening it,
 * and railRow draws a lazy row of cards scrolled back to that selection.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// The home rails' cards (RailItemContent): what a rail is drawn from, its cards and their actions.

/** The rails of a section, the watch progress, the favourites and the section's kind. */
class RailState(
    @JvmField val items: List<Rail>,
    @JvmField val progress: ProgressStore,
    @JvmField val favourites: FavouriteSet,
    @JvmField val filter: RailFilter?,
)

/** The keys of the user's favourites (the user's list). */
data class FavouriteSet(val keys: Set<String>)

/** How far each item was watched, 0 to 1, by its key. */
data class ProgressStore(val watched: Map<String, Float>) {
    /**
     * Null where no progress is recorded for the key, which leaves the card without a bar.
     */
    fun of(key: String): Float? = watched[key]
}

/** What a section lists; its kind names the rails' counts. */
class RailFilter(@JvmField val kind: ContentKind)

enum class ContentKind { ALL, CHANNELS, FILMS, SERIES }

/** The card last opened, by rail; a rail scrolls back to it. */
class RailSelection(@JvmField val railId: String, @JvmField val index: Int)

/** Keeps the card last opened while the browse screen lives. */
class FocusController {
    /**
     * Compose state, so setting it recomposes whatever reads it.
     */
    var selection by mutableStateOf<RailSelection?>(null)
}

/** A rail's card size: logos for channels, posters for titles. */
class RailTheme(@JvmField val width: Float, @JvmField val height: Float)

/** The repository the rails read through. */
class RailRepository(@JvmField val data: DataRepository)

/** One card: its item and key, what it shows, and its flags. */
class RailCard(
    @JvmField val item: RailItem,
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val artwork: String,
    @JvmField val favourite: Boolean,
    @JvmField val locked: Boolean,
    @JvmField val progress: Float?,
    // A channel's programme on now and the next one, from the rail's guide.
    @JvmField val schedule: ChannelSchedule? = null,
)

object RailCards {
    /** The rail's cards, with the favourite and lock flags, the progress and a channel's programmes as they stand at now. */
    @JvmStatic
    fun buildCards(rail: Rail, now: Long, isFavourite: Function1<Any?, Any?>, isLocked: Function1<Any?, Any?>, progress: ProgressStore): List<RailCard> =
        rail.items.map { item ->
            val key = RailActions.keyOf(rail, item)
            // A shelf shows its shelf's title, and a channel or title shows its own name; the when
            // has no else, so a new item or media type must be added here.
            val title = when (item) {
                is ShelfRailItem -> item.shelf.title
                is MediaRailItem -> when (val media = item.media) {
                    is Channel -> media.name
                    is VodItem -> media.name
                }
            }
            // Only channels get a schedule, looked up in the rail's guide by epgId at now; with no
            // guide, the value is null.
            val schedule = ((item as? MediaRailItem)?.media as? Channel)?.let { rail.guide?.scheduleFor(it.epgId, now) }
            // The predicates return Any?, so only a true Boolean sets a flag, and null or any
            // other value reads as false. Progress is looked up by the same key as the favourites.
            RailCard(item, key, title, BrowseViewModel.itemArtwork(item), isFavourite(item) == true, isLocked(item) == true, progress.of(key), schedule)
        }
}

/** What a card does: opens its item, toggles it in the favourites (the user's list). */
class RailActions(private val repository: DataRepository, private val scope: CoroutineScope, private val opened: MutableStateFlow<String?>, private val show: (RailMedia) -> Unit) {
    /**
     * Empty until init's first load finishes; after that it follows init's collector and
     * toggleFavourite.
     */
    val favourites = MutableStateFlow(FavouriteSet(emptySet()))
    /**
     * Keyed by the history entry's type, a colon and its id, so a card gets a bar only where that
     * matches its keyOf key.
     */
    val progress = MutableStateFlow(ProgressStore(emptyMap()))
    /** The lock of the profile in use, as stored; the cards' lock flags follow it. */
    val lockSettings = MutableStateFlow(LockSettings())
    /**
     * Access is synchronized on this map, since a HashMap is not thread-safe and register and key
     * can be called from different threads.
     */
    private val keys = HashMap<RailItem, String>()
    /**
     * Serializes toggles, so each read-toggle-save starts from the list the previous toggle saved.
     */
    private val mutex = Mutex()

    /**
     * Three coroutines on the given scope: one initial load, then two collectors that run for as
     * long as the scope does.
     */
    init {
        scope.launch {
            val data = repository.api.playbackRepository
            favourites.value = FavouriteSet(data.loadFavourites().keys.toSet())
            // Entries without a positive duration are dropped, which also keeps the division below
            // from a null or zero duration; position 30 of duration 120 gives 0.25.
            val watched = data.loadHistory().filter { (it.duration ?: 0.0) > 0.0 }
            progress.value = ProgressStore(watched.associate { "${it.type}:${it.id}" to (it.position / it.duration!!).toFloat() })
        }
        // The cards' flags follow the favourites wherever they change (the player screen, another profile).
        scope.launch {
            val data = repository.api.playbackRepository
            // Each signal reloads the whole stored list instead of applying a change.
            data.favouritesSaved.collect { favourites.value = FavouriteSet(data.loadFavourites().keys.toSet()) }
        }
        // And the lock flags follow the lock wherever it is stored (the settings page, another profile).
        scope.launch {
            val data = repository.api.playbackRepository
            // Any change to the settings store reloads the lock settings, whichever setting
            // changed.
            data.settings.dataStore.data.collect { lockSettings.value = data.loadLockSettings() }
        }
    }

    /** Remembers each item's key as the rail gives it. */
    fun register(rail: Rail) {
        // Stores keyOf with this rail, so a VodItem in a series rail keeps its series: key when
        // later looked up without the rail.
        synchronized(keys) { rail.items.forEach { keys[it] = keyOf(rail, it) } }
    }

    /**
     * An unregistered item falls back to keyOf without a rail, which gives movie: for any VodItem.
     */
    private fun key(item: RailItem): String = synchronized(keys) { keys[item] } ?: keyOf(null, item)

    fun isFavourite(item: RailItem): Boolean = key(item) in favourites.value.keys

    fun isLocked(item: RailItem): Boolean {
        // Only channels can be locked; shelves and titles read as unlocked.
        val channel = (item as? MediaRailItem)?.media as? Channel ?: return false
        return isChannelLocked(lockSettings.value, key(item), channel.group)
    }

    fun toggleFavourite(item: RailItem) {
        // Shelves have no favourite entry.
        if (item is ShelfRailItem) return
        // The key is resolved before the coroutine starts.
        val key = key(item)
        scope.launch {
            mutex.withLock {
                val data = repository.api.playbackRepository
                // Reads the stored list, not the flow, so changes saved elsewhere are kept; the
                // flow is updated only after the save.
                val updated = data.loadFavourites().toggle(key)
                data.saveFavourites(updated)
                favourites.value = FavouriteSet(updated.keys.toSet())
            }
        }
    }

    fun open(item: RailItem) {
        // opened gets the key for every item, shelves included, but only media items open a detail
        // page.
        opened.value = key(item)
        // A title or channel opens its detail page.
        if (item is MediaRailItem) show(item.media)
    }

    /**
     * A shelf key is shelf: and its id; a VodItem gets series: only when the rail holds series,
     * and movie: otherwise.
     */
    companion object {
        /** The item's key in the favourites: live:, movie: or series: and its id; a series rail holds series. */
        fun keyOf(rail: Rail?, item: RailItem): String = when (item) {
            is ShelfRailItem -> "shelf:" + item.shelf.id
            is MediaRailItem -> when (val media = item.media) {
                is Channel -> "live:" + media.id
                is VodItem -> (if (rail?.series == true) "series:" else "movie:") + media.itemId
            }
        }
    }
}

/** Opens the card at an index and remembers it as the rail's selection. */
class RailClickHandler(
    @JvmField val actions: RailActions,
    @JvmField val rail: Rail,
    @JvmField val cards: List<*>,
    @JvmField val focus: FocusController,
    @JvmField val kind: Byte,
) : Analytics {
    /**
     * p1 is the card index from railRow. The selection is stored before opening, so the rail can
     * scroll back to this card.
     */
    override fun invoke(p1: Any?): Any? {
        val index = p1 as Int
        focus.selection = RailSelection(rail.id, index)
        actions.open((cards[index] as RailCard).item)
        return Unit
    }
}

object HmComposables {
    /** A rail: its title and count, then its cards from the selected one; a held card toggles the favourite. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun railRow(title: String, count: String?, cards: List<*>, open: Analytics, toggleFavourite: Function1<Any?, Any?>, selected: Int, theme: RailTheme? = null) {
        // Without a theme, cards are 120 by 180 dp.
        val size = theme ?: RailTheme(120f, 180f)
        Column(Modifier.padding(vertical = 8.dp).testTag("rail")) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Widgets.text(title, TypeStyles.ROW_TITLE, Colors.ON_SURFACE)
                if (count != null) Widgets.text(count, TypeStyles.ROW_COUNT, Colors.MUTED)
            }
            // The row starts at the selected index; rememberLazyListState uses that index only
            // when the state is first created.
            val listState = rememberLazyListState(selected)
            LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                itemsIndexed(cards) { index, card ->
                    card as RailCard
                    // A tap opens the card by index, and a long press toggles the favourite of the
                    // card's item.
                    Column(
                        Modifier.width(size.width.dp).testTag("card")
                            .combinedClickable(onClick = { open(index) }, onLongClick = { toggleFavourite(card.item) }),
                    ) {
                        Box(Modifier.fillMaxWidth().height(size.height.dp)) {
                            Artwork(card.artwork, Modifier.fillMaxSize())
                            Row(Modifier.padding(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                if (card.favourite) Widgets.text("★", TypeStyles.ROW_COUNT, Colors.ACCENT, Modifier.testTag("favourite"))
                                if (card.locked) Widgets.text(StringResources.text("Locked", null), TypeStyles.ROW_COUNT, Colors.ERROR, Modifier.testTag("locked"))
                            }
                        }
                        // Cards without progress have no bar; the fill is clamped to 0..1, so
                        // values outside it still draw within the track.
                        card.progress?.let { watched ->
                            Box(Modifier.fillMaxWidth().height(3.dp).background(Color(Colors.OUTLINE.toULong()))) {
                                Box(Modifier.fillMaxWidth(watched.coerceIn(0f, 1f)).height(3.dp).background(Color(Colors.ACCENT.toULong())))
                            }
                        }
                        Widgets.text(card.title, TypeStyles.BODY, Colors.SECONDARY_TEXT, null, 2, 2)
                        card.schedule?.let { OnAir(it) }
                    }
                }
            }
        }
    }

    /** A channel's programme on now and the next one, each where the guide has it. */
    @JvmStatic
    @Composable
    fun OnAir(schedule: ChannelSchedule) {
        // Each line appears only where the guide has that programme.
        schedule.current?.let { Widgets.text(StringResources.format("Now", null) + " \u00b7 " + it.title, TypeStyles.ROW_COUNT, Colors.ON_SURFACE, Modifier.testTag("now"), 1, 2) }
        schedule.next?.let { Widgets.text(StringResources.format("Next", null) + " \u00b7 " + it.title, TypeStyles.ROW_COUNT, Colors.MUTED, Modifier.testTag("next"), 1, 2) }
    }

    /** A poster or logo, loaded through the app's image loader (MobileApp's); a plain panel until then. */
    @Composable
    fun Artwork(url: String, modifier: Modifier) {
        val context = LocalContext.current
        // produceState restarts when url changes. An empty url or a failed request leaves the
        // image null, so only the panel shows.
        val image by produceState<ImageBitmap?>(null, url) {
            if (url.isNotEmpty()) {
                val result = SingletonImageLoader.get(context).execute(ImageRequest.Builder(context).data(url).build())
                value = (result as? SuccessResult)?.image?.toBitmap()?.asImageBitmap()
            }
        }
        // The coloured panel is drawn first; once loaded, the image is cropped to fill it.
        Box(modifier.background(Color(Colors.OUTLINE.toULong()))) {
            image?.let { Image(it, null, Modifier.fillMaxSize().testTag("artwork"), contentScale = ContentScale.Crop) }
        }
    }
}
