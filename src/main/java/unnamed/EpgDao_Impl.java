/*
 * Implements the guide DAO over Room's SQLite driver. Each method builds its SQL, then runs it
 * through DBUtil.performSuspending, which hands a connection to the lambda and either returns the
 * lambda's result or suspends the caller until it is ready. Reads pass read-only true and no
 * transaction; writes pass the reverse. Every statement is closed in a finally block, so a failed
 * bind or step still releases it. readProgrammes holds the mapping of programme rows, by column
 * name, shared by the three programme queries.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EpgDao_Impl extends EpgDao {
    public final RoomDatabase database;
    /**
     * Binds one ProgrammeEntity per row of the INSERT returned by createQuery; the one adapter is
     * reused for every insertProgrammes call.
     */
    public final EntityInsertAdapter<ProgrammeEntity> insertAdapterOfProgrammeEntity;

    public EpgDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapterOfProgrammeEntity = new EntityInsertAdapter<ProgrammeEntity>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key: an entity
                // built with id 0 gets a new id, while id 5 is stored as 5. OR ABORT makes an id
                // that is already taken fail the statement.
                return "INSERT OR ABORT INTO `programme` (`id`,`generation`,`channel_id`,`start`,`stop`,`title`,`description`,`categories`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ProgrammeEntity entity) {
                // Parameter indexes follow the column order of the INSERT, from 1 for id to 9 for
                // icon.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGeneration());
                statement.bindText(3, entity.getChannelId());
                statement.bindLong(4, entity.getStart());
                statement.bindLong(5, entity.getStop());
                statement.bindText(6, entity.getTitle());
                // Description and icon are the only fields bound as NULL when absent; the others
                // are bound as given.
                if (entity.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getDescription());
                }
                statement.bindText(8, entity.getCategories());
                if (entity.getIcon() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getIcon());
                }
            }
        };
    }

    @Override
    public final Object hasProgramme(long generation, List<String> channelIds, Continuation<? super Boolean> $completion) {
        // The IN list needs one placeholder per channel, so the SQL is built on every call: three
        // channels give IN (?,?,?), and zero channels give IN () with no placeholder.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM programme WHERE generation = ? AND channel_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, channelIds.size());
        _stringBuilder.append("))");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // The generation takes index 1, so channel ids are bound from index 2 upward in
                // list order.
                _stmt.bindLong(1, generation);
                int _argIndex = 2;
                for (String _item : channelIds) {
                    _stmt.bindText(_argIndex, _item);
                    _argIndex++;
                }
                // EXISTS always yields one row. step() is still checked, and a missing row reads
                // as false.
                return _stmt.step() && _stmt.getLong(0) != 0;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object programmesAt(int limit, long from, long until, Continuation<? super List<ProgrammeEntity>> $completion) {
        String _sql = "SELECT * FROM programme WHERE stop > ? AND start < ? ORDER BY channel_id, start, id LIMIT ?";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // from is bound against stop and until against start, matching stop > ? AND start
                // < ?; LIMIT comes last, at index 3.
                _stmt.bindLong(1, from);
                _stmt.bindLong(2, until);
                _stmt.bindLong(3, limit);
                // readProgrammes steps the statement to its end. The finally block still closes it
                // if mapping a row throws.
                return readProgrammes(_stmt);
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object insertProgrammes(List<ProgrammeEntity> programmes, Continuation<? super Unit> $completion) {
        // Writes run with read-only false and inside a transaction, so an exception on any entity
        // rolls back the whole batch.
        return DBUtil.performSuspending(this.database, false, true, _connection -> {
            this.insertAdapterOfProgrammeEntity.insert(_connection, programmes);
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final Object cleanUpProgrammes(Continuation<? super Unit> $completion) {
        String _sql = "DELETE FROM programme WHERE generation NOT IN (SELECT generation FROM epg_meta)";
        return DBUtil.performSuspending(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A single step runs the DELETE; it returns no rows, so the step result is
                // ignored.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object source(String fingerprint, Continuation<? super EpgMetaEntity> $completion) {
        String _sql = "SELECT * FROM epg_meta WHERE fingerprint = ?";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, fingerprint);
                // Column indexes are looked up by name before stepping; a missing column throws
                // instead of reading the wrong one.
                int _columnFingerprint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fingerprint");
                int _columnGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generation");
                int _columnFetchedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fetched_at");
                int _columnProgrammeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "programme_count");
                int _columnChannelIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_ids");
                int _columnCompletedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed_at");
                int _columnP99Duration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p99_duration");
                // No row means the fingerprint is unknown, so null is returned.
                if (!_stmt.step()) {
                    return null;
                }
                // Nullable columns are checked with isNull first, because getLong reads a NULL as
                // 0. programme_count is read as a long and narrowed to int.
                return new EpgMetaEntity(
                        _stmt.getText(_columnFingerprint),
                        _stmt.getLong(_columnGeneration),
                        _stmt.getLong(_columnFetchedAt),
                        (int) _stmt.getLong(_columnProgrammeCount),
                        _stmt.isNull(_columnChannelIds) ? null : _stmt.getText(_columnChannelIds),
                        _stmt.isNull(_columnCompletedAt) ? null : _stmt.getLong(_columnCompletedAt),
                        _stmt.isNull(_columnP99Duration) ? null : _stmt.getLong(_columnP99Duration));
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object saveSource(String fingerprint, long generation, long fetchedAt, int programmeCount, String channelIds, Long p99Duration, Continuation<? super Unit> $completion) {
        // The named parameters became positional here: fetchedAt fills both index 3 and index 6.
        // OR REPLACE overwrites the row saved earlier for the same fingerprint, so each source
        // keeps one row.
        String _sql = "INSERT OR REPLACE INTO epg_meta (fingerprint, generation, fetched_at, programme_count, channel_ids, completed_at, p99_duration) VALUES (?, ?, ?, ?, ?, ?, ?)";
        return DBUtil.performSuspending(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindText(1, fingerprint);
                _stmt.bindLong(2, generation);
                _stmt.bindLong(3, fetchedAt);
                _stmt.bindLong(4, programmeCount);
                // A null channelIds, meaning every channel of the feed, is stored as SQL NULL.
                if (channelIds == null) {
                    _stmt.bindNull(5);
                } else {
                    _stmt.bindText(5, channelIds);
                }
                _stmt.bindLong(6, fetchedAt);
                // A null p99Duration, as for an import without programmes, is stored as NULL.
                if (p99Duration == null) {
                    _stmt.bindNull(7);
                } else {
                    _stmt.bindLong(7, p99Duration);
                }
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object deleteGeneration(long generation, Continuation<? super Unit> $completion) {
        String _sql = "DELETE FROM programme WHERE generation = ?";
        // Removes every programme of one generation. The epg_meta row that names it is left alone.
        return DBUtil.performSuspending(this.database, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object maxGeneration(Continuation<? super Long> $completion) {
        String _sql = "SELECT COALESCE(MAX(generation), 0) FROM (SELECT generation FROM programme UNION ALL SELECT generation FROM epg_meta)";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // COALESCE already gives 0 when both tables are empty; the fallback to 0L covers
                // step() finding no row.
                return _stmt.step() ? _stmt.getLong(0) : 0L;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object channelProgrammes(long generation, long time, String channelId, Continuation<? super List<ProgrammeEntity>> $completion) {
        // stop > ? keeps the programme on air at time: one running from 10 to 20 is kept at time
        // 15 but not at time 20.
        String _sql = "SELECT * FROM programme WHERE generation = ? AND channel_id = ? AND stop > ? ORDER BY start, id";
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                _stmt.bindText(2, channelId);
                _stmt.bindLong(3, time);
                return readProgrammes(_stmt);
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    @Override
    public final Object programmes(long generation, List<String> channelIds, long from, long until, Continuation<? super List<ProgrammeEntity>> $completion) {
        // The SQL is built on every call for the same reason as in hasProgramme: one placeholder
        // per channel id.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM programme WHERE generation = ? AND channel_id IN (");
        int _inputSize = channelIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND stop > ? AND start < ? ORDER BY channel_id, start, id");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                int _argIndex = 2;
                for (String _item : channelIds) {
                    _stmt.bindText(_argIndex, _item);
                    _argIndex++;
                }
                // from and until follow the channel placeholders. With three channels, the
                // generation is at 1, the channels at 2 to 4, from at 5 (2 + 3) and until at 6 (3
                // + 3).
                _stmt.bindLong(2 + _inputSize, from);
                _stmt.bindLong(3 + _inputSize, until);
                return readProgrammes(_stmt);
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    // Reads every row of a programme query (all columns of the programme table).
    private static List<ProgrammeEntity> readProgrammes(SQLiteStatement _stmt) {
        // Column indexes are resolved once per query, not once per row.
        int _columnId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        int _columnGeneration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "generation");
        int _columnChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        int _columnStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start");
        int _columnStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stop");
        int _columnTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        int _columnDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        int _columnCategories = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categories");
        int _columnIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        List<ProgrammeEntity> _result = new ArrayList<>();
        // Steps through every row. A query with no rows gives an empty list, never null.
        while (_stmt.step()) {
            // Only description and icon are checked for NULL, matching the two fields the insert
            // adapter binds as NULL.
            _result.add(new ProgrammeEntity(
                    _stmt.getLong(_columnId),
                    _stmt.getLong(_columnGeneration),
                    _stmt.getText(_columnChannelId),
                    _stmt.getLong(_columnStart),
                    _stmt.getLong(_columnStop),
                    _stmt.getText(_columnTitle),
                    _stmt.isNull(_columnDescription) ? null : _stmt.getText(_columnDescription),
                    _stmt.getText(_columnCategories),
                    _stmt.isNull(_columnIcon) ? null : _stmt.getText(_columnIcon)));
        }
        return _result;
    }
}
