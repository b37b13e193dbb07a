/*
 * Turns a browse selection into a title page and hands playback to the player screen. open
 * resolves a rail entry to a MediaItem in the browse view model's scope and stores it in
 * openedItem, which opened reads back as state. Page ties a DetailViewModel to the title and
 * reloads watch history on every save. From that state and history it builds the hero, the sheet,
 * the trailer overlay and the season list. Play choices go through PageActions into a shared
 * watching state; while it is set, Page shows only Player, whose view models sit in a ScreenStore
 * that is cleared when the screen is left. EpisodePlay gives both the episode item, the progress
 * and the next-episode choice.
 */
package unnamed

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// A title's detail page, opened from the browse screen (BrowseViewModel.openedItem): its hero
// buttons (ChannelActionsContent kind 0), its detail sheet (PlayerSheetLambda kind 0: play, start
// over, trailer, My List, description, credits) and, for a series, its episodes header
// (TrackPickerContent kind 2), over DetailViewModel. Watch hands the item to the player.
object DetailPage {
    /** The browse screen's opened title, or null while none is. */
    @JvmStatic
    fun opened(viewModel: BrowseViewModel, composer: androidx.compose.runtime.Composer): MediaItem? {
        var item: State<MediaItem?>? = null
        // item stays null unless content runs the lambda before returning; item!! then throws
        // instead of giving a stale value.
        composer.content { item = viewModel.openedItem.collectAsState() }
        // Read here, so that a change recomposes the caller.
        return item!!.value
    }

    /** Opens a rail's item: a channel, a film or a series (the catalogue's series generation holds it). */
    @JvmStatic
    fun open(viewModel: BrowseViewModel, repo: DataRepository, media: RailMedia) {
        // Runs in the browse view model's scope, so if that scope ends first, openedItem is never
        // set.
        viewModel.viewModelScope.launch {
            val item = when (media) {
                is Channel -> media.toMediaItem()
                is VodItem -> {
                    // A VOD item opens as a series only when the selected provider has a series
                    // generation and the dao finds this item's id in it; otherwise it opens as a
                    // movie.
                    val providers = repo.api.profileRepository.providers
                    val series = providers.selection.state.value.series
                    val isSeries = series != null && providers.dao.vodItemsByIds(series, listOf(media.itemId)).isNotEmpty()
                    media.toMediaItem(if (isSeries) "series" else "movie")
                }
            }
            viewModel.openedItem.value = item
        }
    }

    @JvmStatic
    fun page(repo: DataRepository, media: MediaItem, onClose: Callback, composer: androidx.compose.runtime.Composer) {
        composer.content { Page(repo, media, onClose) }
    }

