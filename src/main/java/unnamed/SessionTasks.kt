/*
 * Small holders and adapters for media-session work. MediaHost runs loads through its loader and
 * tracks active Options; the future types wrap Guava's SettableFuture and ListenableFuture;
 * SessionDelegate answers lookups from a key map with futures that are already complete; and
 * LibrarySession swaps in a fresh delegate on reset. On the completion path, ListenerRunnable
 * reads a finished future and hands its value, or null, to a ResultCallback. Completion then drops
 * the connection's key from the PendingRegistry and reports the value unless the session has
 * closed. InlineExecutor and ErrorHandler run commands synchronously on the calling thread.
 */
package unnamed

import android.os.Bundle
import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

// The media session's hand-offs that TaskRunner's kinds 1 to 8 run (Media3 keeps its own
// internal): the hosts, requests, futures and callbacks with only the members those kinds call.

/** A library session's host: the executor its loads run on and the controllers' active options. */
class MediaHost(@JvmField val executor: Executor, private val loader: (String, Bundle?) -> Any?) {
    /**
     * A plain HashSet with no locking. Options doesn't override equals, so isActive matches only
     * the same instance, never an equal-looking one.
     */
    @JvmField
    val registry: MutableSet<Options> = HashSet()

    fun isActive(options: Options): Boolean = options in registry

    /**
     * Whatever the loader throws reaches the caller unchanged.
     */
    fun load(mediaId: String, extras: Bundle?): Any? = loader(mediaId, extras)
}

class Options() {
    // The player screen's default options (PlayerUi.defaultConfig): five flags and two switches.
    @JvmField
    var values: List<Any> = emptyList()

    /**
     * The values keep argument order: (1, 2, 3, 4, 5, true, false) gives a seven-element list. The
     * no-argument constructor leaves the list empty.
     */
    constructor(a: Int, b: Int, c: Int, d: Int, e: Int, f: Boolean, g: Boolean) : this() {
        values = listOf(a, b, c, d, e, f, g)
    }
}

class Options2

class Key

class Query

class MediaEntry(@JvmField val mediaId: String)

/** A loaded item for the session's queue: its media id, metadata and queue id. */
class Item(@JvmField val mediaId: String?, @JvmField val metadata: TaskRunner.Metadata?, @JvmField val queueId: Long)

/** Loads an item on the host's executor into the result (kind 1's work). */
class ResultTask(private val host: MediaHost, private val result: TaskRunner.Result, private val mediaId: String, private val extras: Bundle?) : Runnable {
    override fun run() {
        // The result is stored only if load returns. An exception leaves result.value as it was
        // and propagates to whoever runs this task.
        result.value = host.load(mediaId, extras)
    }
}

/** A controller's request: the controller and the token it is answered by. */
class LibraryRequest(@JvmField val controller: Controller, @JvmField val token: Any?)

class Controller(@JvmField val sink: ItemSink) {
    @JvmField
    val completed: MutableSet<Any?> = HashSet()

    /**
     * A failed completion records nothing, so completed holds only tokens that succeeded; a
     * repeated token is kept once, and a null token is allowed.
     */
    fun complete(token: Any?, failed: Boolean) {
        if (!failed) completed.add(token)
    }
}

fun interface ItemSink {
    fun setItems(items: List<*>)
}

/** A future the session completes or fails (Guava's SettableFuture). */
open class PendingFuture {
    /**
     * Each PendingFuture owns its own SettableFuture. set and setException return false and change
     * nothing once it is done, so the first complete or fail wins.
     */
    private val future: SettableFuture<Any?> = SettableFuture.create()

    /**
     * Blocks for at most the timeout. It throws TimeoutException if the future isn't done by then,
     * and ExecutionException wrapping the error given to fail.
     */
    @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
    fun get(timeout: Long, unit: TimeUnit): Any? = future.get(timeout, unit)

    fun complete(value: Any?) = future.set(value)

    fun fail(error: Throwable) = future.setException(error)
}

class ResultFuture : PendingFuture()

class ResultHandle : PendingFuture()

/** A session's answer that may not be there yet (Guava's ListenableFuture). */
interface PendingResult<V> : ListenableFuture<V>

/**
 * Forwards every call to the wrapped future; it adds only the PendingResult type.
 */
class LookupResult<V>(future: ListenableFuture<V>) : ForwardingListenableFuture.SimpleForwardingListenableFuture<V>(future), PendingResult<V>

object FutureUtils {
    /**
     * Guava's getDone throws IllegalStateException when the future isn't done yet and
     * ExecutionException when it failed, so call it only from a completion listener.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun <V> getDone(future: PendingResult<V>): V = Futures.getDone(future)
}

/**
 * Unlike PendingFuture, this exposes its SettableFuture directly, so callers can attach listeners
 * to it.
 */
class Completer2 {
    @JvmField
    val future: SettableFuture<Any?> = SettableFuture.create()

    fun complete(value: Any?) = future.set(value)

