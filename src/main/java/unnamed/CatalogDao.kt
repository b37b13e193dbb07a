/*
 * Every read is filtered by a generation. importCatalog writes a complete new generation and then
 * drops the older ones of the same fingerprint, so a reader holding a generation id sees one
 * import whole. The position column keeps the import order, and reads sort by it.
 */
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

    /**
     * The lowest position of that stream id in the generation, or null when it is absent there.
     */
    @Query("SELECT position FROM channel WHERE generation = :generation AND stream_id = :streamId ORDER BY position LIMIT 1")
    abstract suspend fun positionOf(generation: Long, streamId: String): Int?

    @Query("SELECT position, stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = :generation AND position IN (:positions)")
    abstract suspend fun channelsAt(generation: Long, positions: List<Int>): Map<@MapColumn("position") Int, Channel>

    /**
     * Unknown ids are skipped and duplicate ids yield each row once; results follow catalogue
     * order, not the order of streamIds.
     */
    @Query("SELECT stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = :generation AND stream_id IN (:streamIds) ORDER BY position")
    abstract suspend fun channelsByIds(generation: Long, streamIds: List<String>): List<Channel>

    // Channels without a group title are gathered under the empty name.
    @Query("SELECT COALESCE(group_title, '') AS group_title, position FROM channel WHERE generation = :generation ORDER BY position")
    abstract suspend fun groupPositions(generation: Long): Map<@MapColumn("group_title") String, List<@MapColumn("position") Int>>

    /**
     * Zero for a generation with no channels.
     */
    @Query("SELECT COUNT(*) FROM channel WHERE generation = :generation")
    abstract suspend fun channelCount(generation: Long): Int

    // Stores one catalogue section (live channels, films or series with their episodes) under a new
    // generation of its fingerprint, completes it, then drops the fingerprint's older generations.
    // Returns the new generation.
    abstract suspend fun importCatalog(
        fingerprint: String,
        now: Long,
        channels: List<CatalogChannel>,
        items: List<VodItem>,
        episodes: List<Episode>,
    ): Long

    /**
     * Paged by catalogue position: page n of size s is offset n·s, limit s; for example, page 2 of
     * 50 is offset 100.
     */
    @Query("SELECT item_id, name, poster_path, category_id, genre, rating, year, added_at, url FROM vod_item WHERE generation = :generation ORDER BY position LIMIT :limit OFFSET :offset")
    abstract suspend fun vodItems(generation: Long, offset: Int, limit: Int): List<VodItem>

    /**
     * Like channelsByIds: missing ids are skipped and the order is catalogue order.
     */
    @Query("SELECT item_id, name, poster_path, category_id, genre, rating, year, added_at, url FROM vod_item WHERE generation = :generation AND item_id IN (:itemIds) ORDER BY position")
    abstract suspend fun vodItemsByIds(generation: Long, itemIds: List<String>): List<VodItem>

    /**
     * Episodes in season order, then by number within a season.
     */
    @Query("SELECT series_id, season, number, episode_id, title, url, duration FROM m3u_episode WHERE generation = :generation AND series_id = :seriesId ORDER BY season, number")
    abstract suspend fun episodes(generation: Long, seriesId: String): List<Episode>

    /**
     * Matches names that contain the text anywhere, or group titles equal to it. In LIKE, % and _
     * within the text act as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    @Query("SELECT stream_id, name, logo, group_title, epg_id, url FROM channel WHERE generation = :generation AND (name LIKE '%' || :text || '%' OR group_title = :text) ORDER BY position LIMIT :limit")
    abstract suspend fun searchChannels(generation: Long, text: String, limit: Int): List<Channel>

    /**
     * Each guide id once; channels without a guide id are left out.
     */
    @Query("SELECT DISTINCT epg_id FROM channel WHERE generation = :generation AND epg_id IS NOT NULL")
    abstract suspend fun epgIds(generation: Long): List<String>
}
