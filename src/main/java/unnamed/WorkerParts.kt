/*
 * Gathers small types used by SuspendWorker's bodies and by blocking work run under a coroutine
 * job. They include a settable state flow with an optional compare-and-set, holders wrapping
 * atomics, jobs and engines, an asset table loader, a DataStore edit wrapper and a pool close
 * callback. BlockingState is shared between two parties. The thread running a blocking body must
 * create it and later call release, while the job's completion handler calls invoke. The two meet
 * only through its atomic state field. LinkClosed ends a reconnect by clearing its start time and
 * launching SuspendWorker kind 12 with the pool's last close.
 */
package unnamed

import android.content.res.AssetManager
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import sun.misc.Unsafe

// The types that SuspendWorker's bodies read, each with the members those bodies use.

/** A state flow that can be set (kotlinx's MutableStateFlow, as SuspendWorker names it). */
interface MutableFlow<T> : MutableStateFlow<T>

/** kotlinx's state flow implementation: updateState sets the value, or swaps it from expected when one is given. */
class StateFlowImpl<T>(initial: T) : MutableFlow<T>, MutableStateFlow<T> by MutableStateFlow(initial) {
    @Suppress("UNCHECKED_CAST")
    fun updateState(expected: Any?, value: Any?): Boolean {
        // A null expected value means an unconditional set that always reports true, so a swap
        // that expects a null current value cannot be asked for. Otherwise compareAndSet succeeds
        // only when the current value equals expected.
        if (expected == null) {
            this.value = value as T
            return true
        }
        return compareAndSet(expected as T, value as T)
    }
}

/** One entry of a named group (SuspendWorker label 1 picks them by index). */
interface NamedEntry

/** A job slot: the running blink task sits in ref, so a new one takes the previous one's place (label 2, CoroutineTask kind 2). */
class JobSlot(indicator: LevelIndicator, blinking: Boolean) : BlinkState(indicator, blinking) {
    /**
     * Starts empty; the atomic reference lets a new task be swapped in against the current one
     * without a lock.
     */
    @JvmField val ref = AtomicReference<Any?>(null)
}

/** What a snapshot can be taken of (label 3). */
interface Source

interface Provider : Source {
    fun snapshot(): Snapshot
}

/** Something versioned; only a VersionedItem carries its number (label 4). */
interface Version

open class VersionedItem(@JvmField val version: Long) : Version

/** The blocking body that runInterruptible runs (label 5). */
fun interface BlockingAction {
    fun execute(): Any?
}

/** The coroutine's job, as runInterruptible follows it. */
class Future(@JvmField val job: Job)

/** The registration of a completion handler, disposed once the blocking body is done. */
class Handle(private val handle: DisposableHandle) {
    /**
     * Forwards to the wrapped DisposableHandle; release calls this only when the body finished
     * before any interrupt.
     */
    fun dispose() = handle.dispose()
}

/** sun.misc.Unsafe, for the state swaps of BlockingState. */
object UnsafeAccess {
    /**
     * theUnsafe is a private static field, so it is made accessible and read with a null receiver;
     * if the runtime lacks it, initialising UnsafeAccess fails, and every BlockingState swap fails
     * with it.
     */
    @JvmField
    val UNSAFE: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as Unsafe
    }
}

/**
 * kotlinx's runInterruptible thread state: 0 working, 1 finished, 2 interrupting, 3 interrupted.
 * A cancelled job interrupts the thread that runs the body while it works.
 */
class BlockingState : (Throwable?) -> Unit {
    /**
     * Volatile, so the handler's plain write of 3 is seen by a release spinning on state 2.
     */
    @JvmField @Volatile var state = 0
    /**
     * Assigned by whoever registers the handler; release disposes it only on the 0 to 1 path, and
     * a null owner is skipped.
     */
    @JvmField var owner: Handle? = null
    /**
     * Captured at construction, so a BlockingState must be created on the thread that will run the
     * blocking body; invoke interrupts this thread, not the one calling invoke.
     */
    private val thread: Thread = Thread.currentThread()

    /**
     * The cause is ignored: any call while the body is still working interrupts it.
     */
    override fun invoke(cause: Throwable?) {
        while (true) {
            val current = state
            // Once finished (1) or already interrupting (2, 3), nothing more is done, so a second
            // call never interrupts twice.
            if (current != 0) return
            // The compare-and-swap lets exactly one side win the race with release; if release
            // moved state to 1 first, the loop re-reads it and returns without interrupting.
            if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 2)) {
                // State 2 is held while the interrupt is sent, so release spins until it has
                // landed; 3 then tells release the flag can be cleared.
                thread.interrupt()
                state = 3
                return
            }
        }
    }

    /** The body is done: the handler is dropped, and an interrupt that it sent is waited for and cleared. */
    fun release() {
        while (true) {
            val current = state
            if (current == 0) {
                // Winning 0 to 1 means no interrupt will follow, so the handler's registration is
                // disposed and the thread's interrupt status is left as it was.
                if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, 0, 1)) {
                    owner?.dispose()
                    return
                }
            } else if (current == 2) {
                // An interrupt is being delivered; yielding until the handler writes 3 keeps
                // release from returning before the flag is set.
                Thread.yield()
            } else if (current == 3) {
                // Thread.interrupted clears the calling thread's flag, so release must run on the
                // captured thread for this to drop the interrupt that invoke sent.
                Thread.interrupted()
                return
            } else {
                // Any other state, 1 from an earlier release included, throws
                // IllegalStateException, so release works once per BlockingState.
                fail(current)
            }
        }
    }

    companion object {
        @JvmField
        val STATE_OFFSET: Long = UnsafeAccess.UNSAFE.objectFieldOffset(BlockingState::class.java.getDeclaredField("state"))

        @JvmStatic
        fun fail(state: Int): Nothing = error("Illegal state $state")
    }
}

