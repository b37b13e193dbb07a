/*
 * Turns each SubmitState into one SubmitBundle for the collector: the source's updates wrapped in
 * a TransformedFlow, the config bound to its own options, and a SourceAction on that source.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits a bundle built from the incoming state and the configuration.
class BatchSubmitContinuation(
    private val config: SubmitConfig
) : suspend (FlowCollector<Any?>, SubmitState) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, input: SubmitState) {
        val transform = FlowTransform(2, null, 2)
        val flow = TransformedFlow(input.source.updates, transform, 3)
        val bundle = SubmitBundle(
            flow,
            ConfigBinding(config, config.options),
            SourceAction(input.source, 5)
        )
        collector.emit(bundle)
    }
}
