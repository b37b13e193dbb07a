package unnamed

class FlowCollectContinuation(
    @JvmField val scope: dl0,
    @JvmField val source: MutableFlow,
    @JvmField val sink: EventSink,
    p0: uj0?
) : ResumableBase(3, p0), ComposeFunction {
    @JvmField var value: LongPair? = null
    @JvmField var timestamp: Long = 0L
    @JvmField var started = false

    /**
     * Each call builds a fresh continuation holding the pair and the unwrapped long, so one
     * instance is never reused across collections.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val hy = p1 as LongPair
        val a = (p2 as LongPair2).value
        val uj = p3 as uj0?
        val cont = FlowCollectContinuation(scope, source, sink, uj)
        cont.value = hy
        cont.timestamp = a
        return cont.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var r = result
        if (started) {
            // Resumed after awaitResult suspended
            if (!started) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.checkResult(r)
        } else {
            ResultChecks.checkResult(r)
            val hy = value!!
            val q = timestamp
            // The Sink job starts before the await, so it runs whether or not awaitResult
            // suspends.
            CoroutineBuilders.startJob(scope, null, Sink(source, q, sink, null, 3), 3)
            // This is set before awaiting so a resume skips relaunching the Sink job.
            started = true
            r = hy.awaitResult(this)
            if (r == CoroutineState.COROUTINE_SUSPENDED) return r
        }
        // The result, direct or resumed, must be a Boolean; ThrottledSink starts only after the
        // await completes.
        val booleanValue = r as Boolean
        CoroutineBuilders.startJob(scope, null, ThrottledSink(source, booleanValue, sink, null), 3)
        return Unit
    }
}
