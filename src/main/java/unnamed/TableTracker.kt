/*
 * Wraps a Searcher's transaction calls in typed extensions and reads Room's table modification
 * log. checkInvalidatedTables collects the first column of every row flagged invalidated, then
 * clears those flags on the same connection. As a result, each written table id is returned by one
 * check and not by the next.
 */
package unnamed

import androidx.room.PooledConnection
import androidx.room.Transactor.SQLiteTransactionType
import androidx.room.execSQL

// CoroutineTask kind 14, the copy of Room's invalidation refresh: Searcher's members as the copy
// calls them, and the reader of the invalidation log, which Room keeps private.

/** Whether the connection is inside a transaction (Searcher's matches). */
suspend fun Searcher.inTransaction(): Boolean = matches() as Boolean

/** Runs the block in a transaction of this type; its result is the block's. */
@Suppress("UNCHECKED_CAST")
suspend fun Searcher.execute(type: SQLiteTransactionType, block: suspend (Any?) -> Any?): Any? =
    execute(type, block as Function2<Any?, Any?, Any?>)

/** Reads which tables were written since the last check, and marks them read. */
class TableTracker {
    suspend fun checkInvalidatedTables(connection: PooledConnection): Set<Int> {
        val ids = connection.usePrepared("SELECT * FROM room_table_modification_log WHERE invalidated = 1") { statement ->
            buildSet { while (statement.step()) add(statement.getInt(0).toInt()) }
        }
        // The UPDATE is skipped when nothing was flagged, so a check with no writes issues only
        // the SELECT.
        if (ids.isNotEmpty()) {
            connection.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1")
        }
        return ids
    }
}
