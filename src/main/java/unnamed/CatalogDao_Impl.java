/*
 * Room's implementation of CatalogDao on androidx.sqlite statements. Each read runs through
 * DBUtil.performSuspending as a read-only call outside a transaction; it prepares its SQL, binds
 * the generation first and any list after it, steps through the rows and closes the statement in
 * finally. The IN queries first build their SQL with one placeholder per list element.
 * importCatalog runs as one write transaction that creates a generation, inserts every row under
 * it, marks it complete, records it in catalog_meta and deletes the fingerprint's other
 * generations. A failure partway rolls all of it back, so readers keep the previous generation.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;

public final class CatalogDao_Impl extends CatalogDao {
    /**
     * The database every query and the import run on.
     */
    public final RoomDatabase database;

    public CatalogDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public final Object positionOf(long generation, String streamId, Continuation<? super Integer> $completion) {
        String _sql = "SELECT position FROM channel WHERE generation = ? AND stream_id = ? ORDER BY position LIMIT 1";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                _stmt.bindText(2, streamId);
                // No row, or a null position, gives null rather than 0; the stored long is
                // narrowed to int.
                if (_stmt.step() && !_stmt.isNull(0)) {
                    return (int) _stmt.getLong(0);
                }
                return null;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object channelsAt(long generation, List<Integer> positions, Continuation<? super Map<Integer, Channel>> $completion) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT position, stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = ? AND position IN (");
        // One ? per position. An empty list builds IN (), which SQLite accepts and which matches
        // nothing, giving an empty map.
        StringUtil.appendPlaceholders(_stringBuilder, positions.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                // List placeholders start at 2, because 1 holds the generation.
                int _argIndex = 2;
                for (Integer _item : positions) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // The position column is looked up by name; readChannel finds its own columns the
                // same way.
                int _columnPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                // Keeps the order the rows are read in. The query has no ORDER BY, so that order
                // is whatever SQLite returns. A position read twice keeps the last row.
                Map<Integer, Channel> _result = new LinkedHashMap<>();
                while (_stmt.step()) {
                    _result.put((int) _stmt.getLong(_columnPosition), readChannel(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object channelsByIds(long generation, List<String> streamIds, Continuation<? super List<Channel>> $completion) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = ? AND stream_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, streamIds.size());
        // ORDER BY position gives catalogue order regardless of the order of streamIds.
        _stringBuilder.append(") ORDER BY position");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                int _argIndex = 2;
                for (String _item : streamIds) {
                    _stmt.bindText(_argIndex, _item);
                    _argIndex++;
                }
                List<Channel> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(readChannel(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object groupPositions(long generation, Continuation<? super Map<String, ? extends List<Integer>>> $completion) {
        String _sql = "SELECT COALESCE(group_title, '') AS group_title, position FROM channel WHERE generation = ? ORDER BY position";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                int _columnGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
                int _columnPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                // Rows come sorted by position into an insertion-ordered map, so groups appear in
                // the order of their first channel and each list ascends. Example: rows (News,0),
                // (Sport,1), (News,2) give News=[0,2], Sport=[1].
                Map<String, List<Integer>> _result = new LinkedHashMap<>();
                while (_stmt.step()) {
                    // Never null, because of the COALESCE in the SQL.
                    String _key = _stmt.getText(_columnGroupTitle);
                    List<Integer> _values = _result.get(_key);
                    if (_values == null) {
                        _values = new ArrayList<>();
                        _result.put(_key, _values);
                    }
                    _values.add((int) _stmt.getLong(_columnPosition));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object channelCount(long generation, Continuation<? super Integer> $completion) {
        String _sql = "SELECT COUNT(*) FROM channel WHERE generation = ?";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                // COUNT(*) always returns one row; the 0 only covers a step that yields none.
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    // The channel of the statement's current row, from its stream_id, name, logo, group_title,
    // epg_id and url columns.
    private static Channel readChannel(SQLiteStatement _stmt) {
        // Finds columns by name on every row, so the same reader serves channelsAt's SELECT, which
        // has position first, and the others, which do not. The lookups repeat for each row.
        int _columnStreamId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stream_id");
        int _columnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        int _columnLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo");
        int _columnGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
        int _columnEpgId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_id");
        int _columnUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        // stream_id, name and url are read without a null check, so rows are expected to hold
        // them; logo, group_title and epg_id may be null.
        return new Channel(
                _stmt.getText(_columnStreamId),
                _stmt.getText(_columnName),
                _stmt.isNull(_columnLogo) ? null : _stmt.getText(_columnLogo),
                _stmt.isNull(_columnGroupTitle) ? null : _stmt.getText(_columnGroupTitle),
                _stmt.isNull(_columnEpgId) ? null : _stmt.getText(_columnEpgId),
                _stmt.getText(_columnUrl));
    }

    @Override
    public final Object importCatalog(String fingerprint, long now, List<CatalogChannel> channels, List<VodItem> items, List<Episode> episodes, Continuation<? super Long> $completion) {
        // Passing false then true makes this a writable call inside one transaction, so every
        // insert and delete below commits together or not at all.
        return DBUtil.performSuspending(this.database, false, true, _connection -> {
            // completed_at starts NULL and is set only after all rows are written.
            execute(_connection, "INSERT INTO catalog_generation (fingerprint, started_at, completed_at) VALUES (?, ?, NULL)", fingerprint, now);
            long generation = 0L;
            // last_insert_rowid gives the id of the generation row just inserted on this
            // connection; it stays 0 only if no row comes back.
            SQLiteStatement _stmt = _connection.prepare("SELECT last_insert_rowid()");
            try {
                if (_stmt.step()) generation = _stmt.getLong(0);
            } finally {
                _stmt.close();
            }
            // Positions count from 0 in each table, so each of the three loops restarts at 0. For
            // example, two channels and three titles get channel positions 0–1 and vod_item
            // positions 0–2.
            int position = 0;
            for (CatalogChannel channel : channels) {
                // has_archive and archive_days are always written as 0.
                execute(_connection, "INSERT INTO channel (generation, position, stream_id, name, number, logo, category_id, group_title, epg_id, url, has_archive, archive_days) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
                        generation, position++, channel.getStreamId(), channel.getName(), channel.getNumber(), channel.getLogo(), channel.getCategoryId(), channel.getGroupTitle(), channel.getEpgId(), channel.getUrl());
            }
            position = 0;
            for (VodItem item : items) {
                // external_id is always written NULL.
                execute(_connection, "INSERT INTO vod_item (generation, position, item_id, external_id, name, poster_path, category_id, genre, rating, year, added_at, url) VALUES (?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?)",
                        generation, position++, item.getItemId(), item.getName(), item.getPosterPath(), item.getCategoryId(), item.getGenre(), item.getRating(), item.getYear(), item.getAddedAt(), item.getUrl());
            }
            position = 0;
            for (Episode episode : episodes) {
                execute(_connection, "INSERT INTO m3u_episode (generation, position, series_id, season, number, episode_id, title, url, duration) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        generation, position++, episode.getSeriesId(), episode.getSeason(), episode.getNumber(), episode.getEpisodeId(), episode.getTitle(), episode.getUrl(), episode.getDuration());
            }
            // The total rows of all three lists; for example, 100 channels, 20 titles and 0
            // episodes give 120.
            int count = channels.size() + items.size() + episodes.size();
            // Marked complete only once every row of the generation is in.
            execute(_connection, "UPDATE catalog_generation SET completed_at = ? WHERE id = ?", now, generation);
            // Replaces any catalog_meta row the new one conflicts with on a unique key.
            execute(_connection, "INSERT OR REPLACE INTO catalog_meta (fingerprint, generation, fetched_at, item_count) VALUES (?, ?, ?, ?)", fingerprint, generation, now, count);
            // Rows are deleted before their generation rows, because the subquery finds the old
            // generations through catalog_generation. Running the delete on 744 first would leave
            // those rows unmatched.
            for (String table : new String[]{"channel", "vod_item", "m3u_episode"}) {
                // Only the table name, taken from the fixed array, is joined into the SQL; the
                // values are bound.
                execute(_connection, "DELETE FROM " + table + " WHERE generation IN (SELECT id FROM catalog_generation WHERE fingerprint = ? AND id <> ?)", fingerprint, generation);
            }
            execute(_connection, "DELETE FROM catalog_generation WHERE fingerprint = ? AND id <> ?", fingerprint, generation);
            // The new generation's id, which every read then takes.
            return generation;
        }, $completion);
    }

    @Override
    public final Object vodItems(long generation, int offset, int limit, Continuation<? super List<VodItem>> $completion) {
        String _sql = "SELECT item_id, name, poster_path, category_id, genre, rating, year, added_at, url FROM vod_item WHERE generation = ? ORDER BY position LIMIT ? OFFSET ?";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                // Bound in SQL order: LIMIT comes before OFFSET, the reverse of the method's
                // parameters.
                _stmt.bindLong(2, limit);
                _stmt.bindLong(3, offset);
                List<VodItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(readVodItem(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object vodItemsByIds(long generation, List<String> itemIds, Continuation<? super List<VodItem>> $completion) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT item_id, name, poster_path, category_id, genre, rating, year, added_at, url FROM vod_item WHERE generation = ? AND item_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, itemIds.size());
        // Catalogue order, whatever the order of itemIds.
        _stringBuilder.append(") ORDER BY position");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                int _argIndex = 2;
                for (String _item : itemIds) {
                    _stmt.bindText(_argIndex, _item);
                    _argIndex++;
                }
                List<VodItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(readVodItem(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object episodes(long generation, String seriesId, Continuation<? super List<Episode>> $completion) {
        String _sql = "SELECT series_id, season, number, episode_id, title, url, duration FROM m3u_episode WHERE generation = ? AND series_id = ? ORDER BY season, number";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                _stmt.bindText(2, seriesId);
                List<Episode> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // Reads columns by their place in the SELECT: episode_id and duration may be
                    // null, while the other fields are read without a null check.
                    _result.add(new Episode(_stmt.getText(0), (int) _stmt.getLong(1), (int) _stmt.getLong(2),
                            _stmt.isNull(3) ? null : _stmt.getText(3), _stmt.getText(4), _stmt.getText(5),
                            _stmt.isNull(6) ? null : _stmt.getDouble(6)));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object searchChannels(long generation, String text, int limit, Continuation<? super List<Channel>> $completion) {
        String _sql = "SELECT stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = ? AND (name LIKE '%' || ? || '%' OR group_title = ?) ORDER BY position LIMIT ?";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                // The same text is bound twice, once inside the LIKE pattern and once for the
                // exact group match.
                _stmt.bindText(2, text);
                _stmt.bindText(3, text);
                // The limit applies after sorting by position, so the first matches in catalogue
                // order are kept.
                _stmt.bindLong(4, limit);
                List<Channel> _result = new ArrayList<>();
                while (_stmt.step()) {
                    _result.add(readChannel(_stmt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object epgIds(long generation, Continuation<? super List<String>> $completion) {
        String _sql = "SELECT DISTINCT epg_id FROM channel WHERE generation = ? AND epg_id IS NOT NULL";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                List<String> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // Never null, because the query excludes null guide ids.
                    _result.add(_stmt.getText(0));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    // Runs one statement with its arguments bound in order (null, Long/Integer, Double, else text).
    private static void execute(androidx.sqlite.SQLiteConnection _connection, String _sql, Object... args) {
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // Example: 3.5 binds as a double and 7 as the integer 7L. Double is tested before
                // Number because it is also a Number, and longValue would cut off its fraction.
                // Objects that are not numbers, Boolean included, bind as their toString text.
                if (arg == null) _stmt.bindNull(i + 1);
                else if (arg instanceof Double) _stmt.bindDouble(i + 1, (Double) arg);
                else if (arg instanceof Number) _stmt.bindLong(i + 1, ((Number) arg).longValue());
                else _stmt.bindText(i + 1, arg.toString());
            }
            // A single step runs the statement; any rows it returns are ignored.
            _stmt.step();
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads by column index, so it relies on the SELECT listing item_id, name, poster_path,
     * category_id, genre, rating, year, added_at and url in that order, as both vodItems queries
     * do. item_id and name are read without a null check.
     */
    private static VodItem readVodItem(SQLiteStatement _stmt) {
        return new VodItem(_stmt.getText(0), _stmt.getText(1), _stmt.isNull(2) ? null : _stmt.getText(2),
                _stmt.isNull(3) ? null : _stmt.getText(3), _stmt.isNull(4) ? null : _stmt.getText(4),
                _stmt.isNull(5) ? null : _stmt.getDouble(5), _stmt.isNull(6) ? null : (int) _stmt.getLong(6),
                _stmt.isNull(7) ? null : _stmt.getLong(7), _stmt.isNull(8) ? null : _stmt.getText(8));
    }
}
