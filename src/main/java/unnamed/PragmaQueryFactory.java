package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class PragmaQueryFactory implements Function0 {
    public final byte kind;
    public final SQLiteDriver database;
    public final String sql;

    public PragmaQueryFactory(SQLiteDriver database, String sql, byte kind) {
        this.kind = kind;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        String sql = this.sql;
        SQLiteDriver database = this.database;
        switch (kind) {
            case 0:
                SQLiteConnection statement = database.open(sql);
                SQLite.execSQL(statement, "PRAGMA query_only = 1");
                return statement;
            default:
                return database.open(sql);
        }
    }
}
