/*
 * Models a data store whose data is read once into a LoadedState and then replaced by transforms
 * that run one at a time. readAndInit moves the shared StoreStates from uninitialised to loaded or
 * read-failed. A TransformTask, run under StoreCoordinator's mutex, reads the loaded data, runs
 * the transform in the caller's context and stores the result as a new LoadedState.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// A data store's core as CoroutineTask kind 3 updates it: its state (uninitialised, loaded, failed
// read, closed), one writer at a time, and the transform applied to the loaded data.

sealed class StoreState
object UninitializedState : StoreState()
object PendingState : StoreState()
class LoadedState(@JvmField val data: Any?) : StoreState()
class ReadFailedState(@JvmField val error: Throwable) : StoreState()
class ClosedState(@JvmField val error: Throwable) : StoreState()

/** The store's current state. */
class StoreStates {
    /**
     * Volatile, so a state set on one thread is seen by readers on another without taking the
     * coordinator's lock.
     */
    @Volatile
    private var state: StoreState = UninitializedState

    fun current(): StoreState = state

    fun set(value: StoreState) {
        state = value
    }
}

/** Runs one store task at a time. */
class StoreCoordinator {
    private val mutex = Mutex()

    /**
     * withLock suspends a second task until the first finishes, so two transforms never read the
     * same data and overwrite each other's result.
     */
    suspend fun runExclusive(task: TransformTask): Any? = mutex.withLock { task.invoke() }
}

/** A data store over read: loaded on first use, then changed by transforms. */
class StoreCore(private val read: suspend () -> Any?) {
    val states = StoreStates()
    private val coordinator = StoreCoordinator()

    fun coordinator(): StoreCoordinator = coordinator

    /** Reads the data; a failed read is kept as the state and thrown. */
    suspend fun readAndInit() {
        try {
            states.set(LoadedState(read()))
        } catch (e: Exception) {
            states.set(ReadFailedState(e))
            // The failure is stored before it is rethrown, so later readers see ReadFailedState
            // rather than a store that is still uninitialised.
            throw e
        }
    }
}

/** An update: the transform, the caller's context it runs in, and the state the caller last saw. */
class UpdateRequest(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val callerContext: CoroutineContext,
    @JvmField val lastState: StoreState?
)

/** Applies a transform to the loaded data and stores the result, which it returns. */
class TransformTask(
    private val store: StoreCore,
    private val callerContext: CoroutineContext,
    private val transform: suspend (Any?) -> Any?,
    continuation: Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Precondition: the store must be loaded; in any other state this cast throws
        // ClassCastException before the transform runs.
        val current = (store.states.current() as LoadedState).data
        val updated = withContext(callerContext) { transform(current) }
        store.states.set(LoadedState(updated))
        return updated
    }
}
