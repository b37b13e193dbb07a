/*
 * Exposes Kotlin's suspension marker to Java callers, which compare results with it by identity.
 */
package unnamed

/** The marker that a suspend call returns when it has suspended (Kotlin's COROUTINE_SUSPENDED). */
object CoroutineState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
