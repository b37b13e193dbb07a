/*
 * Builds the app's dependencies on demand, one kind per instance. invoke reads the container's
 * getters, state holders and fields, so building one kind may first build others through those
 * getters. The build order therefore follows the calls, not the case numbers. Several kinds give
 * the built object a route back into the graph instead of a finished value: kind 0 gets a nested
 * factory of kind 20, and others get Binder, Module or Reference objects built from the container.
 * Kinds 8 to 11 build nothing and return what the container gives; the other kinds construct new
 * objects on each call.
 */
package unnamed;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;

/**
 * Each instance is fixed to one kind, so invoke() always builds the same dependency. Branches pull
 * other members from the shared container, so calling invoke() can trigger their construction too.
 */
public final class ComponentFactory implements Function0<Object> {
    public final byte kind;
    /**
     * Shared by every factory built from the same container, including the nested one kind 0
     * creates.
     */
    public final AppComponents container;

    public ComponentFactory(AppComponents container, byte kind) {
        this.kind = kind;
        this.container = container;
    }

    // Builds the dependency selected by kind
    @Override
    public final Object invoke() {
        byte kind = this.kind;
        AppComponents container = this.container;
        switch (kind) {
            // Kind 0: Objects.requireNonNull makes a null application context fail here with
            // NullPointerException before the installer exists.
            case 0:
                // The installer gets a nested factory of kind 20 rather than a client, so its HTTP
                // client is built only when the installer calls invoke() on it.
                return new ApkInstaller(Objects.requireNonNull(container.app.getApplicationContext()), new ComponentFactory(container, (byte) 20), container.scope);
            case 1:
                // Kind 1: Clock kind 25 handles corruption, the empty list means no migrations,
                // and the store runs in container.scope. ProviderFactory kind 23 fills DataStore's
                // file producer, so it must return the File to use. Json.Default goes to the
                // repository alongside the store.
                return new SettingsRepository(PreferenceDataStoreFactory.INSTANCE.create(new ReplaceFileCorruptionHandler<>(new Clock((byte) 25)), CollectionsKt.emptyList(), container.scope, new ProviderFactory(container.app, (byte) 23)), Json.Default);
            case 2:
                // Kind 2 returns null when getApkInstaller() yields null, so callers of this
                // kind must handle a null result.
                ApkInstaller installer = container.getApkInstaller();
                if (installer == null) {
                    return null;
                }
                // A single Uploader is shared by both Fetchers. It targets "app_apks", while the
                // default branch targets "app_releases" with a different Policy kind.
                Uploader uploader = new Uploader(container.getBrowseRepository(), container.getSettingsRepository(), "app_apks", new Policy(2, null, (byte) 1));
                // The two Fetchers share the same uploader and differ only in their kind byte, 0
                // and 1.
                return new InstallCoordinator(installer, new Fetcher(uploader, null, (byte) 0), new Fetcher(uploader, null, (byte) 1));
            case 3:
                // notificationState's current value is cast to InstallCoordinator: a value of
                // another type throws ClassCastException, while null passes the cast and reaches
                // the Coordinator.
                return new Coordinator(new Module(container, null, (byte) 0), new Module(container, null, (byte) 1), new Binder(container, null, (byte) 3), container.scope, (InstallCoordinator) container.notificationState.getValue());
            case 4:
                // Kind 4 has side effects before it returns. It replaces the Settings.INSTANCE
                // listener, launches two observers on container.scope and adds a handler to the
                // shared bus listener list. Each call adds one more handler.
                Settings settings = Settings.INSTANCE;
                // A plain field write on the shared Settings singleton, so a later kind 4 call
                // replaces this listener.
                settings.listener = new CheckerListener(container, (byte) 11);
                // launch returns at once; the observer runs on the scope's dispatcher, not inside
                // invoke.
                BuildersKt.launch(container.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigObserver(settings, container, null, (byte) 2));
                MessageBus bus = MessageBus.INSTANCE;
                // A single list serializer for SyncMessage is built here and shared by the
                // listener and the task, so both use the same list format.
                KSerializer serializer = BuiltinSerializersKt.ListSerializer(SyncMessage.Companion.serializer());
                bus.listeners.add(new RegistryListener(container, serializer, (byte) 0));
                BuildersKt.launch(container.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegistryTask(bus, container, serializer, null, (byte) 2));
                // genreState's value is cast to PlaybackSettings, so any other type throws
                // ClassCastException here, after the registrations above.
                OkHttpClient mediaClient = CatalogClients.configureClient(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue());
                // A new scope from AppComponents.createMainScope on each call, separate from
                // container.scope, which the controller does not get.
                CoroutineScope mediaScope = AppComponents.createMainScope();
                // When an override value is present, the check fails with IllegalStateException.
                // The listener, observer and bus registrations above have already happened by
                // then.
                if (container.favoritesState.getValue() != null) {
                    throw new IllegalStateException("Check failed.");
                }
                // The player engine; bit 11 of the mask: no stream namer.
                return new PlaybackController(container.app, mediaClient, mediaScope, null, 30696);
            case 5:
                // Kind 5 builds its catalog client the same way kind 22 does and runs the paging
                // source on Dispatchers.Default, the shared CPU pool.
                return new PagingSource(new Paging(CatalogClients.fromCatalog(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue())), Dispatchers.getDefault());
            case 6:
                return new ContextStore(container.app);
            case 7:
                // Kind 7 pairs the profile repository's store with the container's session store.
                return new SessionAdapter(container.getProfileRepository().profileStore, container.sessionStore);
            case 8:
                // Kinds 8 to 11 return what the container's getters or fields hold, so repeat
                // calls give whatever those return.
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
                OkHttpClient.Builder apiBuilder = container.getCatalogRepository().newBuilder();
                apiBuilder.followRedirects(false);
                apiBuilder.followSslRedirects(false);
                apiBuilder.callTimeout(8000L, TimeUnit.MILLISECONDS);
                // Binder kinds map to cases: kind 0 here, 1 in kind 14, 2 in kind 22, 3 in kind 3.
                return new ApiClient(apiBuilder.build(), container.store, new Binder(container, null, (byte) 0));
            case 13:
                return new FavoritesSync(container.app, container.getSettingsRepository());
            case 14:
                // Reporter gets Json.Default and Binder kind 1 along with the browse and settings
                // repositories.
                return new Reporter(container.getBrowseRepository(), container.getSettingsRepository(), Json.Default, new Binder(container, null, (byte) 1));
            case 15:
                return new BatchSender(container.getBrowseRepository(), container.getSettingsRepository());
            case 16:
                return new ReviewApi(container.getBrowseRepository());
            case 17:
                return new AppLinks(container.app);
            case 18:
                // SyncWorker shares container.scope, so cancelling that scope stops its coroutines
                // too.
                return new SyncWorker(container.getBrowseRepository(), container.scope);
            case 19:
                return new Tracker(container.app, container.getSettingsRepository());
            // Kind 20 is what kind 0's nested factory builds, so the installer's HTTP client uses
            // these timeouts.
            case 20:
                // Unlike kind 12, this client sets a separate connect timeout of 8000 ms and a
                // read timeout of 30000 ms, with no overall call timeout.
                OkHttpClient.Builder builder = container.getCatalogRepository().newBuilder();
                builder.followRedirects(false);
                builder.followSslRedirects(false);
                builder.connectTimeout(8000L, TimeUnit.MILLISECONDS);
                builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                // Because the builder comes from the catalog client's newBuilder, both this client
                // and kind 12's share that client's connection pool and dispatcher while changing
                // only redirects and timeouts.
                return builder.build();
            case 21:
                return new PlaybackRepository(container.getSettingsRepository());
            case 22:
                // Kind 22 gets the same catalog-derived client as kind 5, plus container.scope,
                // the session store and Binder kind 2.
                AccountSync accounts = new AccountSync(container.app, CatalogClients.fromCatalog(container.getCatalogRepository(), (PlaybackSettings) container.genreState.getValue()), container.scope, container.sessionStore, new Binder(container, null, (byte) 2));
                // The player's lineup is the full list: the user's groups choice applies to the channel keys.
                accounts.profileStore.setPositionsSource(new GraphLineup(container));
                // The positions source is set before the object is returned, so callers never see
                // its store without one.
                return accounts;
            case 23:
                // Kind 23 passes a reference to AppComponents.takingFromProvider, given by owner
                // class, name and the JVM signature ()Z (no arguments, boolean result), instead of
                // the flag's current value.
                return new ProgrammeLoader(container.getProfileRepository().profileStore, container.getProfileRepository().epgRepository, container.scope, new Reference(0, container, AppComponents.class, "takingFromProvider", "takingFromProvider()Z", 0, (byte) 1));
            case 24:
                // Kind 24 maps the EPG repository's state view through StateMapper kind 1 and
                // gives the Observer a Collector with the container and a null continuation.
                return new Observer(container.scope, new StateMapper(container.getProfileRepository().epgRepository.getStateView(), (byte) 1), new Collector(container, null));
            case 25:
                return new PlaybackSync(container.getPlaybackRepository(), new SettingsAdapter(container.getSettingsRepository()));
            case 26:
                // Kind 26 links the profile store to the playback repository obtained through the
                // container's getter.
                return new ProfileSync(container.getProfileRepository().profileStore, container.getPlaybackRepository());
            // Every kind not listed above lands here, including values above 26 and negative
            // bytes.
            default:
                return new Uploader(container.getBrowseRepository(), container.getSettingsRepository(), "app_releases", new Policy(2, null, (byte) 0));
        }
    }
}
