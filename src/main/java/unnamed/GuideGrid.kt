/*
 * Builds and draws the programme guide. GuideState.load assembles the lineup, the groups and a
 * GuideUi from the app's repositories. syncPage fills the pages map one page at a time with
 * channels and their programmes in the window, and the composables read that map, so a row stays
 * empty until its page is stored. Shifting the window or choosing a group replaces ui with a copy
 * whose rowsVersion is one higher; choosing a group also swaps the rows array and clears pages.
 * page hosts the guide on the browse screen, guide lays out the screen, and cell draws one row.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

// The programme guide: channel rows over the guide's 6 h window (GuideUi.timeWindow), loaded
// twelve rows a page as PagedRowContent asks for them, and moved through time by the offset.

/** What a guide cell opens: a programme (its details) or its channel (to play it). */
interface GuideActions {
    fun openProgramme(channel: Channel, programme: Programme)

    fun openChannel(channel: Channel)
}

/** One guide row: the channel, its number, its programmes in the window, favourite and locked. */
class GuideCell(
    @JvmField val channel: Channel,
    @JvmField val number: Int,
    @JvmField val programmes: List<Programme>,
    @JvmField val favourite: Boolean,
    @JvmField val locked: Boolean,
)

/** The grid's widths in dp: the channel column, and one minute of the time axis. */
class GuideStyle(@JvmField val channelWidth: Float, @JvmField val minuteWidth: Float)

/** The height of a guide row, in dp. */
class BandMetrics(@JvmField val height: Float) {
    fun bandHeight(): Float = height
}

/** The scope of a guide row's list item. */
class PageScope(@JvmField val real: LazyItemScope)

/** A block that an effect launches. */
abstract class SuspendBlock : suspend (CoroutineScope) -> Unit

/**
 * The guide's state: the grid's GuideUi (window, groups, favourites, parental lock, the playing
 * row), the rows loaded by page, the group shown and the programme whose details show.
 */
