package unnamed

// Emits a bundle built from the incoming state and the configuration.
class BatchSubmitContinuation(
    private val config: SubmitConfig
) : suspend (nd1, SubmitState) -> Unit {
    override suspend fun invoke(scope: nd1, input: SubmitState) {
        val transform = FlowTransform(2, null, 2)
        val flow = TransformedFlow(input.source.updates, transform, 3)
        // The transformed flow and the source action both come from the same incoming source.
        val bundle = SubmitBundle(
            flow,
            ConfigBinding(config, config.options),
            SourceAction(input.source, 5)
        )
        scope.m(bundle)
    }
}
