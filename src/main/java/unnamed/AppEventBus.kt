/*
 * One shared listener list, copy-on-write so listeners can be added or removed while it is
 * iterated.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Process-wide bus of app events; each listener is told of every posted event. */
class AppEventBus {
    val listeners = CopyOnWriteArrayList<(Any?) -> Unit>()

    companion object {
        @JvmField
        val instance = AppEventBus()
    }
}
