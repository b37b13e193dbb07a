/*
 * Keeps a cached programme guide for a playlist source in a database and exposes its status
 * through two state flows, one for the guide and one for import progress. setSource and
 * startRefresh increment latestRequestId and launch fetchAndReport, which calls fetchEpg. fetchEpg
 * either reuses the stored source row or streams and parses the feed through refresh, stores
 * programmes in batches and records the source. Every state and progress write is tagged with its
 * request id and dropped once a newer request exists, so an older job cannot overwrite newer
 * results. Reads that find channels missing from the guide can start a forced download through
 * checkChannelChanges.
 */
package unnamed

import android.database.SQLException
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EpgRepository(
    private val database: EpgDao,
    private val fetcher: Fetcher,
    private val scope: CoroutineScope,
) {
  var refreshJob: Job? = null
  var stale = false
  var remoteSource: SourceFetcher? = null
  // Set once a provider has given the guide its source (ProviderSettings.switchPlaylist).
  var started = false

  val now: () -> Long = { System.currentTimeMillis() }
  private val state = MutableStateFlow(EpgState())
  val stateView = state.asStateFlow()
  private val progressState = MutableStateFlow(ProgressState())
  val progressView = progressState.asStateFlow()
  /**
   * Increases with each new request; updateState and setProgress compare against it to drop writes
   * from older requests.
   */
  val latestRequestId = AtomicLong()
  val fetchInFlight = AtomicBoolean(false)
  /**
   * Highest request id whose result reached the state; isRefreshing compares it with
   * latestRequestId.
   */
  val appliedRequestId = AtomicLong()
  /**
   * Held by checkChannelChanges and setSource so that the checks on the current state and the
   * restart happen together.
   */
  val lock = Any()
  val lastUpdated = AtomicLong()
  /**
   * Channel set that last triggered a forced download, so the same uncovered set does not trigger
   * one again.
   */
  var lastChannelIds: Set<String>? = null

  suspend fun hasAnyProgramme(
    generation: Long,
    ids: List<String>,
  ): Boolean {
    checkChannelChanges(ids)
    // Empty and repeated ids are removed, then the ids are split into chunks of at most 900 for
    // separate queries; the first chunk with a match returns true.
    for (chunk in ids.filter { it.isNotEmpty() }.distinct().chunked(SQLITE_VARIABLE_LIMIT)) {
      val exists = database.hasProgramme(generation, chunk)
      if (exists) return true
    }
    return false
  }

  fun updateState(
    generation: Long,
    transform: (EpgState) -> EpgState,
  ) {
    state.update { current ->
      if (latestRequestId.get() == generation) {
        appliedRequestId.accumulateAndGet(generation) { applied, requested -> maxOf(applied, requested) }
        transform(current).copy(version = current.version + 1)
      } else {
        current
      }
    }
  }

  suspend fun loadProgrammesByChannel(
    chunkStartSeconds: Long,
    chunkEndSeconds: Long,
    limit: Int,
  ): Map<String, Programme> {
    val rows = database.programmesAt(limit, chunkStartSeconds, chunkEndSeconds)
    // If two rows share a channel id, associateBy keeps the later one.
    return rows.associateBy({ it.channelId }, { it.toProgramme() })
  }

  suspend fun refreshEpg(
    url: String,
    generation: Long,
    defaultSet: Set<String>?,
    onProgress: (Int) -> Unit,
  ): FetchResult =
    withContext(Dispatchers.IO) { refresh(url, generation, defaultSet, onProgress) }

  suspend fun refresh(
    url: String,
    generation: Long,
    defaultSet: Set<String>?,
    onProgress: (Int) -> Unit,
  ): FetchResult {
    // Programmes are kept when they overlap the span from two hours before now up to
    // EPG_CACHE_WINDOW after now.
    val fromMillis = now() - EPG_REFRESH_DELTA
    val untilMillis = now() + EPG_CACHE_WINDOW
    var count = 0
    var samples = LongArray(EPG_ITEM_CAP)
    var sampleCount = 0
    // count grows each time this runs, from the parser and after each kept programme, and every
    // increment is reported through onProgress.
    val countProgramme: () -> Unit = {
      count++
      onProgress(count)
    }
    val keepById = ArrayList<ProgrammeEntity>(EPG_PROGRAMME_CAP)

    fetcher.open(url).use { source ->
      XmltvParser.parse(XmlInput(source.buffered()), defaultSet, countProgramme) { programme ->
        if (programme.stop > fromMillis && programme.start < untilMillis) {
          // The duration buffer doubles when full, for example from 16384 to 32768 slots.
          if (sampleCount == samples.size) samples = samples.copyOf(sampleCount * 2)
          samples[sampleCount++] = programme.stop - programme.start
          keepById.add(programme.toEntity(generation))
          // Rows are written in batches of EPG_PROGRAMME_CAP so that the list does not keep the
          // whole feed in memory.
          if (keepById.size >= EPG_PROGRAMME_CAP) {
            database.insertProgrammes(keepById)
            keepById.clear()
          }
          countProgramme()
        }
      }
    }
    // Store whatever is left over from the last partial batch.
    if (keepById.isNotEmpty()) {
      database.insertProgrammes(keepById)
    }
    return FetchResult(
      count,
      samples
        .copyOf(sampleCount)
        .takeIf { it.isNotEmpty() }
        ?.let { fixture ->
          fixture.copyOf().let { copy ->
            if (copy.size > 1) copy.sort()
            // Picks the 99th percentile duration: with 100 sorted samples the index is min(99, 99
            // - 1) = 98, and with one sample it is 0. Without samples the value is null.
            copy[min(copy.size - 1, ceil(copy.size * 0.99).toInt() - 1)]
          }
        },
    )
  }

  val isRefreshing: Boolean
    get() =
      refreshJob?.isActive == true &&
        appliedRequestId.get() != latestRequestId.get()

  fun startRefresh(force: Boolean): Job? {
    // Returns null without starting anything when no source URL is set or a refresh is already
    // running.
    val url = state.value.url ?: return null
    if (isRefreshing) return null
    val requestId = latestRequestId.incrementAndGet()
    refreshJob = scope.launch {
      fetchAndReport(requestId, url, force)
    }
    return refreshJob
  }

  suspend fun fetchEpg(
    generation: Long,
    url: String,
    force: Boolean,
  ) {
    // Source rows are keyed by the hex SHA-256 of the URL with an "epg:" prefix.
    val fingerprint =
      MessageDigest
        .getInstance("SHA-256")
        .digest("epg:$url".toByteArray())
        .joinToString("") { "%02x".format(it) }

    // Cleanup runs only when the flag moves from false to true, and nothing here sets it back.
    if (fetchInFlight.compareAndSet(false, true)) {
      database.cleanUpProgrammes()
    }

    val row = database.source(fingerprint)

    val storedChannelIds =
      row?.channelIds?.let { if (it.isEmpty()) emptySet() else it.split("\u001f").toSet() }

    val currentChannelIds = remoteSource?.fetch()
    // A row is complete when it has a completion time or holds zero programmes; force skips reuse.
    val complete = row != null && (row.completedAt != null || row.programmeCount == 0)
    val reusable = row != null && !force && complete
    // The cached guide is reused while it is recent and covers the current channels.
    val reuseCache =
      reusable && row != null && row.fetchedAt != 0L &&
        now() - row.fetchedAt <= CHANNEL_CACHE_MAX_AGE &&
        EpgUtils.covers(storedChannelIds, currentChannelIds ?: emptySet())

    if (row != null) {
      val apply: (EpgState) -> EpgState = {
        it.copy(
          loading = !reuseCache,
          importGeneration = row.generation,
          programmeCount = row.programmeCount,
          channelIds = storedChannelIds,
        )
      }
      if (reuseCache) {
        updateState(generation, apply)
      } else {
        // Unlike updateState, this write does not mark the request as applied, so isRefreshing
        // stays true while the download proceeds.
        state.update { current ->
          if (latestRequestId.get() == generation) {
            apply(current).copy(version = current.version + 1)
          } else {
            current
          }
        }
      }
    }

    if (reuseCache) {
      setProgress(
        generation,
        ProgressState(ProgressStateKind.DONE, if (row != null) row.programmeCount else 0),
      )
      return
    }

    // The new generation is written separately from the rows being shown, so a failed import can
    // delete its own rows without touching the old guide.
    val newGeneration = fetchLastUpdate()
    setProgress(generation, ProgressState(ProgressStateKind.RUNNING))

    try {
      val result =
        refreshEpg(url, newGeneration, currentChannelIds) { count ->
          setProgress(generation, ProgressState(ProgressStateKind.RUNNING, count))
        }
      val count = result.count
      val fetchedAt = now()
      database.saveSource(fingerprint, newGeneration, fetchedAt, count, currentChannelIds?.joinToString("\u001f"), result.p99)
      updateState(generation) {
        it.copy(
          loading = false,
          error = null,
          importGeneration = newGeneration,
          programmeCount = count,
          channelIds = currentChannelIds,
        )
      }
      setProgress(generation, ProgressState(ProgressStateKind.DONE, count))
    } catch (e: CancellationException) {
      // The coroutine is already cancelled, so deletion runs under NonCancellable and still
      // completes; rethrowing keeps the cancellation going.
      withContext(NonCancellable) { database.deleteGeneration(newGeneration) }
      throw e
    } catch (e: IOException) {
      database.deleteGeneration(newGeneration)
      // When an older guide exists, the error is cleared and progress reports the old count, so
      // the user keeps that guide.
      val message = if (row == null) e.message ?: "provider_unreachable" else null
      updateState(generation) { it.copy(loading = false, error = message) }
      setProgress(
        generation,
        if (row == null) {
          ProgressState(ProgressStateKind.FAILED)
        } else {
          ProgressState(ProgressStateKind.DONE, row.programmeCount)
        },
      )
    } catch (e: SQLException) {
      try {
        database.deleteGeneration(newGeneration)
      } catch (_: SQLException) {
      }
      throw e
    }
  }

  suspend fun fetchLastUpdate(): Long {
    val value = database.maxGeneration()
    // Gives a value above both the database maximum and any earlier result: with a database
    // maximum of 5 and a previous value of 3 it returns 6, and calling again before anything is
    // saved returns 7.
    return lastUpdated.updateAndGet { current -> maxOf(current, value) + 1 }
  }

  fun setProgress(
    generation: Long,
    update: ProgressState,
  ) {
    progressState.update {
      if (latestRequestId.get() == generation) {
        update
      } else {
        it
      }
    }
  }

  fun checkChannelChanges(channels: Collection<String>) {
    synchronized(lock) {
      val current = state.value
      val url = current.url
      if (!current.loading && url != null) {
        val currentChannelIds = current.channelIds
        // A download starts only when the loaded guide does not cover the requested channels and
        // this channel set has not already triggered one; while loading or without a URL nothing
        // happens.
        if (!EpgUtils.covers(currentChannelIds, channels) &&
          (currentChannelIds == null || currentChannelIds != lastChannelIds)
        ) {
          lastChannelIds = currentChannelIds
          setSource(url, current.sourceName, emergencyDownload = true)
        }
      }
    }
  }

  fun setSource(
    url: String?,
    sourceName: String?,
    emergencyDownload: Boolean,
  ) {
    synchronized(lock) {
      // The old job is cancelled and the request id raised first, so any write the old job still
      // makes is rejected.
      refreshJob?.cancel()
      val requestId = latestRequestId.incrementAndGet()
      state.update { current ->
        EpgState(
          url = url,
          sourceName = sourceName,
          loading = url != null,
          version = current.version + 1,
        )
      }
      progressState.value =
        ProgressState(if (url != null) ProgressStateKind.WAITING else ProgressStateKind.NONE)
      refreshJob =
        if (url != null) {
          scope.launch {
            fetchAndReport(requestId, url, emergencyDownload)
          }
        } else {
          null
        }
    }
  }

  suspend fun fetchAndReport(
    generation: Long,
    url: String,
    force: Boolean,
  ) {
    try {
      fetchEpg(generation, url, force)
    } catch (e: SQLException) {
      updateState(generation) { it.copy(loading = false) }
      val current = state.value
      setProgress(
        generation,
        if (current.importGeneration == null) {
          ProgressState(ProgressStateKind.FAILED)
        } else {
          ProgressState(ProgressStateKind.DONE, current.programmeCount ?: 0)
        },
      )
    }
  }

  suspend fun loadProgrammes(
    generation: Long,
    time: Long,
    channelId: String?,
  ): List<Programme>? {
    // A null or empty channel id returns null without querying.
    if (channelId.isNullOrEmpty()) return null
    checkChannelChanges(listOf(channelId))
    val rows = database.channelProgrammes(generation, time, channelId)
    return EpgUtils.around(time, rows.map { it.toProgramme() })
  }

  suspend fun loadChannelProgrammes(
    generation: Long,
    channelIds: Collection<String>,
    from: Long,
    until: Long,
  ): Map<String, List<Programme>> {
    checkChannelChanges(channelIds)
    val ids = channelIds.filter { it.isNotEmpty() }.distinct()
    if (ids.isEmpty()) return emptyMap()
    // LinkedHashMap keeps channels in the order their first rows arrive; channels without rows are
    // left out.
    val byId = LinkedHashMap<String, MutableList<Programme>>()
    for (chunk in ids.chunked(SQLITE_VARIABLE_LIMIT)) {
      val rows = database.programmes(generation, chunk, from, until)
      for (row in rows) {
        byId.getOrPut(row.channelId) { ArrayList() }.add(row.toProgramme())
      }
    }
    return byId
  }

  companion object {
    /**
     * Upper bound on ids bound into one query.
     */
    private const val SQLITE_VARIABLE_LIMIT = 900

    private const val EPG_REFRESH_DELTA = 7_200_000L
    private const val EPG_CACHE_WINDOW = 626_400_000L
    private const val EPG_PROGRAMME_CAP = 1000
    private const val EPG_ITEM_CAP = 16384

    private const val CHANNEL_CACHE_MAX_AGE = 21_600_000L

    fun ProgrammeEntity.toProgramme(): Programme {
      val courses = categories
      return Programme(
        channelId,
        start,
        stop,
        title,
        description,
        if (courses.isEmpty()) {
          emptyList<String>()
        } else {
          courses.split("\u001f")
        },
        icon,
      )
    }
  }
}
