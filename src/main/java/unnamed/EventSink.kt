/*
 * Relays events to the screen through a shared flow; ForwardingCollector emits each collected
 * value into an EventSink.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Events handed on to the screen: CoroutineTask kind 4 forwards a flow's values into it. */
class EventSink {
    /**
     * No replay: values sent while nobody collects are dropped. With collectors present, send
     * suspends only once 64 buffered values are waiting.
     */
    private val _events = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    val events: SharedFlow<Any?> = _events

    suspend fun send(value: Any?) {
        _events.emit(value)
    }
}

/** Collects a flow into a sink (kind 0: every value as it comes). */
class ForwardingCollector(private val sink: EventSink, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.send(value)
    }
}
