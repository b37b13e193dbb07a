package unnamed

import android.app.ActivityManager
import android.content.Context
import app.fenrivan.mobile.MobileApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.serializer

class AppComponents(val app: MobileApp) {

    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ScopeErrorHandler(CoroutineExceptionHandler.Key, 1))

    val store: SessionStore = SessionStore()
    val baseUrl: String = "https://www.media-portal.example".trim().trimEnd('/')

    // Components are created on first access.
    val catalogState = lazy(StaticFactory(14))
    val motionSettingsState = lazy(ComponentFactory(this, 1))
    val genreState = lazy(StaticFactory(16))

    init {
        // Listen for registry entries and load them in the background.
        val registry = EntryRegistry.instance
        val entrySerializer = ya4.h(RegistryEntry.serializer())
        if (registry.readySignal.isDone()) {
            registry.readySignal = ReadySignal()
        }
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
    val favoritesState = lazy(StaticFactory(15))
    val homeState = lazy(ComponentFactory(this, 19))
    val detailState = lazy(ComponentFactory(this, 21))

    val updateChecker: UpdateChecker = run {
        val eventBus = AppEventBus.instance
        val checkTask = ComponentTask(this, null, 2)
        val applyTask = ComponentJob(this, null, 5)
        val checker = UpdateChecker()
        checker.eventBus = eventBus
        checker.checkTask = checkTask
        checker.applyTask = applyTask
        checker.scope = scope
        checker.lock = TaskLock()
        eventBus.listeners.add(CheckerListener(checker, 24))
        checker
    }

    val sessionStore = SessionSync(scope)

    val episodeState = lazy(ComponentFactory(this, 22))
    val seasonState = lazy(ComponentFactory(this, 23))
    val castState = lazy(ComponentFactory(this, 24))
    val subtitleState = lazy(ComponentFactory(this, 25))
    val settingsState = lazy(ComponentFactory(this, 26))
    val profileState = lazy(ComponentFactory(this, 27))
    val accountState = lazy(ComponentFactory(this, 0))
    val notificationState = lazy(ComponentFactory(this, 2))
    val downloadState = lazy(ComponentFactory(this, 3))
    val navigationHelper = NavigationHelper(this)
    val pagingHelper = PagingHelper(this)
    val pagingHelperAlt = PagingHelper(this)
    val ratingState: Lazy<Any?>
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
        val stopListRepository = StopListRepository(
            ComponentFactory(this, 8),
            ComponentFactory(this, 9),
            ComponentFactory(this, 10),
            ComponentFactory(this, 11),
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
    }

    val browseRepository: BrowseRepository get() = browseState.value as BrowseRepository
    val apkInstaller: ApkInstaller get() = accountState.value as ApkInstaller
    val catalogRepository: CatalogRepository get() = catalogState.value as CatalogRepository
    val searchRepository: SearchRepository get() = trailerState.value as SearchRepository
    val libraryRepository: LibraryRepository get() = settingsState.value as LibraryRepository
    val sessionRepository: SessionRepository get() = homeState.value as SessionRepository
    val playbackRepository: PlaybackRepository get() = detailState.value as PlaybackRepository
    val detailRepository: DetailRepository get() = playbackState.value as DetailRepository
    val settingsRepository: SettingsRepository get() = motionSettingsState.value as SettingsRepository
    val profileRepository: ProfileRepository get() = episodeState.value as ProfileRepository

    companion object {
        @JvmStatic
        fun createMainScope(): CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + ScopeErrorHandler(CoroutineExceptionHandler.Key, 0))
    }

    // Waits up to two minutes for a result, then submits it together with the playback snapshot.
    suspend fun submitPending(): Any? {
        val pending = withTimeoutOrNull(120000L, ScopedTask(this, null, 0)) as TimedResult?
        val target = pending?.target ?: return null
        val client = profileRepository.client
        val snapshot = playbackRepository.snapshot()
        return client.submit(target, snapshot)
    }

    // "hero_trailers" set to "on" or "off" overrides the default, which turns trailers off on
    // low-RAM devices. Motion stays on unless "ui_motion" is "off".
    suspend fun loadTrailers(): TrailerSettings {
        val trailerSettings = settingsRepository
        val heroTrailers = trailerSettings.readSetting("hero_trailers", String.serializer(), trailerSettings.format) as String?
        val motionSettings = settingsRepository
        val uiMotion = motionSettings.readSetting("ui_motion", String.serializer(), motionSettings.format) as String?
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val lowRam = manager != null && manager.isLowRamDevice
        val enabled = when (heroTrailers) {
            "on" -> true
            "off" -> false
            else -> !lowRam
        }
        return TrailerSettings(enabled, uiMotion != "off")
    }
}
