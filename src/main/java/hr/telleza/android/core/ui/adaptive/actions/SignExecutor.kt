/*
 * Chooses how a signed action is authorised, by biometrics or by PIN, then executes it and turns
 * its outcome into navigation. executeSigned checks that the device is secured, reads a stored
 * preference keyed by the dialog header and checks biometric availability before picking a path.
 * Each path adds a signing-method entry to the request data. Outcomes flow back through
 * handleBiometricResponse, which prefers a result over an error, and then through dispatchResult,
 * which opens a screen or hands an action to the hosting activity.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity

import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import app.action.AppUtils
import app.binding.chart.showPasscodeErrorDialog
import handlers.ActionHandler
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.extensions.clientProvider
import hr.telleza.android.core.ui.base.BaseActivity
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.DialogDataPIN
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.errors.Result
import provider.AdaptiveElementsProvider
import app.adaptive.ScreenManagerActivity

class SignExecutor(
    val adaptiveElementsProvider: AdaptiveElementsProvider,
    val errorHandlingUtils: ErrorHandler) {

    fun executeSigned(
        activity: AppCompatActivity,
        action: ActionRequest,
        dialogData: DialogDataPIN,
        data: KeyValueList,
        methodData: KeyValueList) {

        val app = CoreUiApplication.getInstance(activity)


        // headerText doubles as the preference key. A stored "true" in any case gives true, while
        // a null header, a missing entry or any other string gives false.
        val useBiometrics = dialogData.headerText?.let {
            app.getSharedPrefs().getString(dialogData.headerText, null)?.toBoolean()
        } ?: false

        // The secured-device check runs before any branch, so users who chose biometrics are
        // blocked too.
        if(!AppUtils.isDeviceSecured(activity)) {
            activity.showPasscodeErrorDialog(null)
            return
        }

        if(useBiometrics) {
            val availability = app.biometricChecker.checkAvailability(activity)

            // 1 runs the biometric flow, 2 goes straight to PIN, and 3 shows the
            // biometric-disabled dialog whose callback opens PIN. Any other value shows nothing.
            when(availability) {

                1 -> {
                    // Copying keeps the "sign/biometric" entry out of methodData, so a later PIN
                    // fallback sends only the "sign/pin" entry.
                    val biometricData = methodData.toMutableList()
                    biometricData.add(KeyValuePair(
                        dialogData.signingMethodKey,
                        "sign/biometric"
                    ))

                    AuthenticationDialogs.showBiometricDialog(
                        activity,
                        getActionDeferred(action, biometricData, activity.clientProvider),
                        {
                            // An authentication error falls back to PIN with the original data.
                            showPinDialog(activity, action, dialogData, data, methodData)
                        },
                        { smapClientException, result ->
                            handleBiometricResponse(activity, result as? DataObject, smapClientException, data)
                        })
                }
                2 -> {
                    showPinDialog(activity, action, dialogData, data, methodData)
                }
                3 -> {
                    DialogUtils.showBiometricDisabledDialog(activity, {
                        showPinDialog(activity, action, dialogData, data, methodData)
                    })
                }
                else -> {
                }
            }
        }
        else {
            showPinDialog(activity, action, dialogData, data, methodData)
        }
    }

    fun showPinDialog(context: AppCompatActivity, action: ActionRequest, pin: DialogDataPIN, dataBag: List<KeyValuePair>, requestData: MutableList<KeyValuePair>) {

        // The entry is appended to the caller's list in place, so calling this twice with the same
        // list adds the signing key twice.
        requestData.add(KeyValuePair(pin.signingMethodKey, "sign/pin"))

        val actionJob = getActionDeferred(action, requestData, context.clientProvider)

        val dialogTitle = pin.dialogTitle

        val isActivity = context is AECoreUIScreenManagerActivity
        val closable = pin.closable

        // Cancelling the dialog invokes the first callback with two nulls, which reaches
        // handleBiometricResponse and dispatches nothing. A finished PIN action goes straight to
        // dispatchResult.
        AuthenticationDialogs.showPinDialog(
            context,
            actionJob,
            dialogTitle,
            isActivity,
            closable,
            { smapClientException, result ->
                handleBiometricResponse(context, result as? DataObject, smapClientException, dataBag)
            },
            { result ->
                dispatchResult(context, result as? DataObject, dataBag)
            })
    }

    /**
     * Returns a factory rather than a running request, and each invocation calls
     * executeActionAsync again.
     */
    private fun getActionDeferred(action: ActionRequest, requestData: List<KeyValuePair>, clientProvider: ClientProvider): () -> Deferred<Result> = {
        adaptiveElementsProvider.executeActionAsync(clientProvider, action, requestData)
    }

    internal fun handleBiometricResponse(
        context: AppCompatActivity,
        result: DataObject?,
        error: SMAPClientException?,
        dataBag: List<KeyValuePair>
    ) {
        // A result wins over an error when both are set; with neither, the launched coroutine does
        // nothing.
        CoroutineScope(Dispatchers.Main).launch {
            if(result != null) {
                dispatchResult(context, result, dataBag)
            }
            else if(error != null) {
                errorHandlingUtils.handleError(context, error)
            }
        }
    }

    internal fun dispatchResult(context: AppCompatActivity, result: DataObject?, dataBag: List<KeyValuePair>) {
        if(result is AEScreenManager) {
            // ScreenManagerActivity is checked first, so a host that is also a BaseActivity opens
            // the screen in place with dataBag. A newly launched activity receives no dataBag.
            if(context is ScreenManagerActivity) {
                context.openScreen(result, dataBag, null)
            }
            else if(context is BaseActivity) {
                context.activityLauncher.launch(AECoreUIScreenManagerActivity.newIntent(context, result, null))
            }
        }
        else if(result is ActionAbstract) {
            // Results of any other type, or an action on a host that is not an ActionHandler, are
            // dropped.
            if(context is ActionHandler) {
                context.handleAction(result)
            }
        }
    }
}
