/*
 * A stateless singleton callback that does nothing when it is invoked.
 */
package hr.telleza.android.core.ui.prelogin

internal object BasePreloginActivityDefaultPositiveCallback : () -> Unit {
    override fun invoke() {}
}
