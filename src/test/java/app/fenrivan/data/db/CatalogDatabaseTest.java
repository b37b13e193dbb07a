/*
 * Checks the catalog database under Robolectric. A new file opens at schema version 6 with its
 * seven tables. A file put back to version 4 runs both migrations and keeps its rows. Both tests
 * open the database through open, so they use the same migrations.
 */
package app.fenrivan.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogDatabaseTest {

    /**
     * Without both migrations, Room has no path up from version 4 and refuses to open the file.
     * Main-thread queries are allowed because the tests run on the main thread.
     */
    static CatalogDatabase open(Context context, String name) {
        return Room.databaseBuilder(context, CatalogDatabase.class, name)
                .addMigrations(CatalogDatabase.MIGRATION_4_5, CatalogDatabase.MIGRATION_5_6)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Reads the first column of the first row, so the query must return a row; COUNT(*) always
     * returns one.
     */
    static int count(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void newDatabaseHasTheVersion6Tables() {
        CatalogDatabase db = open(RuntimeEnvironment.getApplication(), "new.db");
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(6, sql.getVersion());
        // The IN list names seven tables, so a count of 7 means every one of them exists.
        assertEquals(7, count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name IN "
                + "('catalog_generation', 'catalog_meta', 'channel', 'vod_item', 'm3u_episode', 'epg_meta', 'programme')"));
        db.close();
    }

    @Test
    public void version4DatabaseMigratesTo6AndKeepsItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening and closing once writes a version 6 file for the raw SQLite steps below to
        // alter.
        open(context, "old.db").getOpenHelper().getWritableDatabase().close();
        // Takes the version 6 file back to version 4: no m3u_episode table, no p99_duration column.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("old.db").getPath(), null, 0);
        old.execSQL("DROP TABLE m3u_episode");
        old.execSQL("ALTER TABLE epg_meta DROP COLUMN p99_duration");
        old.execSQL("INSERT INTO epg_meta (fingerprint, generation, fetched_at, programme_count) VALUES ('f', 3, 10, 2)");
        // With the version set to 4, the next open runs MIGRATION_4_5 and then MIGRATION_5_6.
        old.setVersion(4);
        old.close();

        CatalogDatabase db = open(context, "old.db");
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(6, sql.getVersion());
        // The row inserted at version 4 survives, and the column that the migration adds back
        // reads as NULL for it.
        assertEquals(1, count(sql, "SELECT COUNT(*) FROM epg_meta WHERE generation = 3 AND p99_duration IS NULL"));
        assertTrue(count(sql, "SELECT COUNT(*) FROM sqlite_master WHERE name = 'm3u_episode'") == 1);
        db.close();
    }
}
