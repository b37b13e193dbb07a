/*
 * Apart from MapState, these types only forward to Kotlin or androidx calls or carry fields.
 * MapState is an open-addressing table with linear probing: indexFor finds or reserves a key's
 * slot and grows the table, find and get only look, and remove marks the slot deleted. ValueBag
 * holds one key's several values.
 */
package unnamed

import androidx.collection.MutableScatterSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The collaborators of the library copies in ParentalLockUi (Compose's ScopeMap, the coroutines'
// undispatched start, the sequence builder, Okio's class-file filter), with the members they use,
// and the small text and object helpers that the screens call by these names (Kotlin's own).

/** The values of one key of a ScopeMap, when it holds more than one (a Compose scatter set). */
class ValueBag {
    private val set = MutableScatterSet<Any?>()

    /**
     * add and remove report whether the set changed, so adding a value already present returns
     * false.
     */
    fun add(value: Any?): Boolean = set.add(value)

    fun remove(value: Any?): Boolean = set.remove(value)

    fun isEmpty(): Boolean = set.isEmpty()
}

object MapDefaults {
    // An empty map's control bytes: one group of empty slots and its end marker.
    @JvmField
    val EMPTY_METADATA = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)
}

/**
 * The hash map under a ScopeMap, laid out as androidx.collection's scatter map: one control byte a
 * slot in metadata (below 128 occupied, 0x80 empty, 0xFE deleted), keys and values beside them.
 */
class MapState {
    @JvmField
    var metadata: LongArray = LongArray(0)

    @JvmField
    var keys: Array<Any?> = arrayOf()

    @JvmField
    var values: Array<Any?> = arrayOf()

    private var size = 0

    init {
        resize(7)
    }

    private val capacity get() = keys.size

    /**
     * Eight control bytes share one Long: index shr 3 picks the Long and (index and 7) shl 3 gives
     * the bit offset. Example: slot 10 is read from metadata[1] at shift 16.
     */
    private fun control(index: Int): Int = (metadata[index shr 3] ushr ((index and 7) shl 3)).toInt() and 0xff

    private fun setControl(index: Int, value: Int) {
        val shift = (index and 7) shl 3
        metadata[index shr 3] = (metadata[index shr 3] and (0xffL shl shift).inv()) or (value.toLong() shl shift)
    }

    private fun resize(newCapacity: Int) {
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = oldKeys.size
        // Copied first because control reads whatever metadata holds, and metadata is replaced
        // next.
        val oldControls = IntArray(oldCapacity) { control(it) }
        metadata = LongArray((newCapacity + 1) / 8 + 1) { -0x7f7f7f7f7f7f7f80L }
        metadata[metadata.size - 1] = -1L
        setControl(newCapacity, 0xff)
        keys = arrayOfNulls(newCapacity)
        values = arrayOfNulls(newCapacity)
        // size restarts at zero because indexFor counts each key again as it is reinserted below.
        size = 0
        for (index in 0 until oldCapacity) {
            if (oldControls[index] < 128) {
                // Only occupied slots move and deleted ones are dropped; the complement from
                // indexFor is undone to reach the new slot.
                val slot = indexFor(oldKeys[index]).inv()
                keys[slot] = oldKeys[index]
                values[slot] = oldValues[index]
            }
        }
    }

    /** The key's slot, or when it is absent the complement of the slot reserved for it. */
    fun indexFor(key: Any?): Int {
        val hash = key.hashCode() * -0x3361d2af
        var index = (hash ushr 7) % capacity
        while (true) {
            val control = control(index)
            // Only an empty slot ends the search; deleted slots are passed over so keys placed
            // beyond a removal stay reachable.
            if (control == 0x80) break
            if (control < 128 && keys[index] == key) return index
            index = (index + 1) % capacity
        }
        // Grows before passing 7/8 full. Example: capacity 7 holding 6 keys gives (6+1)*8 = 56 >
        // 49, so the table grows to 15 slots before the seventh key goes in.
        if ((size + 1) * 8 > capacity * 7) {
            resize(capacity * 2 + 1)
            // The slot found earlier belongs to the old arrays, so the probe runs again on the new
            // ones.
            return indexFor(key)
        }
        // hash and 0x7f is always below 128, which marks the slot occupied; the value is left for
        // the caller to write.
        setControl(index, hash and 0x7f)
        keys[index] = key
        size++
        return index.inv()
    }

    private fun find(key: Any?): Int {
        val hash = key.hashCode() * -0x3361d2af
        var index = (hash ushr 7) % capacity
        while (true) {
            val control = control(index)
            if (control == 0x80) return -1
            if (control < 128 && keys[index] == key) return index
            index = (index + 1) % capacity
        }
    }

    fun get(key: Any?): Any? = find(key).let { if (it < 0) null else values[it] }

    fun remove(key: Any?): Any? = find(key).let { if (it < 0) null else removeValueAt(it) }

    fun removeValueAt(index: Int): Any? {
        val old = values[index]
        // The deleted mark, rather than the empty one, keeps probe chains through this slot
        // unbroken.
        setControl(index, 0xfe)
        keys[index] = null
        values[index] = null
        size--
        return old
    }
}

/** A finished coroutine's failure (the coroutines' CompletedExceptionally). */
class FailedResult(@JvmField val error: Throwable, handled: Boolean)

/** A timeout that the coroutine owner raised. */
class TimeoutFailure(message: String, @JvmField val owner: Any?) : CancellationException(message)

/** A dispatcher's failure, carrying the error it hit. */
class DispatchFailure(@JvmField val error: Throwable) : RuntimeException(error)

object JobStates {
    // Returned by makeCompleting while the job still waits for its children.
    @JvmField
    val WAITING_CHILDREN = Any()

    @JvmStatic
    fun unbox(state: Any?): Any? = state
}

/** The coroutine that runCoroutine completes. */
interface CoroutineScopeLike {
    fun completeWith(result: Any?)

    fun makeCompleting(result: Any?): Any?

    fun afterCompleting()
}

/** A suspending lambda compiled as such, which runCoroutine invokes directly. */
interface SuspendLambdaBase

/** The iterator of a sequence builder: result is the coroutine that yields its items. */
class SequenceIterator : Continuation<Unit> {
    @JvmField
    var result: Continuation<Unit>? = null

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        // A failure is rethrown to whoever resumed the iterator; a success is ignored.
        result.getOrThrow()
    }
}

/** An entry of a resource file system, by its name. */
interface FileEntry {
    fun name(): String
}

object Suffixes {
    @JvmStatic
    fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)
}

/** A text style as the settings' labels take it (TextStyle2 is one). */
interface TextStyleSpec

class LongPair(@JvmField val first: Any?, @JvmField val second: Any?)

object Objects2 {
    @JvmStatic
    fun mapOf(pairs: Array<LongPair>): Map<Any?, Any?> = pairs.associate { it.first to it.second }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun sameName(first: String?, second: String?): Boolean = first == second
}

object Equality {
    @JvmStatic
    fun equal(first: Any?, second: Any?): Boolean = first == second
}

object TextUtils2 {
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun prefix(text: String, length: Int): String = text.take(length)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
