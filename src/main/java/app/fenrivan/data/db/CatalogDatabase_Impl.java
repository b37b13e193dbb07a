/*
 * Concrete Room database behind CatalogDatabase. Each DAO is built by a DaoInitializer the first
 * time it is requested and then cached in its Lazy holder. Schema creation and opening go to
 * CatalogSchemaDelegate. Invalidation tracking and table clearing both cover the same seven
 * tables, and no auto-migrations or type converters are declared.
 */
package app.fenrivan.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.CatalogDao;
import unnamed.CatalogSchemaDelegate;
import unnamed.DaoInitializer;
import unnamed.EpgDao;

public final class CatalogDatabase_Impl extends CatalogDatabase {
    /**
     * Lazy holders created in the constructor; getValue builds the DAO on the first call and
     * returns that same instance on every later call.
     */
    public final Lazy catalogDaoHolder;
    public final Lazy epgDaoHolder;

    public CatalogDatabase_Impl() {
        DaoInitializer catalogDaoProvider = new DaoInitializer(this, (byte) 0);
        this.catalogDaoHolder = LazyKt.lazy(catalogDaoProvider);
        DaoInitializer epgDaoProvider = new DaoInitializer(this, (byte) 1);
        this.epgDaoHolder = LazyKt.lazy(epgDaoProvider);
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // Writes to these tables notify observers of queries that read them, so a table left off
        // this list would not trigger re-queries; there are no shadow tables or views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "catalog_generation", "catalog_meta", "channel", "vod_item", "m3u_episode", "epg_meta", "programme");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new CatalogSchemaDelegate(this);
    }

    @Override
    public final void clearAllTables() {
        // Deletes the rows of the same seven tables; the false argument tells Room that no
        // foreign-key handling is needed while clearing.
        performClear(false, "catalog_generation", "catalog_meta", "channel", "vod_item", "m3u_episode", "epg_meta", "programme");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Both DAO classes map to one shared empty list, so Room needs no type converter instances
        // for either of them.
        LinkedHashMap map = new LinkedHashMap();
        KClass daoClass = Reflection.getOrCreateKotlinClass(CatalogDao.class);
        List noConverters = CollectionsKt.emptyList();
        map.put(daoClass, noConverters);
        map.put(Reflection.getOrCreateKotlinClass(EpgDao.class), noConverters);
        return map;
    }

    @Override // app.fenrivan.data.db.CatalogDatabase
    public final CatalogDao catalogDao() {
        return (CatalogDao) this.catalogDaoHolder.getValue();
    }

    @Override // app.fenrivan.data.db.CatalogDatabase
    public final EpgDao epgDao() {
        return (EpgDao) this.epgDaoHolder.getValue();
    }
}
