/*
 * The browse screen's search page. HomeSearchPage.page shows a text field and passes each query to
 * a PickedList through a cancellable CoroutineTask. It then draws the first HomeState that comes
 * back in a LazyColumn through HomeScreenContent, with ComposeScopeBuilder as the list. searchPage
 * builds that state from the repository. The section and row classes are the composable pieces
 * that HomeScreenContent places, each running its body through composeWith. The HomeActions built
 * in page connect the rows back: a chip searches again, forgetting re-runs the current query, and
 * opening closes the page and records the query.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The search lists that HomeScreenContent fills: mode 0 the home's search page (what is kept for
// it while nothing is typed, the hint, the results or the note that nothing matches), mode 1 the
// channel results with the query marked.

/**
 * The lazy list that HomeScreenContent and LeadingListContent fill, under the code's names for its
 * calls; it is the list's scope too, for the content blocks that take that (LazyColumns.column).
 */
class ComposeScopeBuilder(@JvmField val scope: LazyListScope) : LazyListScope by scope {
    // The blocks are composable lambdas of the runtime (ComposableBlock), called as such.
    @Suppress("UNCHECKED_CAST")
    fun addItems(count: Int, key: Function1<*, *>, contentType: Function1<*, *>, content: Any) {
        // Each item is invoked with its item scope, its index, the current composer and changed
        // flags of 1. A key or content type that is not a function of Int fails when the list
        // calls it.
        scope.items(count, key as (Int) -> Any, contentType as (Int) -> Any?) { index -> (content as ComposableLambda).invoke(this, index, currentComposer, 1) }
    }

    companion object {
        @JvmStatic
        fun addItem(builder: ComposeScopeBuilder, key: String, content: Any) {
            // A single item under a string key. content must be a ComposableLambda.
            builder.scope.item(key) { (content as ComposableLambda).invoke(this, currentComposer, 1) }
        }

        /** count items, each keyed by key(index) (LeadingListContent's rows). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun addKeyedItems(builder: ComposeScopeBuilder, count: Int, key: Function1<*, *>, content: Any) {
            // No content type is passed, so these rows share the list's default content type.
            builder.scope.items(count, key as (Int) -> Any) { index -> (content as ComposableLambda).invoke(this, index, currentComposer, 1) }
        }
    }
}

/** Runs a composable body with the composer that the runtime handed in. */
@Suppress("UNCHECKED_CAST")
internal fun composeWith(composer: Any?, body: @Composable () -> Unit): Any? {
    (body as Any as (Any?, Int) -> Any?).invoke(composer, 1)
    // Always returns Unit, whatever the body does. The body is called as a function of (composer,
    // changed), with changed set to 1.
    return Unit
}

/** The search page's state: the query, what it found and what is kept for an empty query. */
class HomeState(@JvmField val query: String, @JvmField val listing: ListingState, @JvmField val landing: LandingSections)

/** The results: active while the query is too short to search; count and entries found. */
class ListingState(@JvmField val active: Boolean, @JvmField val count: Int, @JvmField val entries: List<*>)

/** What the page keeps for an empty query: recent searches, what was being watched, favourites. */
class LandingSections(@JvmField val recent: Strand?, @JvmField val continueWatching: Strand?, @JvmField val favourites: Strand?) {
    /**
     * True only when all three strands are null. A landing that keeps non-empty recent searches is
     * never empty.
     */
    fun isEmpty(): Boolean = recent == null && continueWatching == null && favourites == null
}

/** A title over a list of entries, as the titled sections read it (RecentSearchesContent's recent searches). */
open class LabeledList(@JvmField val title: String, @JvmField val items: List<*>)

/** A titled strand of entries. */
class Strand(title: String, items: List<*>) : LabeledList(title, items)

/** The section that is searched first (the search's hint names it); none searches channels first. */
class HintSource(@JvmField val section: Section?) : SectionRef

/** What an entry does: searching again for a recent query or forgetting it, or opening a result. */
interface HomeActions {
    fun search(query: String)

    fun forget(query: String)
    fun open(entry: Any?)
}

/** The name an entry shows: a channel, a title, a stream or a recent query. */
internal fun entryName(entry: Any?): String = when (entry) {
    is Channel -> entry.name
    is VodItem -> entry.name
    is StreamItem -> entry.title.orEmpty()
    is MediaRailItem -> entryName(entry.media)
    else -> entry.toString()
}

/** The search page's sections: kind 13 the kinds found, kind 14 the result chips. */
class ItemSection(@JvmField val items: Any?, @JvmField val state: Any?, @JvmField val actions: Any?, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        // Kind 14 needs a ChipModel and every other kind needs a List, or the cast throws. Both
        // kinds share the testTag "kinds".
        val labels = if (kind.toInt() == 14) (items as ChipModel).chips else (items as List<*>).map { entryName(it) }
        Row(Modifier.padding(vertical = 8.dp).testTag("kinds"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            labels.forEach { Widgets.text(it, TypeStyles.ROW_COUNT, Colors.MUTED) }
        }
    }
}

/** A recent search's chip (ComposableLambdas.itemRow): its query searches again, its × forgets it. */
object RecentChip {
    @JvmStatic
    @Composable
    fun chip(query: String, onSelect: () -> Any?, onForget: () -> Any?) {
        Row(Modifier.background(Color(Colors.CARD.toULong()), RoundedCornerShape(16.dp)), verticalAlignment = Alignment.CenterVertically) {
            // Query and × are separate click targets. Their padding (12dp outside, 4dp towards
            // each other) makes them read as one pill.
            Widgets.text(query, TypeStyles.CHIP, Colors.ON_SURFACE, Modifier.clickable { onSelect() }.padding(start = 12.dp, top = 6.dp, bottom = 6.dp, end = 4.dp))
            Widgets.text("×", TypeStyles.CHIP, Colors.MUTED, Modifier.clickable { onForget() }.padding(start = 4.dp, top = 6.dp, bottom = 6.dp, end = 12.dp))
        }
    }
}

/** Continue watching (kind 0) or the favourites (kind 1); one opens. */
class StrandSection(@JvmField val strand: Strand, @JvmField val now: Long, @JvmField val actions: HomeActions, @JvmField val callbacks: Analytics?, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        Column(Modifier.padding(vertical = 8.dp)) {
            Widgets.text(strand.title, TypeStyles.ROW_TITLE, Colors.ON_SURFACE)
            // Each entry is its own click target and opens that entry.
            strand.items.forEach { entry ->
                Widgets.text(entryName(entry), TypeStyles.BODY, Colors.SECONDARY_TEXT, Modifier.clickable { actions.open(entry) })
            }
        }
    }
}

/** Kind 10 the hint, 11 the note that nothing matches the query, 15 the channels' header. */
class StateSection(@JvmField val source: Any?, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        val text = when (kind.toInt()) {
            // n is 2, the same length below which searchPage does not search. A null source or a
            // HintSource without a section gives "channels first".
            10 -> StringResources.format(
                "Type at least {n} characters. Everything is searched at once \u2014 {lead}.",
                mapOf("n" to 2, "lead" to StringResources.format(if ((source as HintSource?)?.section != null) "this section first" else "channels first", null)),
            )
            // Kind 11 needs a HomeState source for its query, or the cast throws.
            11 -> StringResources.format("Nothing matches \u201c{q}\u201d.", mapOf("q" to (source as HomeState).query))
            else -> StringResources.format("Channels", null)
        }
        // Only kind 15 uses the row title style. Kinds 10 and 11 use body text.
        Widgets.text(text, if (kind.toInt() == 15) TypeStyles.ROW_TITLE else TypeStyles.BODY, Colors.SECONDARY_TEXT, Modifier.padding(vertical = 12.dp))
    }
}