    @Composable
    fun Page(repo: DataRepository, media: MediaItem, onClose: Callback) {
        // A key such as "detail:movie:42" gives each title its own model in the owner's store;
        // reopening that title reuses the model and its loaded state.
        val model = viewModel(key = "detail:" + media.type + ":" + media.id) { DetailViewModel(repo, media) }
        val state by model.uiState.collectAsState()
        // Held as Any?, so the overlay below tests it with == true, and any other value hides the
        // trailer.
        val trailerShown = remember { MutableValue(mutableStateOf<Any?>(false)) }
        val episodesShown = remember { mutableStateOf(true) }
        val season = remember { mutableStateOf<Int?>(null) }
        val watching = remember { mutableStateOf<MediaItem?>(null) }
        val actions = remember(model) { PageActions(model, repo, watching, trailerShown) }
        BackHandler { onClose.invoke() }
        // Watch opens the player screen over the page; its Back comes back here.
        watching.value?.let { item ->
            // The player screen holds its own view models (Player): leaving it stops the player and
            // keeps where it stopped, and the next Watch or Start over makes a new one.
            Player(repo.api, item, { watching.value = it }) { watching.value = null }
            // Returning early drops everything remembered below while the player shows; when the
            // player closes, those parts start again, so the history effect reloads from scratch.
            return
        }
        val details = state.details
        // Null when the key is missing, is not a JSON primitive, is JSON null or is blank.
        fun field(name: String): String? = (details?.get(name) as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        val isSeries = media.type == "series"
        // A live channel has no film's or show's description: its page names it a channel, of its group.
        val channel = if (media.type == "live") listOfNotNull(StringResources.translate("Live channel", null), media.group).joinToString(" \u00b7 ") else null
        // Falls back from plot to description to the channel line; a film with neither field has
        // no description.
        val show = ShowState(ShowItem(media, field("plot") ?: field("description") ?: channel, field("youtube_trailer")), state.isFavourite)
        // With neither genre nor director, the empty join becomes null instead of an empty line.
        val credits = CreditsInfo(listOfNotNull(field("genre"), field("director")).joinToString(" · ").ifEmpty { null }, field("cast"))
        val history = remember(model) { mutableStateOf<List<HistoryEntry>>(emptyList()) }
        androidx.compose.runtime.LaunchedEffect(media) {
            // Read again at each save of the history: where the player stopped is kept after its
            // screen is left. (A collection of the store's data begun while the player's save writes,
            // as the page comes back, can keep the value before it: DataStore 1.2.1.)
            val playback = repo.api.playbackRepository
            // Every historySaved emission triggers a full loadHistory; until the flow emits,
            // history stays empty and no Start over is offered.
            playback.historySaved.collect { history.value = playback.loadHistory() }
        }
        // A series' Watch names and plays its next episode (EpisodePlay.next).
        val allEpisodes = state.seasons.filterIsInstance<Episode>()
        // Only a series picks an episode, so for films and channels Watch plays the title itself.
        val next = if (isSeries) EpisodePlay.next(allEpisodes, history.value) else null
        // SideEffect runs after each committed composition, so play reads the episode the label
        // names, never one from a discarded pass.
        androidx.compose.runtime.SideEffect { actions.next = next }
        // A series looks up the entry of its next episode; a film or channel looks up its own id.
        val entry = if (next != null) EpisodePlay.entry(history.value, next) else WatchHistory.find(history.value, media.id)
        // Start over needs a saved position above zero: no entry counts as 0.0 and hides it, while
        // an entry at 12.5 shows it.
        val header = PlaybackHeader(
            StringResources.translate(if (media.type == "live") "Watch live" else "Watch", null),
            next?.let { "S${it.season} E${it.number}" },
            (entry?.position ?: 0.0) > 0.0,
        )
        val composer = Composer.of(currentComposer)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp).testTag("detail"), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Widgets.text(media.title, TypeStyles.TITLE, Palette.subtitleColor, null, 2, 2)
            val watch = object : Callback {
                override fun invoke(): Any? = actions.play(show, header, false)
            }
            val episodes = if (isSeries) object : Callback {
                override fun invoke(): Any? {
                    episodesShown.value = !episodesShown.value
                    return Unit
                }
            } else null
            val list = object : Callback {
                override fun invoke(): Any? = actions.toggleFavourite()
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ComposableLambdas.create(-1, ChannelActionsContent(ChannelDetails("", media.type == "live"), watch, episodes, state.isFavourite, list, show.item.trailer, trailerShown), composer)
                    .invoke(RowContentScope, currentComposer, 0)
            }
            ComposableLambdas.create(-2, PlayerSheetLambda(false, header, show, MediaMeta(isSeries), credits, actions), composer)
                .invoke(ColumnContentScope, currentComposer, 0)
            val trailer = show.item.trailer
            // Needs both a trailer id and the flag at exactly true, so a title without a trailer
            // never shows the overlay.
            if (trailer != null && trailerShown.value == true) {
                // The trailer overlay (ChannelListContent kind 2): the player fitted 16:9, its
                // starting or failure text, and Close.
                val playback = remember(trailer) { mutableStateOf<Any?>(TrailerStatus.IDLE) }
                val failure = remember(trailer) { mutableStateOf<Any?>(null) }
                // Built once; it only clears the flag, after which the keyed states above leave
                // the composition with the overlay.
                val close = remember {
                    object : Callback {
                        override fun invoke(): Any? {
                            trailerShown.value = false
                            return Unit
                        }
                    }
                }
                BoxWithConstraints(Modifier.testTag("detail-trailer")) {
                    val overlay = ChannelListContent(close, playback, failure, trailer, media.title, media.title)
                    ComposableLambdas.create(-4, overlay, Composer.of(currentComposer)).invoke(ConstraintsScope(this, LocalDensity.current.density), currentComposer, 0)
                }
            }
            if (isSeries && episodesShown.value) {
                // One season at a time (the first until another is picked), its own episodes under it.
                val series = SeriesState.of(state, season.value)
                Box(Modifier.padding(top = 72.dp)) {
                    val progress = EpisodePlay.progress(allEpisodes, history.value)
                    ComposableLambdas.create(-3, TrackPickerContent(true, series, progress, state, SeriesEpisodes(model)), composer)
                        .invoke(ContentScope(this), currentComposer, 0)
                }
                // Seasons keep the order in which they first appear among the episodes; the picker
                // shows only with two or more.
                val seasons = allEpisodes.map { it.season }.distinct()
                if (seasons.size > 1) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The shown season's button is the selected one; picking another stores it
                        // and recomposes with that season's episodes.
                        seasons.forEach { n ->
                            Widgets.outlinedButton(StringResources.get("Season {n}", mapOf("n" to n)), { season.value = n }, Modifier.testTag("season"), true, n == series.season)
                        }
                    }
                }
                series.episodes.forEach { episode ->
                    Widgets.text("${episode.number}. ${episode.title}", TypeStyles.BODY, Palette.bodyColor, Modifier.testTag("episode").clickable { actions.playEpisode(media, episode, false) }, 1, 2)
                }
            }
        }
    }

    /** The player screen (PlayerUi.PlayerScreen) playing the item; a channel chosen on it plays next. */
    @Composable
    fun Player(graph: AppComponents, item: MediaItem, onItem: (MediaItem) -> Unit, onBack: () -> Unit) {
        // One PlayerModel per graph, for as long as the player stays composed.
        val model = remember(graph) { PlayerModel(PlaybackEngine(graph), lazyOf(graph.playbackRepository), lazyOf(AppSettings(false))) }
        val configuration = LocalConfiguration.current
        // A smallest width under 600dp is a phone, so 411 gives PHONE and 800 gives TABLET.
        val window = WindowInfo(if (configuration.smallestScreenWidthDp < 600) DeviceType.PHONE else DeviceType.TABLET, configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // Each channel chosen on the screen counts, the item it was opened with too (Previous channel).
        val picks = remember { mutableIntStateOf(0) }
        // The count rises before onItem, so the store below gets a new key. The channel's own item
        // is preferred to one built from it, and a value that is not a Channel throws
        // ClassCastException.
        val onChannel: (Any?) -> Unit = { channel -> picks.intValue++; (channel as Channel).let { onItem(it.item ?: it.toMediaItem()) } }
        // The guide's side panel and sheet: a channel chosen on them plays next, as on the screen.
        val current = rememberUpdatedState(onChannel)
        // Built once per graph, so it calls through rememberUpdatedState to reach the newest
        // onChannel rather than the first one.
        val guide = remember(graph) { ScreenGuide(graph) { current.value(it) } }
        // The screen holds its view model as its own destination would: leaving the screen, or
        // a channel chosen on it, clears it (the player stopped, the item's position saved).
        val store = remember(item, picks.intValue) { ScreenStore() }
        // View models asked for inside the player screen come from this store, not from the page's
        // owner.
        CompositionLocalProvider(LocalViewModelStoreOwner provides store) {
            PlayerUi.PlayerScreen(PlayerProvider(model), "browse", Channels.of(item), window, onBack, onChannel, null, WatchProgress(graph.playbackRepository), false, null, guide, null, null, Composer.of(currentComposer), 0, 0)
        }
    }
}

