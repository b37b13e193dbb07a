/*
 * Builds the account's data layer once, in its constructor, in dependency order. The Room database
 * comes first, then the channel store and the guide repository on its DAOs, then the account
 * client. The provider repository comes last because it needs the store, the catalog DAO and the
 * guide. All of them share one OkHttpClient and one coroutine scope.
 */
package unnamed;

import android.content.Context;
import androidx.room.Room;
import app.fenrivan.data.db.CatalogDatabase;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

// The account's data: the catalog database with the channel store (profileStore) and the guide
// (epgRepository, downloading guides with the provider catalog client), the account client, and
// the selected provider with its catalogue loader (providers).
// The database file is opened on first query only.
public final class AccountSync {
    public final Context context;
    public final OkHttpClient catalogClient;
    public final CoroutineScope scope;
    public final SessionSync sessionSync;
    public final CatalogDatabase database;
    public final ChannelStore profileStore;
    public final EpgRepository epgRepository;
    public final AccountClient client;
    public final ProviderRepository providers;

    public AccountSync(Context context, OkHttpClient catalogClient, CoroutineScope scope, SessionSync sessionSync, Binder baseUrl) {
        this.context = context;
        this.catalogClient = catalogClient;
        this.scope = scope;
        this.sessionSync = sessionSync;
        // Databases at version 4 or 5 upgrade through the two registered migrations; the file is
        // catalog.db in the app's database directory.
        this.database = Room.databaseBuilder(context, CatalogDatabase.class, "catalog.db")
                .addMigrations(CatalogDatabase.MIGRATION_4_5, CatalogDatabase.MIGRATION_5_6)
                .build();
        this.profileStore = new ChannelStore(database.catalogDao());
        this.epgRepository = new EpgRepository(database.epgDao(), new Fetcher(catalogClient, null, (byte) 2), scope);
        this.client = new AccountClient(catalogClient, sessionSync, baseUrl);
        this.providers = new ProviderRepository(catalogClient, profileStore, database.catalogDao(), epgRepository, scope);
    }
}
