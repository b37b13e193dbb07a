package unnamed;

public final class PragmaQueryFactory implements Callback {
    public final byte kind;
    public final Database database;
    public final String sql;

    public PragmaQueryFactory(Database database, String sql, byte kind) {
        this.kind = kind;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        String sql = this.sql;
        Database database = this.database;
        switch (kind) {
            case 0:
                Statement statement = database.compile(sql);
                SqlUtils.execute(statement, "PRAGMA query_only = 1");
                return statement;
            default:
                return database.compile(sql);
        }
    }
}
