/*
 * Checks one input against the server asynchronously. Each createState sets this key's value in a
 * copy of the screen's elements and starts a delayed validity call on the main dispatcher. It then
 * returns a placeholder at once. The reply later sets value and may run an action. The job is
 * cancelled on new input or when the screen is destroyed.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.adaptive.Screen
import app.validation.InputViewModel
import app.validation.ValidationResult
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.core.ui.extensions.getClientProvider
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.getElementValidity
import hr.telleza.services.ae.core.ui.android.model.ElementValidityData
import hr.telleza.services.ae.core.ui.android.model.ValueAsyncCheck
import id.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValueAsyncValidator(
    private val screen: Screen,
    private val constraint: ValueAsyncCheck,
    private val key: String
): InputViewModel(), LifecycleObserver {
    private var job: Job? = null
    init {
        screen.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        job?.cancel()
    }

    override fun createState(input: String?): ValidationResult {
        // Cancelling the previous job keeps a slower answer for older input from overwriting the
        // result for newer input.
        job?.cancel()

        // The wait is constraint.index in milliseconds only when enabled is false. For example,
        // enabled false and index 300 wait 300 ms, while a null index or enabled true mean no
        // wait.
        val delay = if (!constraint.enabled) constraint.index?.toLong() ?: 0L else 0L

        val screenFragment = screen as AEScreenFragment<*, *>

        val _elements = screenFragment.getScreenElements()
        // toMutableList gives a new list, so appending leaves the screen's list unchanged. The
        // existing pairs are the same objects, though, so setting their value changes them in
        // place.
        val elements = _elements.toMutableList()

        val inputElement = elements.firstOrNull { it.key == key }
        // A missing key gets a new pair appended.
        if (inputElement == null) {
            elements.add(KeyValuePair(key, input))
        } else {
            elements.forEach {
                if (it.key == key) {
                    it.value = input
                }
            }
        }

        val processingActivity = screen.getActivity() as AECoreUIScreenManagerActivity
        val provider = processingActivity.getClientProvider()

        val function = getElementValidity(provider as AppContext, constraint.tag, key, elements)
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(delay)
            handleResult(function.invoke().await().payload as ElementValidityData?)
        }

        // This placeholder uses constraint.isChecked. The server's answer replaces it later through
        // state.
        return ValidationResult(null, constraint.isChecked, true)
    }

    /**
     * A null payload leaves value unchanged. Otherwise, on an AEScreenBaseFragment screen, the
     * reply's action runs with uiReady false around it. value then takes the reply's validity and
     * text, or the constraint's name when the text is null.
     */
    private fun handleResult(data: ElementValidityData?, function: ((Boolean) -> Unit)? = null) {
        if (data == null) {
            function?.invoke(true)
            return
        }

        val action = data.action

        if (action != null) {
            val screen = screen
            if (screen is AEScreenBaseFragment<*, *>) {
                val wrap = ActionAsyncResponse(action)
                (screen.getActivity() as AECoreUIScreenManagerActivity).uiReady = false
                screen.handleAction(wrap.action)
                (screen.getActivity() as AECoreUIScreenManagerActivity).uiReady = true
            }
        }

        val valid = data.valid
        val validityText = data.validityText ?: constraint.name
        value = ValidationResult(validityText, valid, true)
        if (function != null) function.invoke(value?.valid == true)
    }
}
