/*
 * Builds the deferred signed call for a request. It first appends the preset values that the
 * request names to the caller's key-value list. It then picks either a signed screen-manager call
 * or a signed action call by the request's type name.
 */
package hr.telleza.android.core.ui.adaptive.actions

import id.AppContext
import app.di.ComponentProvider
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Deferred

internal class GetActionDeferred(
    private val request: ActionRequest,
    private val executor: SignExecutor,
    private val list: MutableList<KeyValuePair>,
    private val connection: AppContext
) : () -> Deferred<*> {
    override fun invoke(): Deferred<*> {
        if ((request.names?.contains("presetKeys/otp") == true)) {
            // Requires adaptiveElementsProvider to be a ComponentProvider, or the cast throws;
            // when names is null, no entries are added.
            val otpValue = (executor.adaptiveElementsProvider as ComponentProvider).application.getPresetValue("presetKeys/otp", null)
            list.add(KeyValuePair("presetKeys/otp", otpValue))
        }
        if ((request.names?.contains("presetKeys/otp/app") == true)) {
            val appOtpValue = (executor.adaptiveElementsProvider as ComponentProvider).application.getPresetValue("presetKeys/otp/app", null)
            list.add(KeyValuePair("presetKeys/otp/app", appOtpValue))
        }
        // Checked last, so the challenge lookup receives the list with any OTP entries already
        // appended; e.g. names otp and response append otp first, then response.
        if ((request.names?.contains("presetKeys/response") == true)) {
            val responseValue = (executor.adaptiveElementsProvider as ComponentProvider).application.getPresetValue("presetKeys/challenge", list)
            list.add(KeyValuePair("presetKeys/response", responseValue))
        }

        // Only the exact type name ActionNavigateSignedPIN takes the screen-manager branch; null
        // and every other name fall to the signed action.
        return when {
            request.typeName == "ActionNavigateSignedPIN" -> {
                ActionFactory.getScreenManagerSigned(
                    connection,
                    request.tag,
                    list
                ).invoke() as Deferred<*>
            }

            else -> {
                ActionFactory.getActionSigned(
                    connection,
                    request.tag,
                    list
                ).invoke() as Deferred<*>
            }
        }
    }
}