/** The view models of one screen: cleared when the screen leaves the composition. */
class ScreenStore : ViewModelStoreOwner, RememberObserver {
    /**
     * Clearing calls onCleared on every view model it holds.
     */
    override val viewModelStore = ViewModelStore()

    override fun onRemembered() {}

    override fun onForgotten() = viewModelStore.clear()

    /**
     * Abandoned means the remembering composition was discarded, so view models made during it are
     * cleared as well.
     */
    override fun onAbandoned() = viewModelStore.clear()
}

/** The detail page's actions on the title: play it (from its start or where it stopped), its trailer, My List. */
class PageActions(private val model: DetailViewModel, private val repo: DataRepository, private val watching: MutableState<MediaItem?>, private val trailerShown: MutableValue) : DetailActions {
    // A series' episode that Watch plays (the one its label names).
    var next: Episode? = null

    // The player screen opens on the item (a series' next episode); its view model, made by the
    // app's factory, plays it, from 0 for Start over (resumePosition 0) and else where it stopped.
    override fun play(show: ShowState, header: PlaybackHeader, fromStart: Boolean) {
        // Copied to a local because a mutable property cannot be smart-cast to non-null.
        val episode = next
        if (episode != null) return playEpisode(show.item.media, episode, fromStart)
        // A series whose episodes are not in yet: the one its label will name plays once they are.
        if (show.item.media.type == "series") {
            model.viewModelScope.launch {
                // Waits for the first state with episodes; if none arrive, it waits until the
                // model's scope ends, and nothing plays.
                val episodes = model.uiState.map { it.seasons.filterIsInstance<Episode>() }.first { it.isNotEmpty() }
                // History is loaded afresh here rather than taken from the page, and the same rule
                // picks the episode; a null pick plays nothing.
                EpisodePlay.next(episodes, repo.api.playbackRepository.loadHistory())?.let { playEpisode(show.item.media, it, fromStart) }
            }
            return
        }
        // Start over copies the item with resumePosition 0.0; otherwise the item goes as it is,
        // with whatever position it carries.
        watching.value = if (fromStart) show.item.media.copy(resumePosition = 0.0) else show.item.media
    }

