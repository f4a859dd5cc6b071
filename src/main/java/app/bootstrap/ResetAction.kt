package app.bootstrap

import app.remote.messages.SdkComponents
import app.remote.messages.SdkInstance

/**
 * Resets the given sdk instance.
 */
internal class ResetAction(
    private val instance: SdkInstance,
) : () -> Unit {
    /**
     * Any SdkInstance that is not SdkComponents fails here with ClassCastException.
     */
    override fun invoke() {
        (instance as SdkComponents).reset()
    }
}
