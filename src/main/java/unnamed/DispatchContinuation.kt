/*
 * One resumable one-argument lambda class serves seven suspend jobs, chosen by label 0 to 6, and
 * each job reads arg as a different type. invoke casts arg to its label's type and starts a fresh
 * instance on the caller's continuation. invokeSuspend then runs that label's branch. In it,
 * started separates the first run, which makes the call, from a resume, which only checks the
 * result. Labels 0, 2 and 4 pass on whatever the callee returns, COROUTINE_SUSPENDED included.
 * Labels 1, 3, 5 and 6 return COROUTINE_SUSPENDED when the callee suspends, and otherwise finish
 * with an ErrorResult of a string (label 1) or with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class DispatchContinuation(
    @JvmField val arg: Any?,
    completion: Continuation<Any?>?,
    @JvmField val label: Byte
) : ResumableBase(1, completion), Analytics {
    /**
     * False until the first invokeSuspend makes its call. It is set before that call so that the
     * resume after a suspension skips the call.
     */
    @JvmField var started: Boolean = false

    override fun invoke(p1: Any?): Any? {
        val uj = p1 as Continuation<Any?>?
        val a = Unit
        val q = arg
        // A label outside 0 to 5 falls into the ApkHolder case and is rebuilt with label 6.
        return when (label.toInt()) {
            0 -> DispatchContinuation(q as DataRepository, uj, 0).invokeSuspend(a)
            1 -> DispatchContinuation(q as Analytics, uj, 1).invokeSuspend(a)
            2 -> DispatchContinuation(q as DataRepositoryViewModel, uj, 2).invokeSuspend(a)
            3 -> DispatchContinuation(q as CacheRefresher, uj, 3).invokeSuspend(a)
            4 -> DispatchContinuation(q as DispatcherHolder, uj, 4).invokeSuspend(a)
            5 -> DispatchContinuation(q as RailLoader, uj, 5).invokeSuspend(a)
            else -> DispatchContinuation(q as ApkHolder, uj, 6).invokeSuspend(a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var o = result
        var o2: Any? = null
        when (label.toInt()) {
            0 -> {
                if (started) {
                    if (started) {
                        ResultChecks.checkResult(o)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultChecks.checkResult(o)
                    val q = arg as DataRepository
                    started = true
                    // The repository's sync task runs with this continuation, and its return value
                    // goes straight back to the caller.
                    o = (q.api.syncTask.value as SyncTask).execute(this)
                }
                return o
            }

            1 -> {
                val el = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o2
                    }
                    ResultChecks.checkResult(o)
                } else {
                    ResultChecks.checkResult(o)
                    val q = arg as Analytics
                    started = true
                    // Here the Analytics arg is itself invoked as a suspend lambda. Its completed
                    // value must be a String, or the cast below fails.
                    o = q.invoke(this)
                    if (o == el) return el
                }
                // On a resume, o holds the value the callee resumed with, so both paths reach the
                // string here.
                val s = o as String
                o2 = ErrorResult(s)
                return o2
            }

            2 -> {
                if (started) {
                    if (started) {
                        ResultChecks.checkResult(o)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultChecks.checkResult(o)
                    val b = (arg as DataRepositoryViewModel).repository
                    started = true
                    // Starts the tasks from the graph of the view model's repository; the returned
                    // value is passed back unchanged.
                    o = b.api.tasks().start(this)
                }
                return o
            }

            3 -> {
                val el = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o2
                    }
                    ResultChecks.checkResult(o)
                } else {
                    ResultChecks.checkResult(o)
                    val q = arg as CacheRefresher
                    started = true
                    // The result of refresh is kept only to detect suspension; otherwise the
                    // branch completes with Unit.
                    if (CacheRefresher.refresh(q, this) == el) return el
                }
                o2 = Unit
                return o2
            }

            4 -> {
                if (started) {
                    if (started) {
                        ResultChecks.checkResult(o)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultChecks.checkResult(o)
                    val q = arg as DispatcherHolder
                    started = true
                    o = q.dispatch(this)
                }
                return o
            }

            5 -> {
                val el = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o2
                    }
                    ResultChecks.checkResult(o)
                } else {
                    ResultChecks.checkResult(o)
                    val q = arg as RailLoader
                    val b = q.store
                    val g = q.rails
                    started = true
                    // Saves the loader's rails into its store; a completed save ends the branch
                    // with Unit.
                    if (b.save(g, this) == el) return el
                }
                o2 = Unit
                return o2
            }

            else -> {
                val a = Unit
                val el = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    if (!started) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o2
                    }
                    ResultChecks.checkResult(o)
                } else {
                    ResultChecks.checkResult(o)
                    val a1 = (arg as ApkHolder).installer
                    started = true
                    val f = a1.job
                    var o3: Any?
                    // Only start a new task when none is running and no result is pending
                    if ((f == null || !f.isRunning()) && a1.pending == null) {
                        // InstallerTask runs on the background dispatcher; any value other than
                        // COROUTINE_SUSPENDED is replaced by Unit.
                        o3 = CoroutineBuilders.runInContext(AppDispatchers.background, InstallerTask(a1, null, 1), this)
                        if (o3 != el) {
                            o3 = a
                        }
                    } else {
                        o3 = a
                    }
                    if (o3 == el) return el
                }
                o2 = a
                return o2
            }
        }
    }
}
