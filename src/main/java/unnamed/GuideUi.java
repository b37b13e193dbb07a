/*
 * Immutable snapshot of a programme guide screen: the current time and an offset, channel groups
 * with counts, load status, parental-lock and favourite settings, and the playing row. copy builds
 * a changed snapshot field by field. timeWindow derives the visible six-hour span from now and
 * offsetMs. hashCode and toString treat three fields that are not stored as the fixed values null,
 * null and false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GuideUi {
    public final int rowCount;
    public final int rowsVersion;
    public final long now;
    public final long offsetMs;
    public final List groups;
    public final int total;
    public final GuideLoadState status;
    public final LockSettings parental;
    public final ChannelKeySet favorites;
    public final Integer playingRow;

    public GuideUi(long now, long offsetMs, List groups, int total, int rowCount, GuideLoadState status, int rowsVersion, LockSettings parental, ChannelKeySet favorites, Integer playingRow) {
        // groups must be non-null, or getClass throws NullPointerException; status and playingRow
        // may be null.
        groups.getClass();
        this.rowCount = rowCount;
        this.rowsVersion = rowsVersion;
        this.now = now;
        this.offsetMs = offsetMs;
        this.groups = groups;
        this.total = total;
        this.status = status;
        this.parental = parental;
        this.favorites = favorites;
        this.playingRow = playingRow;
    }

    /**
     * Each set bit in flags keeps the source's value instead of the argument: 1 now, 2 offsetMs, 4
     * groups, 8 total, 16 rowCount, 32 status, 64 rowsVersion, 1024 parental, 2048 favorites, 4096
     * playingRow. Example: flags 4097 keeps now and playingRow and takes the rest from the
     * arguments.
     */
    public static GuideUi copy(GuideUi source, long now, long offsetMs, ArrayList groups, int total, int rowCount, GuideLoadState status, int rowsVersion, LockSettings parental, ChannelKeySet favorites, Integer playingRow, int flags) {
        long nowValue = (flags & 1) != 0 ? source.now : now;
        long offsetValue = (flags & 2) != 0 ? source.offsetMs : offsetMs;
        List groupsValue = (flags & 4) != 0 ? source.groups : groups;
        int totalValue = (flags & 8) != 0 ? source.total : total;
        int rowCountValue = (flags & 16) != 0 ? source.rowCount : rowCount;
        GuideLoadState statusValue = (flags & 32) != 0 ? source.status : status;
        int rowsVersionValue = (flags & 64) != 0 ? source.rowsVersion : rowsVersion;
        source.getClass();
        source.getClass();
        source.getClass();
        LockSettings parentalValue = (flags & 1024) != 0 ? source.parental : parental;
        ChannelKeySet favoritesValue = (flags & 2048) != 0 ? source.favorites : favorites;
        Integer playingRowValue = (flags & 4096) != 0 ? source.playingRow : playingRow;
        source.getClass();
        // The chosen groups, parental and favorites must be non-null whichever side they came
        // from, or NullPointerException is thrown before construction.
        groupsValue.getClass();
        parentalValue.getClass();
        favoritesValue.getClass();
        return new GuideUi(nowValue, offsetValue, groupsValue, totalValue, rowCountValue, statusValue, rowsVersionValue, parentalValue, favoritesValue, playingRowValue);
    }

    public final TimeWindow timeWindow() {
        int hours = 6;
        long offset = offsetMs;
        // Start at the current half-hour slot, shifted by the offset
        long start = Math.floorDiv(now, 1800000L) * 1800000L + offset;
        // Example: now 6,000,000 gives slot 3 and a start of 5,400,000 plus the offset; the end is
        // six hours (21,600,000 ms) after the start. floorDiv keeps negative times rounding down.
        return new TimeWindow(hours, start, hours * 3600000L + start);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideUi that)) {
            return false;
        }
        // parental and favorites are compared with equals directly, so both must be non-null; the
        // other nullable fields use Objects.equals.
        return now == that.now && offsetMs == that.offsetMs && Objects.equals(groups, that.groups) && total == that.total && rowCount == that.rowCount && Objects.equals(status, that.status) && rowsVersion == that.rowsVersion && parental.equals(that.parental) && favorites.equals(that.favorites) && Objects.equals(playingRow, that.playingRow);
    }

    @Override
    public final int hashCode() {
        int groupsHash = ((Long.hashCode(now) * 31 + Long.hashCode(this.offsetMs)) * 31 + this.groups.hashCode()) * 31;
        int totalHash = (this.total + groupsHash) * 31;
        int rowCountHash = (rowCount + totalHash) * 31;
        GuideLoadState status = this.status;
        int statusHash = (rowCountHash + (status == null ? 0 : status.hashCode())) * 31;
        // 29791 is 31 cubed, which is the same as folding in two zero hashes before the constant
        // hash of false, matching the null, null and false shown by toString.
        int rowsHash = ((rowsVersion + statusHash) * 29791 + Boolean.hashCode(false)) * 31;
        // Only favorites.keys is hashed, while equals compares the whole favorites object.
        int favoritesHash = (((parental.hashCode() + rowsHash) * 31) + this.favorites.getKeys().hashCode()) * 31;
        Integer playing = this.playingRow;
        return favoritesHash + (playing != null ? playing.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("GuideUi(now=").append(now).append(", offsetMs=").append(offsetMs).append(", groups=").append(groups).append(", total=").append(total).append(", rowCount=").append(rowCount).append(", status=").append(status).append(", rowsVersion=").append(rowsVersion).append(", said=null, subject=null, moved=false, parental=").append(parental).append(", favorites=").append(favorites).append(", playingRow=").append(playingRow).append(")").toString();
    }
}