/** An entry's content type (kind 19 the search page's rows, 14 the channel results). */
class StrandTypeOf(@JvmField val kind: Byte) : (Any?) -> Any? {
    /**
     * A null entry gives a null content type.
     */
    override fun invoke(entry: Any?): Any? = entry?.javaClass?.simpleName
}

class ResultTypeOf(@JvmField val kind: Byte) : (Any?) -> Any? {
    /**
     * Every entry gets the same content type, so all channel result rows can share compositions.
     */
    override fun invoke(entry: Any?): Any? = "channel"
}

/** A row's key: its entry's kind and name, made unique by its position. */
class KeyedLookup(@JvmField val types: Function1<Any?, Any?>, @JvmField val entries: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        val entry = entries[index as Int]
        // For example, a Channel named "News" at index 3 with types giving "Channel" yields
        // "Channel:News:3". The index keeps keys distinct when two entries share kind and name, as
        // lazy list keys must be unique.
        return "${types(entry)}:${entryName(entry)}:$index"
    }
}

/** A row's content type, read from its entry. */
class ItemContentType(@JvmField val entries: List<*>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = entries[index as Int]?.javaClass?.simpleName
}

/** The result rows; one opens its entry. */
class StrandRows(@JvmField val entries: List<*>, @JvmField val now: Long, @JvmField val actions: HomeActions, @JvmField val callbacks: Analytics?) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        val entry = entries[index as Int]
        // The tag comes before clickable, so tests find the clickable row by "result".
        Widgets.text(entryName(entry), TypeStyles.BODY, Colors.ON_SURFACE, Modifier.padding(vertical = 6.dp).testTag("result").clickable { actions.open(entry) })
    }
}

