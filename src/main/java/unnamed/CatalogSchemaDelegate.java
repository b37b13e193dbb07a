/*
 * Tells Room how to build, drop and verify the version 6 catalog schema on a raw SQLite
 * connection. createAllTables writes every table and index plus the identity hash row, and
 * onValidateSchema rebuilds the same shape as TableInfo objects and compares it with what the
 * database holds. The CREATE statements, the expected column maps and the hash must therefore
 * change together. onOpen hands the connection to the database's invalidation tracker, and
 * onPreMigrate clears FTS sync triggers before Room's migrations run.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import app.fenrivan.data.db.CatalogDatabase_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The catalog database's schema at version 6: creates, drops and checks its seven tables. Room
 * rejects a stored schema whose identity hash or tables differ, so the hash changes with any table.
 *
 * Where the columns come from: programme and epg_meta from EpgRepository (ProgrammeEntity,
 * toProgramme, the SQL it runs, saveSource and the epg_meta row it reads); channel from the channel
 * fields BrowseViewModel and StopListRepository read; vod_item from the movie/series titles of
 * DataRepository and BrowseViewModel; m3u_episode from the Episode that PlayerViewModel plays;
 * catalog_generation and catalog_meta keep catalog imports by generation and source fingerprint, as
 * epg_meta does for the guide. Catalog rows are keyed by generation and catalog position, which
 * the stores look channels and items up by.
 */
public final class CatalogSchemaDelegate extends RoomOpenDelegate {
    /**
     * Kept only to reach the invalidation tracker in onOpen.
     */
    public final CatalogDatabase_Impl database;

    public CatalogSchemaDelegate(CatalogDatabase_Impl database) {
        // Version 6, with the same string as both identity and legacy hash; it must equal the
        // value createAllTables stores in room_master_table, since Room compares the two when
        // opening.
        super(6, "c55abdc6b719e6ede7bf15bfb2a81019", "c55abdc6b719e6ede7bf15bfb2a81019");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so a generation number
        // is never handed out twice; like every statement here, IF NOT EXISTS lets a rerun skip
        // tables that already exist.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `catalog_generation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fingerprint` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `completed_at` INTEGER)");
        // Keyed by fingerprint alone, so each source has at most one row, naming the generation
        // its items were stored under.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `catalog_meta` (`fingerprint` TEXT NOT NULL, `generation` INTEGER NOT NULL, `fetched_at` INTEGER NOT NULL, `item_count` INTEGER NOT NULL, PRIMARY KEY(`fingerprint`))");
        // Rows of several generations live side by side: the key (generation, position) makes
        // position unique only within one generation, so a new generation's rows never collide
        // with an older one's.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channel` (`generation` INTEGER NOT NULL, `position` INTEGER NOT NULL, `stream_id` TEXT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER, `logo` TEXT, `category_id` TEXT, `group_title` TEXT, `epg_id` TEXT, `url` TEXT NOT NULL, `has_archive` INTEGER NOT NULL, `archive_days` INTEGER NOT NULL, PRIMARY KEY(`generation`, `position`))");
        // Not unique, so two rows of one generation may share a stream_id; the index serves
        // lookups that fix generation first, then stream_id.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channel_generation_stream_id` ON `channel` (`generation`, `stream_id`)");
        // Same (generation, position) keying as channel; only item_id and name are required, and
        // every other column may be NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vod_item` (`generation` INTEGER NOT NULL, `position` INTEGER NOT NULL, `item_id` TEXT NOT NULL, `external_id` TEXT, `name` TEXT NOT NULL, `poster_path` TEXT, `category_id` TEXT, `genre` TEXT, `rating` REAL, `year` INTEGER, `added_at` INTEGER, `url` TEXT, PRIMARY KEY(`generation`, `position`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_item_generation_item_id` ON `vod_item` (`generation`, `item_id`)");
        // Must stay identical to the m3u_episode statements in CatalogMigration, so that migrated
        // and newly created databases pass the same check.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `m3u_episode` (`generation` INTEGER NOT NULL, `position` INTEGER NOT NULL, `series_id` TEXT NOT NULL, `season` INTEGER NOT NULL, `number` INTEGER NOT NULL, `episode_id` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `duration` REAL, PRIMARY KEY(`generation`, `position`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_m3u_episode_generation_series_id` ON `m3u_episode` (`generation`, `series_id`)");
        // p99_duration is nullable here, as in CatalogMigration's ALTER TABLE, so both paths yield
        // the same column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg_meta` (`fingerprint` TEXT NOT NULL, `generation` INTEGER NOT NULL, `fetched_at` INTEGER NOT NULL, `programme_count` INTEGER NOT NULL, `channel_ids` TEXT, `completed_at` INTEGER, `p99_duration` INTEGER, PRIMARY KEY(`fingerprint`))");
        // Unlike the catalog tables, programmes get their own AUTOINCREMENT id, so one channel can
        // hold many rows in a generation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `programme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `generation` INTEGER NOT NULL, `channel_id` TEXT NOT NULL, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `categories` TEXT NOT NULL, `icon` TEXT)");
        // Column order matters: a query can use this index only when it fixes generation, then
        // channel_id, with start ordering that channel's programmes.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_programme_generation_channel_id_start` ON `programme` (`generation`, `channel_id`, `start`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this id, overwriting the stored hash rather
        // than adding another.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c55abdc6b719e6ede7bf15bfb2a81019')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Drops the same seven tables that createAllTables makes; their indexes go with them, and
        // room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `catalog_generation`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `catalog_meta`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vod_item`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `m3u_episode`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg_meta`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `programme`");
    }

