/*
 * Abstract base view for the text-entry steps of a progress stepper, inflated against the screen's
 * context. Subclasses supply the binding, the expected input length, the entered data, the
 * text-change callback and refreshState. Assigning viewModel pushes this view and its ProgressStep
 * into the binding. From then on, keyboard actions either move the stepper on or close the
 * keyboard. applyFocus keeps the parent's selected state and hasValue in step with focus and text.
 */
package app.binding.cvv

import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import hr.telleza.android.core.ui.adaptive.elements.progressstepper.AEProgressStepperViewModel
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ProgressStep

/**
 * Base dos passos de entrada de texto do progress stepper.
 */
abstract class ProgressStepInputLayout<out T: ViewDataBinding>(val screen: Screen, open val index: Int, open val progressStep: ProgressStep, @JvmField val required: Boolean): ConstraintLayout(screen.requireContext()),TextWatcherHolder, TextView.OnEditorActionListener {

    abstract val validInputLength: Int
    abstract val binding: T
    abstract val data: KeyValuePair?
    abstract override val afterTextChanged: ((Editable?) -> Unit)?
    abstract fun refreshState()

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The setter reads the abstract binding, so a subclass's binding must already exist when
     * viewModel is assigned. Until then the layout has neither variable set.
     */
    var viewModel: AEProgressStepperViewModel? = null
        set(value) {
            field = value
            // ids das variaveis do data binding: 11 = listener, 13 = passo
            binding.setVariable(11, this)
            binding.setVariable(13, progressStep)
        }


    /**
     * True while the field has focus or holds text, as set by applyFocus. It starts false.
     */
    @JvmField
    val hasValue = ObservableBoolean(false)

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // Advances the stepper to the next index with no upper bound check. With no viewModel
            // assigned, nothing happens.
            EditorInfo.IME_ACTION_NEXT -> viewModel?.let { it.currentStep.value = index + 1 }
            EditorInfo.IME_ACTION_DONE -> {
                // The keyboard is hidden first, and then focus is dropped so the field stops
                // looking active.
                screen.getContext()?.hideSoftInputFrom(view)
                view?.clearFocus()
            }
        }
        // Returns true for every action id, so even unhandled actions are consumed and the IME
        // default behaviour never runs.
        return true
    }

    fun applyFocus(view: View, hasFocus: Boolean) {
        if (view is EditText) {
            (view.parent as View).isSelected = hasFocus
            hasValue.set(hasFocus || !view.text.isNullOrEmpty())
            view.isClickable = true
            view.isEnabled = true
        }
    }

}