class GuideState(
    private val store: ChannelStore,
    private val epg: EpgRepository,
    @JvmField val catalog: ChannelCatalog,
    @JvmField val actions: GuideActions,
    private val groups: List<ChannelGroup>,
    initial: GuideUi,
    // The lineup's catalog positions (the full list's, in the user's order): its rows and their numbers.
    private val lineup: IntArray,
) : GroupPicker {
    @JvmField
    val ui: MutableState<GuideUi> = mutableStateOf(initial)

    /**
     * Loaded rows keyed by page number; each list has one entry per row of the page, null where
     * the store returned no channel. A page missing from the map has not been loaded, and cell
     * then receives null.
     */
    @JvmField
    val pages: SnapshotStateMap<Int, List<GuideCell?>> = mutableStateMapOf()

    /**
     * The programme whose details show; a programme cell sets it together with selectedChannel,
     * and the details need both.
     */
    @JvmField
    val selected: MutableState<Programme?> = mutableStateOf(null)

    /** The channel of the programme opened. */
    @JvmField
    val selectedChannel: MutableState<Channel?> = mutableStateOf(null)

    /** The group shown; null shows all channels. */
    @JvmField
    val group: MutableState<String?> = mutableStateOf(null)

    /** The title on now in the playing row, once its page is loaded. */
    @JvmField
    var label: String? = null

    // The catalog positions of the rows: the lineup's, or the group's.
    private var rows: IntArray = lineup

    /** Loads the page's rows (twelve channels) with their programmes in the window. */
    suspend fun syncPage(page: Int) {
        // ui is read once, so the window, favourites and lock settings all come from the same
        // state even if ui changes while this suspends.
        val config = ui.value
        val window = config.timeWindow()
        // Both bounds are clamped to the row count. With 30 rows, page 2 takes positions 24 to 29
        // (six rows), and page 3 takes an empty range, so a page past the end stores an empty
        // list.
        val positions = rows.copyOfRange(minOf(page * PAGE_SIZE, rows.size), minOf((page + 1) * PAGE_SIZE, rows.size))
        val channels = store.loadChannelsAt(catalog, positions)
        // With no import generation, no programmes are queried and every row is stored with an
        // empty programme list.
        val generation = epg.stateView.value.importGeneration
        val schedule = if (generation == null) emptyMap() else epg.loadChannelProgrammes(generation, channels.mapNotNull { it?.epgId }, window.start, window.end)
        // A row's number is its catalog position's place in the lineup counted from 1, so a
        // position not found in the lineup gets 0. Favourites are matched by channelKey, and the
        // lock check uses the parental settings with the channel's group.
        pages[page] = channels.mapIndexed { index, channel ->
            channel?.let {
                val key = channelKey(it)
                GuideCell(it, lineup.indexOf(positions[index]) + 1, schedule[it.epgId].orEmpty(), key in config.favorites.keys, isChannelLocked(config.parental, key, it.group))
            }
        }
        val playing = config.playingRow
        // Only the page holding the playing row refreshes the label; playingRow 14 is page 1,
        // entry 2. The label is the first programme that starts at or before now and stops after
        // it, or null when none is on.
        if (playing != null && playing / PAGE_SIZE == page) {
            label = pages[page]?.getOrNull(playing % PAGE_SIZE)?.programmes?.firstOrNull { it.start <= config.now && config.now < it.stop }?.title
        }
    }

    /** A row's channel cell: opens the channel. */
    fun open(position: Int) {
        // Uses the same page arithmetic as syncPage: position 14 is entry 2 of page 1. An unloaded
        // page or a null entry returns without opening anything.
        val cell = pages[position / PAGE_SIZE]?.getOrNull(position % PAGE_SIZE) ?: return
        actions.openChannel(cell.channel)
    }

    /** Moves the window by the offset's step (negative earlier); the rows load again for it. */
    fun shift(by: Long) {
        val config = ui.value
        // A set bit in the flags keeps the config's field, so clearing bits 2 and 64 makes those
        // two fields take the values passed here, while every other field is kept. Pages already
        // loaded are left in place.
        ui.value = GuideUi.copy(config, 0L, config.offsetMs + by, null, 0, 0, null, config.rowsVersion + 1, null, null, null, KEEP_ALL and 2.inv() and 64.inv())
    }

    /** Whether the group picker (AppUtils.GroupSearchList) shows, and its filter. */
    @JvmField
    val picking: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val groupQuery: MutableState<String> = mutableStateOf("")

    /** The groups as the picker lists them, with their channel counts. */
    fun groupInfos(): List<GroupInfo> = groups.map { GroupInfo(it.name, it.indices.size) }

    /** The group chip opens the group picker. */
    override fun pickGroup() {
        picking.value = true
    }

    /** Shows the group's rows (null: all channels) and closes the picker. */
    fun showGroup(next: String?) {
        // rows is replaced before pages is cleared and ui is copied, so any page loaded afterwards
        // slices the new rows.
        picking.value = false
        group.value = next
        // A null name, or a name that no group has, falls back to the whole lineup.
        rows = groups.firstOrNull { it.name == next }?.indices ?: lineup
        // Page numbers now index a different rows array, so pages built from the old one would
        // show the wrong channels.
        pages.clear()
        val config = ui.value
        // Bits 16 and 64 are cleared from KEEP_ALL, so two fields take the values passed here
        // while every other field keeps the config's.
        ui.value = GuideUi.copy(config, 0L, 0L, null, 0, rows.size, null, config.rowsVersion + 1, null, null, null, KEEP_ALL and 16.inv() and 64.inv())
    }

    companion object {
        /**
         * Rows per page, used alike by syncPage, open and the playing-row check.
         */
        const val PAGE_SIZE = 12
        /**
         * One hour in milliseconds, the step of Earlier and Later.
         */
        const val STEP_MS = 3_600_000L
        /**
         * Six hours, 21,600,000 ms; cell clips programmes to windowStart plus this.
         */
        const val WINDOW_MS = 6 * 3_600_000L

        // GuideUi.copy's flags that keep every field.
        private const val KEEP_ALL = 1 or 2 or 4 or 8 or 16 or 32 or 64 or 1024 or 2048 or 4096

        /** The guide of the catalogue in use at now, with the playing channel's row marked; null without one. */
        @JvmStatic
        suspend fun load(graph: AppComponents, actions: GuideActions, now: Long, playing: Channel?): GuideState? {
            val store = graph.profileRepository.profileStore
            // Without a catalogue there is no guide, and the caller gets null.
            val catalog = store.state.value.catalog ?: return null
            // The groups as the user keeps and orders them (the full list's), as BrowseSources' firstChannels reads them.
            val groups = graph.libraryRepository.lineup(store.state.value)
            // With no kept groups, every catalog position is a row in catalog order, from 0 to
            // size minus 1.
            val lineup = if (groups.isEmpty()) IntArray(catalog.size) { it } else ProfileSync.lineupIndices(groups)
            val epg = graph.profileRepository.epgRepository
            // The load status is decided once, here, from whether any EPG import exists.
            val status = if (epg.stateView.value.importGeneration != null) GuideLoadState.READY else GuideLoadState.NONE
            // The playing channel is found by key in the catalog, then by place in the lineup. A
            // channel not in the lineup gives -1, which takeIf turns into no playing row.
            val playingRow = playing?.let { store.indexOfKey(catalog, channelKey(it)) }?.let { lineup.indexOf(it) }?.takeIf { it >= 0 }
            // Lock settings and favourites are loaded once, here, and syncPage reads them from ui
            // afterwards.
            val ui = GuideUi(now, 0L, groups.map { ChannelGroupItem(it.name) }, lineup.size, lineup.size, status, 0,
                graph.playbackRepository.loadLockSettings(), graph.playbackRepository.loadFavourites(), playingRow)
            return GuideState(store, epg, catalog, actions, groups, ui, lineup)
        }
    }
}

