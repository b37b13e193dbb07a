/*
 * Delivers states from a source to a listener for as long as a view model lives. A ViewModelBase
 * attaches each Subscription, which marks itself active and hands its source's current StateValue
 * through OnStateChange to the StateListener's onState. Clearing the view model closes every
 * subscription and empties the list. MutableValueHolder keeps its value in a MutableStateFlow, so
 * readers of currentState follow every set.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A state that a StateViewModel holds and hands on. */
interface StateValue {
    /** The state's value where it holds one. */
    val value: Any?
        get() = this
}

/** What a StateViewModel's screen shows of its state; the code only keeps it. */
interface ViewState

/** The state before any is delivered. */
object EmptyState : StateValue

/** Something whose current state can be read. */
interface StateSource {
    val value: Any?
}

/** Something whose states can be followed; null while it has none. */
interface StateOwner {
    fun currentState(): Flow<Any?>?
}

/** A value held in a MutableStateFlow, read and set as the code's holder. */
class MutableValueHolder(val owner: Any?, initial: Any?) : StateOwner {
    val flow = MutableStateFlow(initial)

    override fun currentState(): Flow<Any?> = flow

    var value: Any?
        get() = flow.value
        set(value) {
            flow.value = value
        }
}

/** A source's states delivered to a callback while attached; without a source nothing comes. */
class Subscription(val source: StateSource?, val owner: Any?, val onChange: OnStateChange) {
    var active = false

    fun start() {
        active = true
        // A null source, or a current value that is not a StateValue, delivers nothing; start
        // hands on only the present value, once.
        val current = source?.value
        if (current is StateValue) onChange.deliver(current)
    }

    fun close() {
        active = false
    }

    // What was added with the subscription, cleared when it is cancelled (whenAdded).
    @Volatile
    @JvmField
    var added: Any? = null

    /**
     * The cause is not read: cancelling only marks the subscription inactive, the same as close.
     */
    fun cancel(cause: Throwable?) {
        close()
    }

    companion object {
        @JvmField
        val whenAdded: java.util.concurrent.atomic.AtomicReferenceFieldUpdater<Subscription, Any?> =
            java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(Subscription::class.java, Any::class.java, "added")
    }
}

/** A state change handed on: kind 3 to a listener's onState. */
class OnStateChange(val target: Any, val kind: Byte) {
    fun deliver(value: StateValue) {
        // Any kind other than 3 throws, and kind 3 needs target to be a StateListener or the cast
        // fails.
        when (kind) {
            3.toByte() -> (target as StateListener).onState(value)
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}

/** A view model whose subscriptions end when it is cleared. */
abstract class ViewModelBase : ViewModel() {
    private val subscriptions = ArrayList<Subscription>()

    fun attach(subscription: Subscription) {
        subscriptions.add(subscription)
        subscription.start()
    }

    /**
     * Each subscription is closed before the list is cleared, so none is dropped while still
     * marked active.
     */
    override fun onCleared() {
        subscriptions.forEach { it.close() }
        subscriptions.clear()
    }
}

/** Takes each state a subscription delivers. */
interface StateListener {
    fun onState(stateValue: StateValue)
}
