package unnamed

import androidx.room.Dao
import androidx.room.MapColumn
import androidx.room.Query

/**
 * Room DAO for the catalog tables (channel, vod_item, m3u_episode and their generations);
 * CatalogDao_Impl is the code Room generates for it.
 */
@Dao
abstract class CatalogDao {

    @Query("SELECT position FROM channel WHERE generation = :generation AND stream_id = :streamId ORDER BY position LIMIT 1")
    abstract suspend fun positionOf(generation: Long, streamId: String): Int?

    @Query("SELECT position, stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = :generation AND position IN (:positions)")
    abstract suspend fun channelsAt(generation: Long, positions: List<Int>): Map<@MapColumn("position") Int, Channel>

    @Query("SELECT stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = :generation AND stream_id IN (:streamIds) ORDER BY position")
    abstract suspend fun channelsByIds(generation: Long, streamIds: List<String>): List<Channel>

    // Channels without a group title are gathered under the empty name.
    @Query("SELECT COALESCE(group_title, '') AS group_title, position FROM channel WHERE generation = :generation ORDER BY position")
    abstract suspend fun groupPositions(generation: Long): Map<@MapColumn("group_title") String, List<@MapColumn("position") Int>>

    @Query("SELECT COUNT(*) FROM channel WHERE generation = :generation")
    abstract suspend fun channelCount(generation: Long): Int
}
