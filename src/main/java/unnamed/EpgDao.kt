/*
 * Declares the guide queries that Room implements. Programmes are grouped by a generation number,
 * and each epg_meta row, keyed by source fingerprint, names the generation it uses. Reads filter
 * by generation and by a time window in which a programme counts if it overlaps the window.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Room DAO for the guide tables (epg_meta and programme); EpgDao_Impl is the code Room generates
 * for it.
 */
@Dao
abstract class EpgDao {

    /**
     * EXISTS yields 0 or 1, which is read as a Boolean: true when this generation has at least one
     * programme on any of the channels.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM programme WHERE generation = :generation AND channel_id IN (:channelIds))")
    abstract suspend fun hasProgramme(generation: Long, channelIds: List<String>): Boolean

    /**
     * Overlap test across every generation. A programme from 10 to 20 is returned for the window
     * 15 to 30, since 20 > 15 and 10 < 30. It is not returned for 20 to 30, because stop > from is
     * strict. Rows come grouped by channel in start order, id breaks ties, and limit caps the
     * count.
     */
    @Query("SELECT * FROM programme WHERE stop > :from AND start < :until ORDER BY channel_id, start, id LIMIT :limit")
    abstract suspend fun programmesAt(limit: Int, from: Long, until: Long): List<ProgrammeEntity>

    @Insert
    abstract suspend fun insertProgrammes(programmes: List<ProgrammeEntity>)

    // Programmes of generations no source row points to: imports that were cut off or replaced.
    @Query("DELETE FROM programme WHERE generation NOT IN (SELECT generation FROM epg_meta)")
    abstract suspend fun cleanUpProgrammes()

    /**
     * Null when no row has this fingerprint.
     */
    @Query("SELECT * FROM epg_meta WHERE fingerprint = :fingerprint")
    abstract suspend fun source(fingerprint: String): EpgMetaEntity?

    // A source row is written once its import is complete, so completed_at is the fetch time.
    @Query("INSERT OR REPLACE INTO epg_meta (fingerprint, generation, fetched_at, programme_count, channel_ids, completed_at, p99_duration) VALUES (:fingerprint, :generation, :fetchedAt, :programmeCount, :channelIds, :fetchedAt, :p99Duration)")
    abstract suspend fun saveSource(fingerprint: String, generation: Long, fetchedAt: Long, programmeCount: Int, channelIds: String?, p99Duration: Long?)

    @Query("DELETE FROM programme WHERE generation = :generation")
    abstract suspend fun deleteGeneration(generation: Long)

    // The highest generation in either table, 0 when both are empty.
    @Query("SELECT COALESCE(MAX(generation), 0) FROM (SELECT generation FROM programme UNION ALL SELECT generation FROM epg_meta)")
    abstract suspend fun maxGeneration(): Long

    /**
     * Only one channel's programmes that have not ended at time are returned; a programme whose
     * stop equals time is excluded.
     */
    @Query("SELECT * FROM programme WHERE generation = :generation AND channel_id = :channelId AND stop > :time ORDER BY start, id")
    abstract suspend fun channelProgrammes(generation: Long, time: Long, channelId: String): List<ProgrammeEntity>

    /**
     * Uses the same overlap window as programmesAt, but keeps only one generation and the listed
     * channels, with no limit.
     */
    @Query("SELECT * FROM programme WHERE generation = :generation AND channel_id IN (:channelIds) AND stop > :from AND start < :until ORDER BY channel_id, start, id")
    abstract suspend fun programmes(generation: Long, channelIds: List<String>, from: Long, until: Long): List<ProgrammeEntity>
}
