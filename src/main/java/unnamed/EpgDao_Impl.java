package unnamed;

import androidx.room.RoomDatabase;

public final class EpgDao_Impl extends EpgDao {
    public final RoomDatabase database;

    public EpgDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
