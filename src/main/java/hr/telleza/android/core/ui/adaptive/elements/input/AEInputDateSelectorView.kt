/*
 * Date-picker input that reuses the base input's wiring but stays out of the screen's next-input
 * chain. Its view model comes from Koin, and its date validator both drives this view's onChanged
 * and provides the picker's minimum and maximum dates. Dates come in from the model value and set
 * events through applySelectedDate, and go out from the picker callback to the validator and the
 * value.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.content.ComponentCallbacks
import app.support.KoinContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import app.binding2.DateInputBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEInputDateSelector
import app.logic.LogicResult
import app.adaptive.bindings.ElementObserver
import org.joda.time.DateTime
import app.validation.ValidationResult
import app.adaptive2.DateSelectorElement

class AEInputDateSelectorView(screen: Screen, model: AEInputDateSelector) :
    AEInputAbstractView<AEInputDateSelector, DateSelectorElement>(screen, model) {

    /**
     * Because it is never registered, viewIndex stays -1, so focusing this field always gives the
     * DONE key.
     */
    override val isScreenRegistered= false

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding: DateInputBinding =
        inflateBinding(R.layout.element_ae_input_date_selector_vm) as DateInputBinding

    // Resolved from the screen's Koin scope, or from the global Koin root scope otherwise
    override val viewModel: DateSelectorElement by run {
        val parameters = { parametersOf(screen, model) }
        // The scope is chosen at construction, so construction throws if neither a
        // ComponentCallbacks screen nor a started Koin exists; the element is created on first
        // access.
        val scope = if (screen is ComponentCallbacks) {
            screen.getKoinScope()
        } else {
            val koin = KoinContext.koin ?: throw IllegalStateException("KoinApplication has not been started")
            koin.scopeRegistry.rootScope
        }
        lazy<DateSelectorElement>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(DateSelectorElement::class, null, parameters)
        }
    }

    override val textInputLayout: AlignedTextInputLayout = binding.dateLayout


    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        binding.root.alpha = if (result.value) 1F else 0.3F
    }

    /**
     * Replaces the base handling: the bounds are refreshed on each result and errors show at once,
     * whatever showErrorOnlyOnFocusChange says.
     */
    override fun onChanged(validationResult: ValidationResult) {
        binding.apply {
            dateInput.minDate = viewModel.dateValidator.minDate()
            dateInput.maxDate = viewModel.dateValidator.maxDate()
            if (!validationResult.valid) {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = validationResult.message
            } else if (textInputLayout.isErrorEnabled) {
                textInputLayout.isErrorEnabled = false
                textInputLayout.error = null
            } }
    }

    fun applySelectedDate(date: String?) {
        if (date != null) {
            binding.apply {
                // Hint animation is off while the date is set programmatically; Joda parses the
                // string, so an unparseable value throws.
                textInputLayout.isHintAnimationEnabled = false
                dateInput.selectedDate = DateTime(date).toLocalDate()
                textInputLayout.isHintAnimationEnabled = true
            }
            viewModel.dateValidator.setInput(date)
        }
    }

    override fun bind() {

        super.bind()

        // This view observes the validator, so its onChanged runs for each result.
        viewModel.dateValidator.observe(screen, this)
        binding.apply {
            dateInput.datePattern = model.format

            if (model.description != null) {
                textInputLayout.isErrorEnabled = false
            }
            applySelectedDate(model.value)

            dateInput.minDate = viewModel.dateValidator.minDate()
            dateInput.maxDate = viewModel.dateValidator.maxDate()

            dateInput.onDateChangedCallback = {
                viewModel.dateValidator.setInput(it.toString())
                value = it.toString()
            }

            viewModel.setEvents.observeScreen(screen) {
                applySelectedDate(it.value)
                value = it.value
            }

            viewModel.dateState.liveData.observe(screen, ElementObserver(this@AEInputDateSelectorView, 3))
        }
    }
}