/** Loads a page of the guide when it comes into view (kind 2). */
class PageSyncEffect(@JvmField val state: GuideState, @JvmField val page: Int, completion: Any?, @JvmField val kind: Byte) : SuspendBlock() {
    /**
     * The scope argument is unused; the block just runs syncPage for its page.
     */
    override suspend fun invoke(scope: CoroutineScope) = state.syncPage(page)
}

/** A guide row's channel cell clicked (kind 1). */
class CellClick(@JvmField val state: GuideState, @JvmField val position: Int, @JvmField val kind: Byte) : Callback {
    override fun invoke(): Any? {
        // GuideState.open does nothing while the row's page is unloaded.
        state.open(position)
        return Unit
    }
}

object GuideComposables {
    /**
     * One guide row: the channel's number and name (a star for a favourite), which opens the
     * channel, then its programmes in the window, as wide as their time in it, each opening its
     * details; the playing row is marked. A row whose page is not loaded yet stays empty.
     */
    @JvmStatic
    @Composable
    fun cell(cell: GuideCell?, actions: GuideActions, bandHeight: Float, windowStart: Long, state: GuideState, onClick: Callback, style: GuideStyle, position: Int) {
        // playingRow and position are both row indexes, so the row at the playing index is
        // highlighted whether or not it is loaded.
        val playing = state.ui.value.playingRow == position
        Row(Modifier.fillMaxWidth().height(bandHeight.dp).background(Color((if (playing) Palette.p else Palette.background).toULong())).testTag("guide-row")) {
            if (cell != null) {
                // Two spaces separate number and name, and a favourite gets a star and a space in
                // front.
                val name = (if (cell.favourite) "\u2605 " else "") + "${cell.number}  ${cell.channel.name}"
                Widgets.text(name, TypeStyles.BODY, if (playing) Palette.titleColor else Palette.TextNormal,
                    Modifier.width(style.channelWidth.dp).clickable { onClick.invoke() }.testTag("guide-channel").padding(8.dp))
                // Example: for a window from 18:00, end is 00:00. A programme from 17:30 to 18:30
                // is clipped to 18:00 to 18:30, which is 30 minutes and, at 4 dp a minute, 120 dp
                // wide.
                val end = windowStart + GuideState.WINDOW_MS
                for (programme in cell.programmes) {
                    val from = maxOf(programme.start, windowStart)
                    val to = minOf(programme.stop, end)
                    // Programmes wholly outside the window clip to an empty or negative span and
                    // are not drawn.
                    if (to > from) {
                        // A locked row still draws its programme boxes, but the title is replaced
                        // and clicks are disabled.
                        val title = if (cell.locked) StringResources.format("Locked", null) else programme.title
                        Box(Modifier.width(((to - from) / 60_000f * style.minuteWidth).dp).fillMaxHeight().border(1.dp, Color(Palette.Border.toULong()))
                            .clickable(enabled = !cell.locked) {
                                // selected and selectedChannel are set before the action runs, so
                                // the details show even where the action does nothing, as on the
                                // browse screen.
                                state.selected.value = programme
                                state.selectedChannel.value = cell.channel
                                actions.openProgramme(cell.channel, programme)
                            }.testTag("guide-programme").padding(6.dp)) {
                            Widgets.text(title, TypeStyles.BODY, Palette.bodyColor)
                        }
                    }
                }
            }
        }
    }

    /**
     * The browse screen's guide while it is open (BrowseViewModel.guideVisible), over the
     * catalogue in use: a channel cell opens the channel's page; back closes it. False while closed.
     */
    @JvmStatic
    @Composable
    fun page(repo: DataRepository, viewModel: BrowseViewModel): Boolean {
        val shown by viewModel.guideVisible.collectAsState()
        // Returning false without composing anything lets the caller draw its own content while
        // the guide is closed.
        if (!shown) return false
        // Remembered per view model, so the same object is handed to GuideState.load across
        // recompositions.
        val actions = remember(viewModel) {
            object : GuideActions {
                /**
                 * Empty: programme details come from GuideState.selected, which the cell sets
                 * itself.
                 */
                override fun openProgramme(channel: Channel, programme: Programme) {}

                override fun openChannel(channel: Channel) {
                    // The guide is closed before the channel page opens.
                    viewModel.guideVisible.value = false
                    DetailPage.open(viewModel, repo, channel)
                }
            }
        }
        // Loads once per view model, starting from null. Until the load finishes, or when there is
        // no catalogue, nothing is drawn, but the function still returns true. No playing channel
        // is passed, so no row is marked.
        val state by produceState<GuideState?>(null, viewModel) { value = GuideState.load(repo.api, actions, System.currentTimeMillis(), null) }
        BackHandler { viewModel.guideVisible.value = false }
        state?.let { guide(it) }
        return true
    }

