package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowLambda(
    val kind: Byte,
    ct: BaseContinuation?,
    val flow: Analytics,
) : ResumableBase(2, ct), BiFunction {
    var resumed: Boolean = false

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as BaseContinuation, p1 as CoroutineScope) as FlowLambda).invokeSuspend(Unit)

    override fun create(ct: BaseContinuation, value: Any?): BaseContinuation = FlowLambda(kind, ct, flow)

    // Kind 2 hands back the flow's own result; every other kind completes with Unit.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kotlin hands the resumed result as a Result; the body reads it as the raw value or failure.
        val value: Any? = result.getOrElse { Preconditions.failure(it) }
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // On resumption, value holds the outcome of execute; a failure is rethrown.
        if (resumed) {
            Preconditions.throwOnFailure(value)
            return if (kind == 2.toByte()) value else Unit
        }
        Preconditions.throwOnFailure(value)
        // Set before the call so re-entry takes the resumed branch.
        resumed = true
        val result = flow.execute(this)
        if (result === suspended) return suspended
        return if (kind == 2.toByte()) result else Unit
    }
}
