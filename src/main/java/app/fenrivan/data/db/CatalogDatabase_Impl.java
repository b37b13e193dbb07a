package app.fenrivan.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CatalogDao;
import unnamed.CatalogSchemaDelegate;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.DaoInitializer;
import unnamed.EpgDao;
import unnamed.LazyValue;
import unnamed.Lists2;
import unnamed.SchemaDelegate;
import unnamed.TableChangeTracker;

public final class CatalogDatabase_Impl extends CatalogDatabase {
    /**
     * Each DAO is created on first access and then reused for the life of this database instance.
     */
    public final LazyValue catalogDaoHolder;
    public final LazyValue epgDaoHolder;

    public CatalogDatabase_Impl() {
        DaoInitializer catalogDaoProvider = new DaoInitializer(this, (byte) 0);
        this.catalogDaoHolder = new LazyValue(catalogDaoProvider);
        DaoInitializer epgDaoProvider = new DaoInitializer(this, (byte) 1);
        this.epgDaoHolder = new LazyValue(epgDaoProvider);
    }

    @Override
    public final List autoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final TableChangeTracker createChangeTracker() {
        // The tables listed here are the only ones whose changes reach observers, so a new table
        // must be added to this list.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        return new TableChangeTracker(this, shadowTablesMap, viewTables, "catalog_generation", "catalog_meta", "channel", "vod_item", "m3u_episode", "epg_meta", "programme");
    }

    @Override
    public final SchemaDelegate createSchemaDelegate() {
        return new CatalogSchemaDelegate(this);
    }

    @Override
    public final Set requiredMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap requiredTypeConverters() {
        // Both DAOs map to an empty converter list, so neither needs a type converter.
        LinkedHashMap map = new LinkedHashMap();
        ClassRef daoClass = ClassRefs.get(CatalogDao.class);
        Lists2 noConverters = Lists2.EMPTY;
        map.put(daoClass, noConverters);
        map.put(ClassRefs.get(EpgDao.class), noConverters);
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
