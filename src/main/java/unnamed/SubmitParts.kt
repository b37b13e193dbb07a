/*
 * Holds the pieces a submitted bundle is made of: a source's update flow, passed through a step on
 * each value, and the receivers bound to the configuration and to the source. TransformedFlow
 * delegates to source.onEach(transform), so each update runs the FlowTransform before it reaches
 * the collector. SubmitBundle just carries that flow together with its ConfigBinding and
 * SourceAction.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// What BatchSubmitContinuation builds from each state of a source: the source's updates, and the
// receivers bound to the configuration and to the source.

/** A configuration and its options, which the bundle's receiver is bound to. */
class SubmitConfig(@JvmField val options: Any?)

/** A source whose updates come as a flow. */
class SubmitSource(@JvmField val updates: Flow<Any?>)

/** One state that BatchSubmitContinuation is handed: the source it submits. */
class SubmitState(@JvmField val source: SubmitSource)

/** The step run on each update before it is handed on (kind 2, a logging step: it changes nothing). */
class FlowTransform(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?, @JvmField val kind: Int) : suspend (Any?) -> Unit {
    /**
     * The body is empty, so every value passes on unchanged, and arity, completion and kind are
     * only held.
     */
    override suspend fun invoke(value: Any?) {
    }
}

/** A flow whose values each pass a step first (kind 3: onEach). */
class TransformedFlow(source: Flow<Any?>, transform: suspend (Any?) -> Unit, @JvmField val kind: Int) : Flow<Any?> by source.onEach(transform)

/** The configuration bound to its options. */
class ConfigBinding(@JvmField val config: SubmitConfig, @JvmField val options: Any?)

/** An action on a source (kind 5, the source the bundle came from). */
class SourceAction(@JvmField val source: Any?, @JvmField val kind: Int)

/** What BatchSubmitContinuation emits: the updates, the configuration's receiver and the source's. */
class SubmitBundle(@JvmField val flow: Flow<Any?>, @JvmField val binding: ConfigBinding, @JvmField val action: SourceAction)