    /**
     * Nothing is seeded when the database is first created; all tables start empty.
     */
    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // What the database's protected internalInitInvalidationTracker does: set up the tracker's
        // change log on this connection.
        this.database.getInvalidationTracker().internalInit$room_runtime(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Room's FTS sync triggers are removed before migrating; none of the seven tables here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * No work after migrations; onValidateSchema still checks the result.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Builds the expected TableInfo of each table by hand and compares it with TableInfo.read from
     * the connection, stopping at the first table that differs.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each map is sized to its column count; primaryKeyPosition 0 means the column is outside
        // the key, and 1 means it is the only or first key column.
        Map<String, TableInfo.Column> generationColumns = new HashMap<>(4);
        column(generationColumns, "id", "INTEGER", true, 1);
        column(generationColumns, "fingerprint", "TEXT", true, 0);
        column(generationColumns, "started_at", "INTEGER", true, 0);
        column(generationColumns, "completed_at", "INTEGER", false, 0);

        Map<String, TableInfo.Column> catalogMetaColumns = new HashMap<>(4);
        column(catalogMetaColumns, "fingerprint", "TEXT", true, 1);
        column(catalogMetaColumns, "generation", "INTEGER", true, 0);
        column(catalogMetaColumns, "fetched_at", "INTEGER", true, 0);
        column(catalogMetaColumns, "item_count", "INTEGER", true, 0);

        Map<String, TableInfo.Column> channelColumns = new HashMap<>(12);
        // Positions 1 and 2 mirror the order of PRIMARY KEY(generation, position) in the CREATE
        // statement.
        column(channelColumns, "generation", "INTEGER", true, 1);
        column(channelColumns, "position", "INTEGER", true, 2);
        column(channelColumns, "stream_id", "TEXT", true, 0);
        column(channelColumns, "name", "TEXT", true, 0);
        column(channelColumns, "number", "INTEGER", false, 0);
        column(channelColumns, "logo", "TEXT", false, 0);
        column(channelColumns, "category_id", "TEXT", false, 0);
        column(channelColumns, "group_title", "TEXT", false, 0);
        column(channelColumns, "epg_id", "TEXT", false, 0);
        column(channelColumns, "url", "TEXT", true, 0);
        column(channelColumns, "has_archive", "INTEGER", true, 0);
        column(channelColumns, "archive_days", "INTEGER", true, 0);

        Map<String, TableInfo.Column> vodColumns = new HashMap<>(12);
        column(vodColumns, "generation", "INTEGER", true, 1);
        column(vodColumns, "position", "INTEGER", true, 2);
        column(vodColumns, "item_id", "TEXT", true, 0);
        column(vodColumns, "external_id", "TEXT", false, 0);
        column(vodColumns, "name", "TEXT", true, 0);
        column(vodColumns, "poster_path", "TEXT", false, 0);
        column(vodColumns, "category_id", "TEXT", false, 0);
        column(vodColumns, "genre", "TEXT", false, 0);
        column(vodColumns, "rating", "REAL", false, 0);
        column(vodColumns, "year", "INTEGER", false, 0);
        column(vodColumns, "added_at", "INTEGER", false, 0);
        column(vodColumns, "url", "TEXT", false, 0);

        Map<String, TableInfo.Column> episodeColumns = new HashMap<>(9);
        column(episodeColumns, "generation", "INTEGER", true, 1);
        column(episodeColumns, "position", "INTEGER", true, 2);
        column(episodeColumns, "series_id", "TEXT", true, 0);
        column(episodeColumns, "season", "INTEGER", true, 0);
        column(episodeColumns, "number", "INTEGER", true, 0);
        column(episodeColumns, "episode_id", "TEXT", false, 0);
        column(episodeColumns, "title", "TEXT", true, 0);
        column(episodeColumns, "url", "TEXT", true, 0);
        column(episodeColumns, "duration", "REAL", false, 0);

        Map<String, TableInfo.Column> epgMetaColumns = new HashMap<>(7);
        column(epgMetaColumns, "fingerprint", "TEXT", true, 1);
        column(epgMetaColumns, "generation", "INTEGER", true, 0);
        column(epgMetaColumns, "fetched_at", "INTEGER", true, 0);
        column(epgMetaColumns, "programme_count", "INTEGER", true, 0);
        column(epgMetaColumns, "channel_ids", "TEXT", false, 0);
        column(epgMetaColumns, "completed_at", "INTEGER", false, 0);
        // A table lacking this column makes epg_meta differ and the whole check fail.
        column(epgMetaColumns, "p99_duration", "INTEGER", false, 0);

        Map<String, TableInfo.Column> programmeColumns = new HashMap<>(9);
        column(programmeColumns, "id", "INTEGER", true, 1);
        column(programmeColumns, "generation", "INTEGER", true, 0);
        column(programmeColumns, "channel_id", "TEXT", true, 0);
        column(programmeColumns, "start", "INTEGER", true, 0);
        column(programmeColumns, "stop", "INTEGER", true, 0);
        column(programmeColumns, "title", "TEXT", true, 0);
        column(programmeColumns, "description", "TEXT", false, 0);
        column(programmeColumns, "categories", "TEXT", true, 0);
        column(programmeColumns, "icon", "TEXT", false, 0);

        // Checked in this order, so the message names the first table that differs, e.g.
        // "epg_meta." followed by the expected and found descriptions.
        TableInfo[] expected = {
            table("catalog_generation", generationColumns, null),
            table("catalog_meta", catalogMetaColumns, null),
            table("channel", channelColumns, new TableInfo.Index("index_channel_generation_stream_id", false, Arrays.asList("generation", "stream_id"))),
            table("vod_item", vodColumns, new TableInfo.Index("index_vod_item_generation_item_id", false, Arrays.asList("generation", "item_id"))),
            table("m3u_episode", episodeColumns, new TableInfo.Index("index_m3u_episode_generation_series_id", false, Arrays.asList("generation", "series_id"))),
            table("epg_meta", epgMetaColumns, null),
            table("programme", programmeColumns, new TableInfo.Index("index_programme_generation_channel_id_start", false, Arrays.asList("generation", "channel_id", "start"))),
        };
        for (TableInfo info : expected) {
            // A table absent from the database reads back with no columns, so it never matches.
            TableInfo existing = TableInfo.read(connection, info.name);
            // Equality compares columns, foreign keys and indexes, not just column names.
            if (!info.equals(existing)) {
                return new RoomOpenDelegate.ValidationResult(false, info.name + ".\n Expected:\n" + info + "\n Found:\n" + existing);
            }
        }
        // Reached only when all seven tables match, so no message is needed.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Expected columns carry no default value, matching CREATE statements that declare none, and
     * are marked as coming from an entity.
     */
    private static void column(Map<String, TableInfo.Column> columns, String name, String type, boolean notNull, int primaryKeyPosition) {
        columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
    }

    /**
     * Every table has at most one index, so a single optional Index stands for the whole set; the
     * foreign-key set is empty because no table declares one.
     */
    private static TableInfo table(String name, Map<String, TableInfo.Column> columns, TableInfo.Index index) {
        Set<TableInfo.Index> indices = new HashSet<>(1);
        // A null index leaves the set empty, as for catalog_generation, catalog_meta and epg_meta.
        if (index != null) {
            indices.add(index);
        }
        return new TableInfo(name, columns, new HashSet<TableInfo.ForeignKey>(0), indices);
    }
}