/** The chips above the channel results. */
class ChipModel(@JvmField val chips: List<String>)

/** What a channel result does. */
interface ResultActions {
    fun open(entry: Any?)
}

/** Where the results scroll to (the channel playing). */
class ResultNavigator(@JvmField val target: Any?)

/** What is on now, over the channel results. */
class NowSection(@JvmField val state: UiState, @JvmField val actions: ResultActions, @JvmField val kind: Byte) : ComposeFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        // entryName falls back to toString when the title is none of its known types.
        Widgets.text(StringResources.format("Now", null) + " \u00b7 " + entryName(state.item.title), TypeStyles.ROW_COUNT, Colors.MUTED, Modifier.padding(vertical = 8.dp))
    }
}

/** A channel result, the query marked in its name. */
class ResultRow(@JvmField val entries: List<*>, @JvmField val query: String, @JvmField val now: Long, @JvmField val navigator: ResultNavigator, @JvmField val actions: ResultActions) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
        val entry = entries[index as Int]
        Widgets.annotatedText(highlight(entryName(entry), query), TypeStyles.BODY, Colors.ON_SURFACE, Modifier.padding(vertical = 6.dp).clickable { actions.open(entry) })
    }

    companion object {
        /** The name with each place that matches the query, ignoring case, in bold. */
        fun highlight(name: String, query: String): AnnotatedString = buildAnnotatedString {
            // For example, name "BBC One HD" with query "bbc" gives a bold "BBC" and then a plain
            // " One HD". An empty query skips the loop and appends the whole name plain.
            var start = 0
            while (query.isNotEmpty()) {
                val at = name.indexOf(query, start, ignoreCase = true)
                if (at < 0) break
                append(name.substring(start, at))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(name.substring(at, at + query.length)) }
                // The search restarts after the match, so matches do not overlap: "aaa" with "aa"
                // gives a bold "aa" and a plain "a".
                start = at + query.length
            }
            append(name.substring(start))
        }
    }
}

/** The space at the end of a list. */
object ListEnd {
    @JvmField
    val footer: Any = ComposableBlock(0x6f6f7431, false, object : ComposeFunction {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) { Spacer(Modifier.height(24.dp)) }
    })
}

/**
 * The search page for a query, from the catalogue in use: below two characters the recent
 * searches and the hint, else the channels, films and series that match it, all searched at once;
 * the section searched from (first) leads, channels lead otherwise.
 */
suspend fun DataRepository.searchPage(query: String, recent: List<String>, first: Section? = null): HomeState {
    // Trimming first means a query of spaces counts as empty and shows the landing.
    val text = query.trim()
    // No recent searches gives null and not an empty strand.
    val kept = recent.takeIf { it.isNotEmpty() }?.let { Strand(StringResources.get("Recent searches", null), it) }
    val landing = LandingSections(kept, null, null)
    if (text.length < 2) {
        // Titles left part way (the watch history, newest first; an episode stands for its series),
        // then the favourites.
        val history = api.playbackRepository.loadHistory()
        val now = System.currentTimeMillis()
        // Live items and entries that are not resumable at now are dropped. An episode is keyed by
        // its seriesId, so two episodes with seriesId "30" and the same type give one key, kept
        // once by distinct.
        val watching = catalogItems(history.filter { it.type != "live" && WatchHistory.isResumable(it, now) }.map { it.type + ":" + (it.seriesId ?: it.id) }.distinct())
        val favourites = catalogItems(api.playbackRepository.loadFavourites().keys)
        // An empty list gives null, so the section is left out and not shown empty.
        fun strand(title: String, items: List<RailMedia>) = items.takeIf { it.isNotEmpty() }?.let { Strand(StringResources.get(title, null), it) }
        // The listing is active with no entries, which marks the landing mode.
        return HomeState(text, ListingState(true, 0, emptyList<Any>()), LandingSections(kept, strand("Continue watching", watching), strand("Favourites", favourites)))
    }
    val providers = api.profileRepository.providers
    val state = providers.activeConfig.value
    // Movies lead with films and series with series. Home, any other section and null lead with
    // channels.
    val lead = when (first) {
        Section.MOVIES -> SectionType.FILMS
        Section.SERIES -> SectionType.SERIES
        else -> SectionType.CHANNELS
    }
    // The lead type is searched first, then the other types in their enum order. All sections'
    // items are flattened into one list, whose size becomes the count.
    val found = (listOf(lead) + (SectionType.entries - lead)).flatMap { providers.search(text, it, state).sections }.flatMap { it.items }
    // While results show, the landing keeps only the recent searches.
    return HomeState(text, ListingState(false, found.size, found), landing)
}

