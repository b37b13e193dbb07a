/*
 * Abstract Room database that exposes the catalog and EPG DAOs, plus migration objects built for
 * schema steps 4 to 5 and 5 to 6.
 */
package app.fenrivan.data.db;

import androidx.room.RoomDatabase;
import unnamed.CatalogDao;
import unnamed.CatalogMigration;
import unnamed.EpgDao;

public abstract class CatalogDatabase extends RoomDatabase {
    public static final CatalogMigration MIGRATION_4_5 = new CatalogMigration(4, 5, (byte) 1);
    public static final CatalogMigration MIGRATION_5_6 = new CatalogMigration(5, 6, (byte) 0);

    public abstract CatalogDao catalogDao();

    public abstract EpgDao epgDao();
}
