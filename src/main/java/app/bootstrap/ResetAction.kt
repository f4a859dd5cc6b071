package app.bootstrap

import app.remote.messages.SdkComponents

/**
 * Resets the given sdk instance.
 */
internal class ResetAction(
    private val instance: SdkComponents,
) : () -> Unit {
    /**
     * Any SdkComponents that is not SdkComponents fails here with ClassCastException.
     */
    override fun invoke() {
        (instance as SdkComponents).reset()
    }
}
