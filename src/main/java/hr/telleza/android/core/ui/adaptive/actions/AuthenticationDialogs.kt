/*
 * Runs an authenticated action and routes its outcome, and opens the biometric and PIN dialogs
 * that gate such actions. The dialog entry points take a factory that produces a Deferred action
 * result. onAuthenticationSucceeded awaits that result and either passes it to the response
 * callback on the main thread or, for listed error codes, sends the user to login or to a logout
 * dialog. Callbacks receive either an exception or a result, with the other argument null.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.common.dialogs.PinDialog
import app.binding.card.ProgressDialogFactory
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.errors.Error
import app.errors.Result
import app.errors.Success
import org.koin.core.context.GlobalContext

object AuthenticationDialogs {

    /**
     * Suspends until the action finishes; if the Result is neither Success nor Error, no callback
     * runs.
     */
    internal suspend fun onAuthenticationSucceeded(
        app: CoreUiApplication,
        context: AppCompatActivity,
        actionJob: () -> Deferred<Result>,
        response: (SMAPClientException?, Any?) -> Unit,
        ) {
        val actionApiResult = actionJob.invoke().await()

        if (actionApiResult is Success) {
            withContext(Dispatchers.Main){
                response.invoke(null, actionApiResult.methodResult)
            }
        }
        else if (actionApiResult is Error){
            // The non-null assertion makes an Error without an exception throw out of this call.
            val errorCode = actionApiResult.smapException!!.statusCode

            val errorHandler: ErrorHandler = GlobalContext.get().get()

            // Session and SSO errors end the authenticated session
            if (errorCode == 5 || errorCode == 7 || errorCode == 32 || errorCode == 39 || errorCode == 100000006
                || errorCode == 100000007 || errorCode == 100000009){
                // For these codes the response callback is never invoked, and navigation is
                // launched in a new IO scope that outlives the caller's coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    app.navigateToLogin(context)
                }
            }
            else if(errorCode == 100000666){
                CoroutineScope(Dispatchers.IO).launch {
                    DialogUtils.showLogoutDialog(context)
                }
            }
            else {
                // Any other code reaches the caller as an exception with a null result.
                withContext(Dispatchers.Main){
                    response.invoke(actionApiResult.smapException, null)
                }
            }
        }
    }

    fun showBiometricDialog(
        activity: AppCompatActivity,
        deferred: () -> Deferred<Result>,
        onAuthenticationError: (Any?) -> Unit,
        response: (SMAPClientException?, Any?) -> Unit
    ) {
        val app = CoreUiApplication.getInstance(activity)

        // lazy defers building the progress object until the flow first reads it.
        val progress = lazy { ShowBiometricDialogProgress(activity)() }

        // The token is unlocked with biometrics before the signed action runs.
        CoroutineScope(Dispatchers.IO).launch {
            ShowBiometricDialogFlow(app, activity, response, progress, onAuthenticationError, deferred)(this)
        }
    }

    fun showPinDialog(activity: AppCompatActivity, actionJob: () -> Deferred<Result>, dialogTitle: String?, closable: Boolean, shuffle: Boolean, closeAction: ((smapClientException: SMAPClientException?, result: Any?) -> Unit)?, resultCallback: (Any?) -> Unit) {
        // Each property is set on the new dialog before it is shown: closable sets closeAppOnBack
        // and shuffle sets keyboardShuffled.
        PinDialog<DataObject>().apply { title = dialogTitle }
            .apply { job = actionJob }
            .apply { onResult = resultCallback }
            .apply { closeAppOnBack = closable }
            .apply { keyboardShuffled = shuffle }
            .apply {
                // Without a closeAction the dialog keeps its own onCancel. With one, cancelling
                // dismisses the dialog first and then reports a null exception and a null result.
                if (closeAction != null) onCancel = {
                    dismiss()
                    closeAction(null, null)
                }
            }
            .showDialog(activity.supportFragmentManager)
    }
}