    /**
     * The guide screen: the group chip, the window with Earlier and Later, the guide picture (the
     * channel's logo, ComposeLambda2 kind 6) and the details of the programme opened, then the rows.
     */
    @JvmStatic
    @Composable
    fun guide(state: GuideState) {
        val config = state.ui.value
        val window = config.timeWindow()
        // At 4 dp a minute, the 360-minute window is 1440 dp of programmes beside the 140 dp
        // channel column.
        val style = GuideStyle(140f, 4f)
        val metrics = BandMetrics(56f)
        // Formats HH:mm in the default time zone; Locale.ROOT keeps the digits the same in every
        // language.
        val time = SimpleDateFormat("HH:mm", Locale.ROOT)
        Column(Modifier.fillMaxSize().testTag("guide")) {
            Box(Modifier.padding(8.dp)) {
                ScreenContentLambda(state.group.value, state, config, 12.toByte()).invoke(object : ScopeHolder, BoxScope by this {}, Composer.of(currentComposer), 0)
            }
            if (state.picking.value) {
                // The group picker: the filter, the group in use first (picking it shows all
                // channels again), then the groups that match with their counts.
                val groups = remember(state) { state.groupInfos() }
                val onQuery = object : Analytics {
                    override fun invoke(p1: Any?): Any? {
                        state.groupQuery.value = p1 as String
                        return Unit
                    }
                }
                val onSelect = object : Analytics {
                    override fun invoke(p1: Any?): Any? {
                        // A null pick shows all channels again; otherwise the group's name selects
                        // its rows.
                        state.showGroup((p1 as GroupInfo?)?.name)
                        return Unit
                    }
                }
                // The leading entry is matched by name to the group shown, so it is null while all
                // channels show; loading is false and no scroll state is passed.
                AppUtils.GroupSearchList(groups, null, state.groupQuery.value, onQuery, onSelect, Modifier.heightIn(max = 360.dp).testTag("guide-groups"),
                    groups.firstOrNull { it.name == state.group.value }, false, null, Composer.of(currentComposer), 0, 0x100)
            }
            Row(Modifier.padding(8.dp)) {
                // Each click moves the window one hour earlier, or one hour later below.
                Widgets.text(StringResources.format("Earlier", null), TypeStyles.BODY, Palette.accentColor, Modifier.clickable { state.shift(-GuideState.STEP_MS) }.testTag("guide-earlier").padding(8.dp))
                // Start and end of the shifted window, joined by an en dash.
                Widgets.text(time.format(Date(window.start)) + " \u2013 " + time.format(Date(window.end)), TypeStyles.BODY, Palette.TextNormal, Modifier.padding(8.dp))
                Widgets.text(StringResources.format("Later", null), TypeStyles.BODY, Palette.accentColor, Modifier.clickable { state.shift(GuideState.STEP_MS) }.testTag("guide-later").padding(8.dp))
            }
            val programme = state.selected.value
            val channel = state.selectedChannel.value
            // Details show only once a programme cell has set both values.
            if (programme != null && channel != null) {
                val picture = object : ComposeFunction {
                    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = composeWith(composer) {
                        HmComposables.Artwork(channel.logo.orEmpty(), Modifier.fillMaxSize())
                    }
                }
                ComposeLambda2(ContentHolder(picture), 6.toByte()).invoke(UiModifier.of(Modifier.width(240.dp)), Composer.of(currentComposer), 0)
                Column(Modifier.padding(8.dp).testTag("guide-details")) {
                    Widgets.text(programme.title, TypeStyles.ROW_TITLE, Palette.TextNormal)
                    Widgets.text(time.format(Date(programme.start)) + " \u2013 " + time.format(Date(programme.stop)), TypeStyles.BODY, Palette.bodyColor)
                    programme.description?.let { Widgets.text(it, TypeStyles.BODY, Palette.bodyColor) }
                }
            }
            LazyColumn(Modifier.fillMaxWidth()) {
                // One item per row of the current row count; each item asks PagedRowContent for
                // the row at its index, passing config, pages and the actions.
                items(config.rowCount) { index ->
                    PagedRowContent(config, state, state.pages, state.actions, style, metrics).invoke(PageScope(this), index, Composer.of(currentComposer), 0)
                }
            }
        }
    }
}
