/*
 * Calls startLoginProcess on the held prelogin activity each time this is invoked.
 */
package hr.telleza.android.core.ui.prelogin

internal class BasePreloginActivityStartLoginProcess(private val preloginActivity: BasePreloginActivity) : () -> Unit {
    override fun invoke() {
        preloginActivity.startLoginProcess()
    }
}
