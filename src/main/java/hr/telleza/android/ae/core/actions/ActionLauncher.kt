/*
 * Runs a deferred remote call and passes its ActionAbstract payload to the handler, by one of two
 * paths. With preferCoroutines, it launches in the activity's lifecycleScope on defaultDispatcher,
 * awaits the job and skips a null payload. Otherwise it shows a RemoteResultDialogFragment that
 * gets the job factory and a success callback.
 */
package hr.telleza.android.ae.core.actions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.errors.RemoteResultDialogFragment
import app.errors.CallResult
import handlers.ActionHandler
import hr.telleza.android.core.ui.adaptive.actions.AECoreUIActionExecutor
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

object ActionLauncher {
    fun launchProxyAction(
        executor: AECoreUIActionExecutor,
        job: () -> Deferred<CallResult>,
        handler: ActionHandler,
        activity: AppCompatActivity,
        preferCoroutines: Boolean = false,
        defaultDispatcher: MainCoroutineDispatcher = Dispatchers.Main,
        testMode: Boolean = true,
    ) {
        if (preferCoroutines) {
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            activity.lifecycleScope.launch(defaultDispatcher) {
                // A non-null payload of another type makes this cast throw ClassCastException.
                val action = job().await().payload as ActionAbstract?

                if (action != null)
                    handler.handleAction(action)
            }
        } else {
            RemoteResultDialogFragment<ActionAbstract>().apply {
                // The factory itself is handed over and is not invoked here.
                jobFactory = job
                onSuccess = { action -> handler.handleAction(action) }
            }.showSafely(activity.supportFragmentManager)
        }
    }
}
