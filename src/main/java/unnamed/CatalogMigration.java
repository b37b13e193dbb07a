/*
 * Runs one Room schema step whose SQL is chosen by kind; the kind given must agree with the start
 * and end versions, since Room picks steps by those versions alone.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * The catalog database's schema steps, selected by kind: 0 goes from 5 to 6 and adds the guide's
 * 99th-percentile programme length to epg_meta; 1 goes from 4 to 5 and adds the m3u_episode table
 * for the episodes of M3U series.
 */
public final class CatalogMigration extends Migration {
    public final byte kind;

    public CatalogMigration(int startVersion, int endVersion, byte kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public final void migrate(SQLiteConnection connection) {
        // Any kind other than 0 runs the m3u_episode step, not only 1.
        switch (this.kind) {
            case 0:
                // The added column is nullable without a default, so rows already in epg_meta read
                // NULL.
                SQLite.execSQL(connection, "ALTER TABLE `epg_meta` ADD COLUMN `p99_duration` INTEGER");
                return;
            default:
                // Must match CatalogSchemaDelegate's m3u_episode table and index exactly, or the
                // schema check after migrating rejects the table.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `m3u_episode` (`generation` INTEGER NOT NULL, `position` INTEGER NOT NULL, `series_id` TEXT NOT NULL, `season` INTEGER NOT NULL, `number` INTEGER NOT NULL, `episode_id` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `duration` REAL, PRIMARY KEY(`generation`, `position`))");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_m3u_episode_generation_series_id` ON `m3u_episode` (`generation`, `series_id`)");
                return;
        }
    }
}
