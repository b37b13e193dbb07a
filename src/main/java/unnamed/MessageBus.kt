/*
 * Keeps one shared instance that holds the current message list in a state flow beside a
 * CopyOnWriteArrayList of callbacks, so callbacks can be added or removed while another thread
 * iterates over them.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Process-wide bus of sync messages. listeners are told of each new message list, to save it;
 * RegistryTask (kind 2) restores the saved list at start.
 */
class MessageBus {
    val messages = MutableStateFlow<List<SyncMessage>>(emptyList())
    @JvmField
    val listeners = CopyOnWriteArrayList<(List<Any?>) -> Unit>()

    companion object {
        @JvmField
        val INSTANCE = MessageBus()
    }
}
