package unnamed;

import androidx.room.RoomDatabase;

public final class CatalogDao_Impl extends CatalogDao {
    public final RoomDatabase database;

    public CatalogDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