/** The catalogue's channels and titles of these item keys ("live:101", "movie:201", "series:30"), in their order; keys it lacks are left out. */
private suspend fun DataRepository.catalogItems(keys: List<String>): List<RailMedia> {
    val providers = api.profileRepository.providers
    val state = providers.selection.state.value
    // Channels are keyed as "live:" + id, to match the history and favourite keys.
    val channels = api.profileRepository.profileStore.loadChannelsByKeys(state, ChannelKeySet(keys)).associateBy { "live:" + it.id }
    suspend fun titles(type: String, generation: Long?): Map<String, VodItem> {
        // "movie:201" with type "movie" gives "201". Keys of other types are skipped.
        val ids = keys.filter { it.startsWith("$type:") }.map { it.substring(type.length + 1) }
        // A type with no generation in the selection state, or no ids asked for, adds nothing.
        if (generation == null || ids.isEmpty()) return emptyMap()
        return providers.dao.vodItemsByIds(generation, ids).associateBy { "$type:" + it.itemId }
    }
    val titles = titles("movie", state.movies) + titles("series", state.series)
    // Keeps the order of keys and looks in channels first. A key found in neither map is dropped.
    return keys.mapNotNull { channels[it] ?: titles[it] }
}

/**
 * The browse screen's search while it is open (BrowseViewModel.searchVisible): the field, and the
 * search page of what is typed, looked up 180 ms after the last key (CoroutineTask kind 11 over a
 * PickedList); from a section other than home that section is searched first. A result opens its
 * page and is kept as a recent search; back closes it. False while closed.
 */
object HomeSearchPage {
    @JvmStatic
    @Composable
    fun page(repo: DataRepository, viewModel: BrowseViewModel): Boolean {
        val shown by viewModel.searchVisible.collectAsState()
        // While the page is closed nothing else runs, and the caller gets false.
        if (!shown) return false
        val browse by viewModel.uiState.collectAsState()
        // The lambda reads uiState when each search runs, not when it is remembered. Searches
        // therefore use the current recent searches and section.
        val picked = remember(viewModel) { PickedList { query -> listOf(repo.searchPage(query, viewModel.uiState.value.search.recent, viewModel.uiState.value.section)) } }
        val found by picked.state.collectAsState()
        var text by remember { mutableStateOf("") }
        val scope = rememberCoroutineScope()
        // Holds the job of the last search started, so the next keystroke can cancel it.
        val running = remember { arrayOfNulls<Job>(1) }
        fun typed(query: String) {
            // The field text and the PickedList's query are updated before the old job is
            // cancelled. The page therefore never shows a query other than the one typed.
            text = query
            picked.state.update { it.copy(query = query) }
            running[0]?.cancel()
            running[0] = scope.launch { CoroutineTask(picked, query, 11.toByte()).invoke(null) }
        }
        // Runs once for each PickedList, searching the empty query so the landing shows before
        // anything is typed.
        LaunchedEffect(picked) { typed("") }
        val actions = remember(viewModel) {
            object : HomeActions {
                override fun search(query: String) = typed(query)

                override fun forget(query: String) {
                    viewModel.forgetSearch(query)
                    // Searching the current query again rebuilds the page without the forgotten
                    // search.
                    typed(picked.state.value.query)
                }

                override fun open(entry: Any?) {
                    // The query is recorded before the page closes, so an opened result is kept as
                    // a recent search.
                    viewModel.search(picked.state.value.query)
                    viewModel.searchVisible.value = false
                    if (entry is RailMedia) DetailPage.open(viewModel, repo, entry)
                    // A channel is found as its stream item: its page opens on the channel, as its card's does.
                    if (entry is StreamItem) viewModel.viewModelScope.launch {
                        val state = repo.api.profileRepository.providers.selection.state.value
                        // If the channel is not found, nothing opens. The page stays closed either
                        // way.
                        repo.api.profileRepository.profileStore.loadChannelsByKeys(state, ChannelKeySet(listOf(entry.contentId))).firstOrNull()?.let { DetailPage.open(viewModel, repo, it) }
                    }
                }
            }
        }
        BackHandler { viewModel.searchVisible.value = false }
        Column(Modifier.fillMaxSize().testTag("search")) {
            TextField(text, { typed(it) }, Modifier.fillMaxWidth().testTag("search-field"), placeholder = { Text(StringResources.format("Search", null)) }, singleLine = true)
            // Nothing is drawn under the field until the first HomeState arrives.
            val page = found.results.firstOrNull() as? HomeState
            if (page != null) {
                // A hint is given only outside the home section.
                val hint = browse.section.takeIf { it != Section.HOME }?.let { HintSource(it) }
                LazyColumn(Modifier.fillMaxWidth()) {
                    HomeScreenContent(emptyList<Any>(), page, System.currentTimeMillis(), actions, null, page.listing, hint).invoke(ComposeScopeBuilder(this))
                }
            }
        }
        return true
    }
}
