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
        StringUtil.appendPlaceholders(_stringBuilder, positions.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, generation);
                int _argIndex = 2;
                for (Integer _item : positions) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                int _columnPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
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
                Map<String, List<Integer>> _result = new LinkedHashMap<>();
                while (_stmt.step()) {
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
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    // The channel of the statement's current row, from its stream_id, name, logo, group_title,
    // epg_id and url columns.
    private static Channel readChannel(SQLiteStatement _stmt) {
        int _columnStreamId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stream_id");
        int _columnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        int _columnLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo");
        int _columnGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
        int _columnEpgId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_id");
        int _columnUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        return new Channel(
                _stmt.getText(_columnStreamId),
                _stmt.getText(_columnName),
                _stmt.isNull(_columnLogo) ? null : _stmt.getText(_columnLogo),
                _stmt.isNull(_columnGroupTitle) ? null : _stmt.getText(_columnGroupTitle),
                _stmt.isNull(_columnEpgId) ? null : _stmt.getText(_columnEpgId),
                _stmt.getText(_columnUrl));
    }
}
