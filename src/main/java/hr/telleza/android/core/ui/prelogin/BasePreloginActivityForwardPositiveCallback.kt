/*
 * Wraps a callback and runs it unchanged each time it is invoked.
 */
package hr.telleza.android.core.ui.prelogin

internal class BasePreloginActivityForwardPositiveCallback(
    private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
