package app.bootstrap

import app.remote.messages.SdkComponents
import app.requests.RequestProvider

/** Builds one up message and queues it on the run's first pool for the next V1 request. */
class SampleAddAction(
    private val runtime: SdkComponents,
    private val provider: RequestProvider,
) : () -> Unit {
    override fun invoke() {
        runtime.upRequestPools.first.items.add(provider.createRequest())
    }
}