/**
 * The UI text tables of a language (label 6): assets/NAME/LANGUAGE.json, one JSON object of
 * English key to text. A table that the app does not ship throws FileNotFoundException.
 */
class ResourceLoader(private val assets: AssetManager) {
    @Throws(FileNotFoundException::class)
    fun load(name: String, language: String): Map<String, String> {
        // The asset is read whole as UTF-8, and use closes the stream even when reading fails.
        val text = assets.open("$name/$language.json").bufferedReader().use { it.readText() }
        // A root that is not an object, or any value that is not a primitive, fails its cast with
        // ClassCastException; malformed JSON throws kotlinx's SerializationException. content
        // unquotes strings and gives numbers as their literal text, so {"Ok": 1} maps Ok to "1".
        return Json.parseToJsonElement(text).let { it as JsonObject }.mapValues { (it.value as JsonPrimitive).content }
    }
}

/** The empty map that SuspendWorker starts its optional tables from. */
object MapConstants {
    @JvmField
    val EMPTY_MAP: Map<Any?, Any?> = emptyMap()
}

/** A float that a body copies into state (label 8). */
fun interface FloatSource {
    fun currentValue(): Float
}

class FloatHolder {
    /**
     * A boxed Float starting at 0f; each write replaces the whole box.
     */
    @JvmField val floatState = AtomicReference(0f)
}

/** A flow's event and what it carries (label 9). */
class Event(@JvmField val payload: Any?)

/** What decides whether a resource may be released (label 10). */
fun interface CancellationGate {
    fun isOpen(): Boolean
}

class Controller2(@JvmField val gate: CancellationGate)

/** What is let go of when its holder leaves (ComposeLambda2 kind 13's onDispose, label 10). */
interface Resource {
    fun release()
}

interface Releasable : Resource

/** Takes the values sent to it (labels 11 and 14). */
interface Sink : Listener {
    fun accept(value: Any?)

    /**
     * onResult forwards to accept, so any Sink can stand where a Listener is expected.
     */
    override fun onResult(value: Any?) = accept(value)
}

/** A channel's state and the value it is set to (label 15). */
class ChannelHolder(@JvmField val state: StateFlowImpl<Any?>)

interface Payload

/** The player's engine as the previous-channel body reads it (label 16). */
class PlayerHolder(@JvmField val engine: PlaybackEngine)

/**
 * How a slow-link reconnect's close went (label 12): how long closing the old connections took and
 * whether it had to give up waiting (forced), the grace held after it, the player's requests on the
 * fresh link, and how many of them the server refused.
 */
class SlowLinkStats(
    @JvmField val forced: Boolean,
    @JvmField val graceMs: Long,
    @JvmField val closedInMs: Long,
    @JvmField val freshRequest: Int,
    @JvmField val refusals: Int,
)

/** A reconnect's follow-up ended without a measurement (label 12's estimate after refusals). */
class VerdictInput(timeMs: Long, mode: DrainMode, kbps: Int, measuredKbps: Int, rate: Double?, graceMs: Long?, recovered: Boolean) :
    RecoveryReport(timeMs, mode, kbps, measuredKbps, rate, graceMs, recovered)

/** The session's slow-link reconnects, newest last (BandwidthTracker.reconnects). */
class LoadHistory : ArrayList<HistoryItem>()

/** A stored key by its name (a string preference). */
class StoreKey(@JvmField val name: String) {
    /**
     * Preferences keys compare by name, so two StoreKeys with the same name address the same
     * stored value.
     */
    @JvmField val key: Preferences.Key<String> = stringPreferencesKey(name)
}

/**
 * The preferences that an edit block changes (label 13), over DataStore's MutablePreferences: items
 * removes an entry; flush checks that the edit is still open, as MutablePreferences' own writes do.
 */
class ItemStore(@JvmField val preferences: MutablePreferences) {
    @JvmField val items = Items()

    fun get(key: StoreKey): String? = preferences[key.key]

    fun put(key: StoreKey, value: String?) {
        // A null value removes the key rather than storing null, so get then returns null, just as
        // for a key never set.
        if (value == null) preferences.remove(key.key) else preferences[key.key] = value
    }

    fun flush() {
        // Called with no pairs, so nothing is written.
        preferences.putAll()
    }

    inner class Items {
        /**
         * Returns the removed value, or null when the key was absent.
         */
        fun remove(key: StoreKey): String? = preferences.remove(key.key)
    }
}

/**
 * The end of a slow-link reconnect's close (the pool's onClosed, as BufferMonitorLoop hands it on):
 * the reconnect's start time is cleared, and the close's account goes to the session (label 12).
 */
class LinkClosed(private val session: PlaybackController) : () -> Unit {
    override fun invoke() {
        // The start time is cleared first, so it resets even when no close was recorded.
        session.reconnectStartedAt.set(0L)
        // Without a recorded close there is nothing to report, and no worker is launched.
        val stats = session.connectionPool.lastClose ?: return
        // The worker gets the session and the close's stats, with null as its third argument, and
        // runs in the session's scope.
        TestTags.launch(session.scope, null, SuspendWorker(session, stats, null, 12.toByte()), 3)
    }
}
