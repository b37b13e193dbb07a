package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** ExclusiveRunner's counter: an atomic count that starts at the given value. */
class ValueBox(initial: Int) {
    val value: Any = AtomicInteger(initial)
}