    fun playEpisode(series: MediaItem, episode: Episode, fromStart: Boolean) {
        val item = EpisodePlay.item(series, episode)
        watching.value = if (fromStart) item.copy(resumePosition = 0.0) else item
    }

    override fun trailer() {
        trailerShown.value = true
    }

    override fun toggleFavourite() {
        // Loads, toggles and saves, then sets isFavourite from whether the key is now among the
        // saved keys, so the sheet follows what was written.
        model.viewModelScope.launch {
            val playback = repo.api.playbackRepository
            val key = ComposeHelpers.buildKey(model.state.value.media)
            val favourites = playback.loadFavourites().toggle(key)
            playback.saveFavourites(favourites)
            model.state.update { it.copy(isFavourite = key in favourites.keys) }
        }
    }
}

/** A series' episodes as its page plays them: an episode's item, how far each was watched, and the next one. */
object EpisodePlay {
    // The series' item on the episode's id and stream, as PlayerViewModel.playEpisode makes it.
    fun item(series: MediaItem, episode: Episode): MediaItem = series.copy(
        id = episode.id?.takeIf { it.isNotEmpty() } ?: (series.id + ":s" + episode.season + "e" + episode.number),
        title = series.title + " \u2014 " + episode.title,
        url = episode.url,
        seasons = emptyList(),
        seriesId = series.id,
        seriesTitle = series.title,
        duration = episode.duration?.takeIf { it > 0.0 },
        season = episode.season,
        episode = episode.number,
        episodeId = episode.id,
        episodeTitle = episode.title,
    )

    // The episode's history entry (the player keeps an episode under the series' type and its id).
    fun entry(history: List<HistoryEntry>, episode: Episode): HistoryEntry? =
        history.firstOrNull { it.type == "series" && it.id == episode.id }

    // Each episode's progress by its id: watched once it was played to its end.
    fun progress(episodes: List<Episode>, history: List<HistoryEntry>): Map<String?, EpisodeProgress> =
        episodes.mapNotNull { episode ->
            entry(history, episode)?.let { episode.id to EpisodeProgress(it.position, it.duration, it.position > 0.0 && !WatchHistory.isResumable(it, 0L)) }
        }.toMap()

    // The episode left part way most recently (the history is newest first), else the first not
    // watched to its end, else the first.
    fun next(episodes: List<Episode>, history: List<HistoryEntry>): Episode? {
        // Walks the history newest first. The first entry of type series that matches an episode
        // id and is still resumable wins; other titles and finished episodes are skipped.
        val resumed = history.firstNotNullOfOrNull { entry ->
            episodes.firstOrNull { entry.type == "series" && it.id == entry.id }?.takeIf { WatchHistory.isResumable(entry, 0L) }
        }
        val progress = progress(episodes, history)
        // With nothing resumable and episodes 1 and 2 watched but not 3, episode 3 is picked. With
        // all of them watched, the first is picked; with no episodes, the result is null.
        return resumed ?: episodes.firstOrNull { progress[it.id]?.watched != true } ?: episodes.firstOrNull()
    }
}
