/*
 * Retries an up-request sender using the SDK's shared connection state, and lists itself in the
 * SDK's executingActions while it runs.
 */
package app.connection

import app.remote.messages.SdkComponents
import app.remote.messages.appComponents
import tm.bootstrap.ResultCheck
import app.bootstrap.StoppingCheck
import app.bootstrap.UpRequestSender

class SdkBoundAction(
    sdkInstance: SdkComponents,
    action: UpRequestSender,
    cancelCondition: StoppingCheck,
    resultCondition: ResultCheck
) : RetryingAction(
    (sdkInstance as SdkComponents).appComponents.connectionStateHolder,
    action,
    cancelCondition = cancelCondition,
    resultCondition = resultCondition
) {

    val sdkInstance = sdkInstance as SdkComponents

    override fun execute(): Any? {
        sdkInstance.executingActions.items.add(this)
        try {
            return super.execute()
        } finally {
            // This runs in finally, so the entry is removed even when execute throws.
            sdkInstance.executingActions.remove(this)
        }
    }

}
