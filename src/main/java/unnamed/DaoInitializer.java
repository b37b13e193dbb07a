/*
 * Creates a DAO over the given catalog database when invoked, with the type chosen by kind.
 */
package unnamed;

import app.fenrivan.data.db.CatalogDatabase_Impl;
import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO of the catalog database when its lazy holder is first read: kind 0 the catalog
 * DAO, kind 1 the guide DAO.
 */
public final class DaoInitializer implements Function0<Object> {
    public final byte kind;
    public final CatalogDatabase_Impl database;

    public DaoInitializer(CatalogDatabase_Impl database, byte kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each invoke builds a new DAO; keeping one is the lazy holder's job.
                return new CatalogDao_Impl(this.database);
            // Every kind other than 0 yields the guide DAO, not only 1.
            default:
                return new EpgDao_Impl(this.database);
        }
    }
}