    fun fail(error: RuntimeException) = future.setException(error)
}

/** The queue's loader: the controller its items go to. */
class Loader(@JvmField val target: Any?) {
    companion object {
        /**
         * The load whose state machine is LoadContinuation, re-entered with it after a suspension.
         * The first commit holds that state machine alone, not the load's body: a resumed load
         * hands on the result it was resumed with, and throws a failure.
         */
        @JvmStatic
        fun load(first: Any?, time: Long, third: Any?, continuation: LoadContinuation): Any? {
            Preconditions.throwOnFailure(continuation.result)
            return continuation.result
        }
    }
}

/** A session's delegate: its answers by key until it is closed. */
class SessionDelegate {
    /**
     * A null answer is stored like any other. A lookup of a key never answered also yields null,
     * so the two can't be told apart.
     */
    private val answers = HashMap<Key, Any?>()
    private var closed = false

    fun answer(key: Key, value: Any?) {
        answers[key] = value
    }

    /**
     * Each lookup wraps the value present at that moment in an already-completed future, so a
     * later answer() doesn't change a lookup already made.
     */
    fun lookup(key: Key): PendingResult<Any?> = LookupResult(Futures.immediateFuture(answers[key]))

    fun isClosed(): Boolean = closed

    /**
     * Closing only sets the flag; stored answers remain and lookup keeps answering.
     */
    fun close() {
        closed = true
    }
}

/** A library session as the kinds use it: its delegate, its loads and its reset. */
class LibrarySession(@JvmField var delegate: SessionDelegate, private val loader: (Key, Options2) -> Any?) {
    fun load(key: Key, options: Options2): Any? = loader(key, options)

    fun isClosed(): Boolean = delegate.isClosed()

    fun reset() {
        // The fresh delegate has no answers and isn't closed. After a reset, isClosed() is false
        // and every lookup yields null until answers are given again.
        delegate = SessionDelegate()
    }

    fun lookup(key: Key): PendingResult<Any?> = delegate.lookup(key)
}

/** Hands a reset session's items on (kind 7). */
fun interface QueueHandler {
    fun dispatch(delegate: SessionDelegate, key: Key, items: List<*>)
}

fun interface CommandDispatcher {
    fun dispatch(query: Query, key: Key, commands: Any?, options: Any?)
}

class Owner(@JvmField val delegate: SessionDelegate, @JvmField val dispatcher: CommandDispatcher)

class Args(@JvmField val commands: Any?, @JvmField val options: Any?)

fun interface Listener {
    fun onResult(value: Any?)
}

/** Told a finished answer's value, or null when it failed. */
fun interface ResultCallback {
    fun onDone(value: Any?)
}

/** Keeps the answer and tells the listener. */
class ListenerCallback(private val ref: java.util.concurrent.atomic.AtomicReference<Any?>, private val listener: Listener) : ResultCallback {
    override fun onDone(value: Any?) {
        ref.set(value)
        listener.onResult(value)
    }
}

/** Runs once the answer is done: kind 0 hands its value to the callback. */
class ListenerRunnable(private val pending: PendingResult<*>, private val callback: ResultCallback, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind) {
            // getDone throws when the future isn't done, failed or was cancelled, and runCatching
            // turns each of those into null. The callback therefore sees the same null for a
            // failure as for a null answer.
            0.toByte() -> callback.onDone(runCatching { Futures.getDone(pending) }.getOrNull())
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}

object InlineExecutor : Executor {
    /**
     * The command runs synchronously on the caller's thread, and its exceptions propagate out of
     * execute.
     */
    override fun execute(command: Runnable) = command.run()
}

/** The connections waiting for their session, by key. */
class PendingRegistry {
    @JvmField
    val pending: MutableMap<Key, Any?> = HashMap()

    @JvmField
    var lastError: Throwable? = null
}

fun interface ConnectionCallback {
    fun onConnected(value: Any?)
}

/** A connection's answer: the key leaves the registry and the observer is told. */
class Completion(private val registry: PendingRegistry, private val key: Key, private val session: LibrarySession, private val observer: ConnectionCallback) : ResultCallback {
    override fun onDone(value: Any?) {
        // The key is removed first, even for a closed session. A closed session then reports null:
        // for example, a done value of 5 reaches the observer as null once close() has run.
        registry.pending.remove(key)
        observer.onConnected(if (session.isClosed()) null else value)
    }
}

/** Runs the registry's work; kind 6 keeps a failure of the open path on the registry. */
class ErrorHandler(private val registry: PendingRegistry, private val kind: Byte) : Executor {
    override fun execute(command: Runnable) {
        // Only RuntimeException is caught; Errors pass straight through for every kind.
        try {
            command.run()
        } catch (e: RuntimeException) {
            if (kind != 6.toByte()) throw e
            // Kind 6 keeps only the latest failure, overwriting any earlier one; every other kind
            // rethrows the exception unchanged.
            registry.lastError = e
        }
    }
}

/** A one-argument action; a session's custom command runs it with its pending result. */
interface Action : (Any?) -> Any? {
    fun accept(pending: PendingResult<*>) {
        // Its return value is discarded, so accept is for effects only.
        invoke(pending)
    }
}
