/*
 * Builds and holds the app-wide object graph: one supervisor scope on Dispatchers.Default whose
 * failures go to ScopeErrorHandler, a SessionStore, the backend base URL and many components
 * wrapped in lazy, each built by ComponentFactory or StaticFactory from a numeric selector. The
 * typed getters further down force those lazies and cast their values, so a component is only
 * created when something first reads it. Property initialisers and init blocks run from top to
 * bottom, so pagingRepository can only be built after pagingHelperAlt and the other helpers it
 * takes exist. A few suspend helpers read the settings, profile and playback components to decide
 * on trailers, guide loading and pending submissions.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import app.fenrivan.mobile.MobileApp
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.OkHttpClient

class AppComponents(@JvmField val app: MobileApp) {

    /**
     * SupervisorJob means that one failed child coroutine does not cancel its siblings or the
     * scope.
     */
    @JvmField
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ScopeErrorHandler(CoroutineExceptionHandler.Key, 1))

    @JvmField
    val store: SessionStore = SessionStore()
    // The system property app.base_url points the backend elsewhere (a server on this machine).
    val baseUrl: String = System.getProperty("app.base_url", "https://www.media-portal.example").trim().trimEnd('/')

    // Components are created on first access.
    val catalogState = lazy(StaticFactory(14))
    val motionSettingsState = lazy(ComponentFactory(this, 1))
    @JvmField
    val genreState = lazy(StaticFactory(16))

    init {
        // Listen for registry entries and load them in the background.
        val registry = EntryRegistry.instance
        val entrySerializer = ListSerializer(RegistryEntry.serializer())
        // A readySignal that has already completed is replaced with a new, incomplete future; one
        // that is still pending is left in place.
        if (registry.readySignal.isDone()) {
            registry.readySignal = CompletableFuture()
        }
        // The listener is registered before the loading task is launched, and both use the same
        // list serializer for RegistryEntry.
        registry.listeners.add(RegistryListener(this, entrySerializer, 1))
        scope.launch(block = RegistryTask(this, entrySerializer, registry, null, 3))
    }

    val browseState = lazy(ComponentFactory(this, 12))
    val searchState = lazy(ComponentFactory(this, 13))
    val playbackState = lazy(ComponentFactory(this, 14))
    val libraryState = lazy(ComponentFactory(this, 15))
    val trailerState = lazy(ComponentFactory(this, 16))
    val watchlistState = lazy(ComponentFactory(this, 17))
    val historyState = lazy(ComponentFactory(this, 18))
    @JvmField
    val favoritesState = lazy(StaticFactory(15))
    val homeState = lazy(ComponentFactory(this, 19))
    val detailState = lazy(ComponentFactory(this, 21))

    /**
     * The checker gets the shared event bus, two ScopedTasks, the app scope and its own Mutex, and
     * is then registered on the bus through a CheckerListener.
     */
    val updateChecker: UpdateChecker = run {
        val eventBus = AppEventBus.instance
        val checkTask = ScopedTask(this, null, 2)
        val applyTask = ScopedTask(this, null, 5)
        val checker = UpdateChecker()
        checker.eventBus = eventBus
        checker.checkTask = checkTask
        checker.applyTask = applyTask
        checker.scope = scope
        checker.lock = Mutex()
        eventBus.listeners.add(CheckerListener(checker, 24))
        checker
    }

    @JvmField
    val sessionStore = SessionSync(scope)

    val episodeState = lazy(ComponentFactory(this, 22))
    val seasonState = lazy(ComponentFactory(this, 23))
    val castState = lazy(ComponentFactory(this, 24))
    val subtitleState = lazy(ComponentFactory(this, 25))
    val settingsState = lazy(ComponentFactory(this, 26))
    val profileState = lazy(ComponentFactory(this, 27))
    val accountState = lazy(ComponentFactory(this, 0))
    @JvmField
    val notificationState = lazy(ComponentFactory(this, 2))
    val downloadState = lazy(ComponentFactory(this, 3))
    val navigationHelper = NavigationHelper(this)
    val pagingHelper = PagingHelper(this)
    /**
     * This second helper is the first argument to PagingRepository below.
     */
    val pagingHelperAlt = PagingHelper(this)
    @JvmField
    val ratingState: Lazy<Any?>
    // The player's preferences (AppContainer.settings).
    val playerPreferences = lazy { PlayerPreferences() }
    val reviewState: Lazy<Any?>
    val bookmarkState: Lazy<Any?>
    val recommendationState: Lazy<Any?>

    val pagingSourceFactory: PagingSourceFactory
    val transformHelper: TransformHelper
    val pagingRepository: PagingRepository

    init {
        val queuePagingHelper = PagingHelper(this)
        val queueTransformHelper = TransformHelper(this)
        ratingState = lazy(ComponentFactory(this, 4))
        reviewState = lazy(ComponentFactory(this, 5))
        bookmarkState = lazy(ComponentFactory(this, 6))
        recommendationState = lazy(ComponentFactory(this, 7))
        pagingSourceFactory = PagingSourceFactory().apply {
            appComponents = this@AppComponents
            pagingHelper = PagingHelper(this@AppComponents)
        }
        val listTransformHelper = TransformHelper(this)
        val detailTransformHelper = TransformHelper(this)
        val validationHelper = ValidationHelper(this)
        val contentHelper = ContentHelper(this)
        transformHelper = TransformHelper(this)
        val selectionHelper = SelectionHelper(this)
        // Each ComponentFactory is passed as a provider function, so these four components are
        // created only when StopListRepository calls for them.
        val stopListRepository = StopListRepository(
            ComponentFactory(this, 8) as () -> ChannelStore,
            ComponentFactory(this, 9) as () -> ProfileSync,
            ComponentFactory(this, 10) as () -> PlaybackRepository,
            ComponentFactory(this, 11) as () -> EpgRepository,
        )
        pagingRepository = PagingRepository(
            pagingHelperAlt,
            queuePagingHelper,
            queueTransformHelper,
            transformHelper,
            listTransformHelper,
            detailTransformHelper,
            validationHelper,
            contentHelper,
            selectionHelper,
            stopListRepository,
        )
        // The UI text follows the stored language, from the start and on each change.
        scope.launch { Languages.follow(app, settingsRepository) }
    }

    /**
     * Each getter forces its lazy on first read and casts the result; which getter uses which lazy
     * is set here, e.g. apkInstaller comes from accountState, and a value of the wrong type throws
     * ClassCastException.
     */
    val browseRepository: ApiClient get() = browseState.value as ApiClient
    val apkInstaller: ApkInstaller get() = accountState.value as ApkInstaller
    val catalogRepository: OkHttpClient get() = catalogState.value as OkHttpClient
    val reviewApi: ReviewApi get() = trailerState.value as ReviewApi
    val libraryRepository: ProfileSync get() = settingsState.value as ProfileSync
    val tracker: Tracker get() = homeState.value as Tracker
    val playbackRepository: PlaybackRepository get() = detailState.value as PlaybackRepository
    val reporter: Reporter get() = playbackState.value as Reporter
    val settingsRepository: SettingsRepository get() = motionSettingsState.value as SettingsRepository
    val profileRepository: AccountSync get() = episodeState.value as AccountSync
    // The player as the browse dashboard reads it: repo.app.container.player.playerState.
    @JvmField
    val container = PlayerParts(this)
    val context: Context get() = app
    // The saved playlists; a config JSON's playlists are imported into them.
    val configImporter: PlaylistLibrary by lazy { PlaylistLibrary(settingsRepository) }

    companion object {
        @JvmStatic
        fun createMainScope(): CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + ScopeErrorHandler(CoroutineExceptionHandler.Key, 0))
    }

    // Waits up to two minutes for a signed-in account, then submits the playback snapshot to it.
    suspend fun submitPending(): Any? {
        // After 120000 ms the wait gives up with null and nothing is submitted; a session without
        // an accountId also returns null.
        val pending = withTimeoutOrNull(120000L, ScopedTask(this, null, 0)) as Session?
        val target = pending?.accountId ?: return null
        val client = profileRepository.client
        // The snapshot is only taken once there is an account to send it to.
        val snapshot = playbackRepository.snapshot()
        return client.submit(target, snapshot)
    }

    // The programme loader takes the guide from the provider itself while no XMLTV source is set.
    fun takingFromProvider(): Boolean = profileRepository.epgRepository.stateView.value.url == null

    // The guide ids of the loaded catalog's channels; null (the whole guide) when it names none.
    suspend fun guideIdsWanted(): Set<String>? {
        val store = profileRepository.profileStore
        val catalog = store.state.value.catalog ?: return null
        // Duplicate guide ids collapse into one, and null is also returned while no catalog is
        // loaded.
        return store.epgIds(catalog).toSet().takeIf { it.isNotEmpty() }
    }

    // "hero_trailers" set to "on" or "off" overrides the default, which turns trailers off on
    // low-RAM devices. Motion stays on unless "ui_motion" is "off".
    suspend fun loadTrailers(): TrailerSettings {
        val trailerSettings = settingsRepository
        val heroTrailers = trailerSettings.readSetting("hero_trailers", String.serializer(), trailerSettings.format) as String?
        val motionSettings = settingsRepository
        val uiMotion = motionSettings.readSetting("ui_motion", String.serializer(), motionSettings.format) as String?
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // When the ActivityManager is missing, the device is treated as not low-RAM.
        val lowRam = manager != null && manager.isLowRamDevice
        // Example: with no stored value, a low-RAM device gets false; "on" gives true whatever the
        // RAM.
        val enabled = when (heroTrailers) {
            "on" -> true
            "off" -> false
            else -> !lowRam
        }
        // A missing "ui_motion" value leaves motion on.
        return TrailerSettings(enabled, uiMotion != "off")
    }
}
