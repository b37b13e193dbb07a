package unnamed;

import java.util.Objects;

/**
 * Each instance is fixed to one kind, so create() always builds the same dependency. Branches pull
 * other members from the shared container, so calling create() can trigger their construction too.
 */
public final class ServiceFactory implements Callback {
    public final byte kind;
    public final AppComponents container;

    public ServiceFactory(AppComponents container, byte kind) {
        this.kind = kind;
        this.container = container;
    }

    // Builds the dependency selected by kind
    @Override
    public final Object create() {
        byte kind = this.kind;
        AppComponents container = this.container;
        switch (kind) {
            case 0:
                // The installer gets a nested factory of kind 20 rather than a client, so its HTTP
                // client is built only when the installer calls create() on it.
                return new ApkInstaller(Objects.requireNonNull(container.app.getApplicationContext()), new ServiceFactory(container, (byte) 20), container.scope);
            case 1:
                return new SettingsRepository(new ResultWrapper(new ResultWrapper(new RemoteSource(new Provider(new ProviderFactory(new ProviderFactory(container.app, (byte) 23), (byte) 22)), CollectionUtils.listOf(new ListSource(Lists2.empty, null, (byte) 21)), new LazyCache(new Clock((byte) 25)), container.scope), (byte) 7), (byte) 7), new Database((byte) 23));
            case 2:
                // Kind 2 returns null when getSearchRepository() yields null, so callers of this
                // kind must handle a null result.
                ApkInstaller installer = container.getSearchRepository();
                if (installer == null) {
                    return null;
                }
                // A single Uploader is shared by both Fetchers. It targets "app_apks", while the
                // default branch targets "app_releases" with a different Policy kind.
                Uploader uploader = new Uploader(container.getBrowseRepository(), container.getSettingsRepository(), "app_apks", new Policy(2, null, (byte) 1));
                return new InstallCoordinator(installer, new Fetcher(uploader, null, (byte) 0), new Fetcher(uploader, null, (byte) 1));
            case 3:
                return new Coordinator(new Module(container, null, (byte) 0), new Module(container, null, (byte) 1), new Binder(container, null, (byte) 3), container.scope, (InstallCoordinator) container.installCoordinator.getValue());
            case 4:
                // Kind 4 has side effects before it returns. It replaces the Settings.INSTANCE
                // listener, launches two observers on container.scope and adds a handler to the
                // shared bus listener list. Each call adds one more handler.
                Settings settings = Settings.INSTANCE;
                settings.listener = new ConfigListener(container, (byte) 11);
                TestTags.launch(container.scope, null, new ConfigObserver(settings, container, null, (byte) 2), 3);
                MessageBus bus = MessageBus.INSTANCE;
                MessageSerializer serializer = SerializerUtils.wrap(SyncMessage.Companion.serializer());
                bus.listeners.add(new MessageHandler(container, serializer, (byte) 0));
                TestTags.launch(container.scope, null, new MessageObserver(bus, container, serializer, null, (byte) 2), 3);
                HttpClient mediaClient = ComposeKeys.configureClient(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue());
                AppScope mediaScope = AppComponents.createScope();
                // When an override value is present, StateChecks.fail() runs and null is returned.
                // The listener, observer and bus registrations above have already happened by
                // then.
                if (container.mediaLoaderOverride.getValue() != null) {
                    StateChecks.fail();
                    return null;
                }
                return new MediaLoader(container.app, mediaClient, mediaScope, (PlaybackSettings) container.genreState.getValue(), 30696);
            case 5:
                return new PagingSource(new Paging(ComposeKeys.fromCatalog(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue())), AppDispatchers.DEFAULT);
            case 6:
                return new ContextStore(container.app);
            case 7:
                return new SessionAdapter(container.getProfileRepository().profileStore, container.sessionStore);
            case 8:
                return container.getProfileRepository().profileStore;
            case 9:
                return container.getLibraryRepository();
            case 10:
                return container.getPlaybackRepository();
            case 11:
                return container.getProfileRepository().epgRepository;
            case 12:
                // The API client starts from the catalog client's builder, with redirects off and
                // one overall call timeout of 8000 ms.
                ClientBuilder apiBuilder = container.getCatalogRepository().newBuilder();
                apiBuilder.followRedirects = false;
                apiBuilder.followSslRedirects = false;
                apiBuilder.callTimeoutMillis = Durations.of(8000L);
                return new ApiClient(new HttpClient(apiBuilder), container.store, new Binder(container, null, (byte) 0));
            case 13:
                return new FavoritesSync(container.app, container.getSettingsRepository());
            case 14:
                return new Reporter(container.getBrowseRepository(), container.getSettingsRepository(), new Database((byte) 26), new Binder(container, null, (byte) 1));
            case 15:
                return new BatchSender(container.getBrowseRepository(), container.getSettingsRepository());
            case 16:
                return new ReviewApi(container.getBrowseRepository());
            case 17:
                return new AppLinks(container.app);
            case 18:
                return new SyncWorker(container.getBrowseRepository(), container.scope);
            case 19:
                return new Tracker(container.app, container.getSettingsRepository());
            case 20:
                // Unlike kind 12, this client sets a separate connect timeout of 8000 ms and a
                // read timeout of 30000 ms, with no overall call timeout.
                ClientBuilder builder = container.getCatalogRepository().newBuilder();
                builder.followRedirects = false;
                builder.followSslRedirects = false;
                builder.connectTimeoutMillis = Durations.of(8000L);
                builder.readTimeoutMillis = Durations.of(30000L);
                return new HttpClient(builder);
            case 21:
                return new PlaybackRepository(container.getSettingsRepository());
            case 22:
                return new AccountSync(container.app, ComposeKeys.fromCatalog(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue()), container.scope, container.sessionStore);
            case 23:
                return new ProgrammeLoader(container.getProfileRepository().profileStore, container.getProfileRepository().epgRepository, container.scope, new Reference(0, container, AppComponents.class, "takingFromProvider", "takingFromProvider()Z", 0, (byte) 1));
            case 24:
                return new Observer(container.scope, new StateMapper(container.getProfileRepository().epgRepository.stateView, (byte) 1), new Collector(container, null));
            case 25:
                return new PlaybackSync(container.getPlaybackRepository(), new SettingsAdapter(container.getSettingsRepository()));
            case 26:
                return new ProfileSync(container.getProfileRepository().profileStore, container.getPlaybackRepository());
            // Every kind not listed above lands here, including values above 26 and negative
            // bytes.
            default:
                return new Uploader(container.getBrowseRepository(), container.getSettingsRepository(), "app_releases", new Policy(2, null, (byte) 0));
        }
    }
}
