/*
 * Renders an amount field with a currency label and an optional action icon, wired to an
 * AmountInputElement view model and the AEInputAmount model. bind picks the first currency, and
 * setCurrencyDetails applies its format, label and constraint validator. Typed edits go through
 * onAmountChanged into value and the validator. Validator results return through onChanged, which
 * caps the number of digits. Screen events can later replace the amount or switch the currency,
 * which runs setCurrencyDetails again.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aeinputamount

import actions.resolveAction
import app.adaptive.Screen
import app.ui4.AmountChangeListener
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.binding2.AmountInputBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputAbstractView
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.number.NumberConstraintsValidator
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.android.core.ui.widget.input.InputAmountEditText
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount
import hr.telleza.services.ae.core.ui.android.model.CurrencySpec
import app.adaptive.bindings.GlobalLayoutAction
import app.logic.LogicResult
import validation.BaseBoundValidator
import validation.KeyBoundValidator
import validation.NumberBoundValidator
import app.validation.ValidationResult
import app.binding.chart.loadImageWithDefaults
import app.action.AppUtils
import app.ui.amount.AmountInputElement

class AEInputAmountView(
    screen: Screen,
    model: AEInputAmount
) : AEInputAbstractView<AEInputAmount, AmountInputElement>(screen, model),
    AmountChangeListener {

    /**
     * Inflated once during construction; every later view access in this class goes through this
     * binding.
     */
    private val binding = inflateBinding(R.layout.element_ae_input_amount_vm) as AmountInputBinding

    override val viewModel: AmountInputElement by viewModelAE()

    override val textInputLayout: AlignedTextInputLayout =
        binding.amountLayout

    override fun isReady(): Boolean = true

    override fun onSecondaryEnabledChanged(enabled: Boolean) {
        binding.actionIcon.isEnabled = enabled
    }

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        binding.label.isEnabled = result.value
    }

    override fun onChanged(validationResult: ValidationResult) {
        super.onChanged(validationResult)
        // Only the first validator whose constraint is a maximum and which is a number or key
        // bound validator is used; min bounds and other validator kinds never change the digit
        // limit.
        viewModel.constraintsValidator?.let { nu ->
            nu.validators
                .firstOrNull { x -> x is BaseBoundValidator && (if (x.getConstraint().isMin) BoundType.MIN else BoundType.MAX) == BoundType.MAX && (x is NumberBoundValidator || x is KeyBoundValidator) }
                ?.let {
                    val s = (it as BaseBoundValidator)
                    val value = s.value
                    if (value != null) {
                        // the integer digits of the upper bound limit the input length
                        val numDigits = value.precision() - value.scale()
                        if (numDigits > 0) {
                            binding.amountInput.maxNumberOfDigits = numDigits
                        }
                    }
                }
        }
    }

    override fun onFocusStateChanged(hasFocus: Boolean) {
        // Gaining focus hides the currency label and shows the action icon in its place. The
        // enablement states are applied only when the model has an action image to show.
        if (hasFocus) {
            binding.label.visibility = View.GONE
            val image = (model as AEInputAmount).logicWrapper?.action?.image
            binding.actionIcon.loadImageWithDefaults(image, null, 12)
            if (image != null) {
                onActionEnabledChanged(viewModel.secondaryLogic.currentResult())
                onSecondaryEnabledChanged(viewModel.primaryLogic.currentResult())
            }
        } else {
            binding.actionIcon.visibility = View.GONE
            binding.label.visibility = View.VISIBLE
        }
    }

    override fun onActionEnabledChanged(enabled: Boolean) {
        AppUtils.setVisibleOrGone(binding.actionIcon, enabled)
    }

    override fun onFocusCleared() {
        // An empty displayed amount leaves both value and the validator untouched, so clearing the
        // field does not commit anything here.
        binding.amountInput.amount.takeIf { !TextUtils.isEmpty(it) }?.let {
            binding.amountInput.getPlainString().also { v ->
                viewModel.constraintsValidator?.setInput(v)
                value = v
            }
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Can run many times: once from bind and again for each currency switch event. The old
     * validator's observers are removed before any replacement, so a discarded validator no longer
     * reports to this view.
     */
    fun setCurrencyDetails(spec: CurrencySpec) {
        viewModel.currencyCode = spec.id
        binding.amountInput.apply {
            setFormat(spec.format)
        }
        binding.label.text = spec.description

        viewModel.constraintsValidator?.removeObservers(screen)

        // The picker dialog, when the click action resolves to one, is titled with the selected
        // currency id.
        model.clickAction?.let { clickAct ->
            val act =
                resolveAction(clickAct, null) as? ActionListSelectorDialogEx
            act?.title = spec.id
        }
        // With constraints, a new validator replaces the old one and is fed the current value at
        // once. Without constraints, the previous validator, if any, is kept and observed again.
        if (spec.constraints.isNotEmpty()) {
            viewModel.constraintsValidator =
                NumberConstraintsValidator(screen, spec.constraints, viewModel.currencyFormatter)
            viewModel.constraintsValidator?.observe(screen, this)
            viewModel.constraintsValidator?.setInput(value)
        } else {
            viewModel.constraintsValidator?.observe(screen, this)
        }
        // Replays the view model's stored key and value pairs so that the validator in use starts
        // from the current data.
        viewModel.data.forEach { m -> viewModel.constraintsValidator?.onResult(m.key, m.value) }
        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(root, this, 3))
    }

    override fun bind() {
        super.bind()
        val style = model as AEInputAmount
        if (style.currencies.isNotEmpty()) {
            setCurrencyDetails(style.currencies[0])
            // The label is marked selected only when there is more than one currency to choose
            // from.
            binding.label.isSelected = style.currencies.size > 1
        }
        textInputLayout.setAmountNoAnimation(value)
        binding.amountInput.setOnChangeAmountListener(this)
        // A null state or a true value shows the view. When the view turns from gone to visible,
        // the amount is re-announced so that listeners see it again.
        viewModel.visible.observe(screen) {
            val gone = view.visibility == View.GONE
            view.visibility = if (it != null && !it.value) View.GONE else View.VISIBLE
            if (gone && view.visibility == View.VISIBLE) {
                viewModel.notifyAmountChanged()
            }
        }
        viewModel.setEvents.observeScreen(screen) { pair ->
            if (pair.key == key) {
                binding.amountInput.setAmount(pair.value)
                viewModel.constraintsValidator?.setInput(pair.value)
                value = pair.value
            } else if (pair.key == (model as AEInputAmount).currencyKey) {
                (model as AEInputAmount).currencies.find { it.id == pair.value }
                    .let { it?.let { s -> setCurrencyDetails(s) } }
            }
        }
        viewModel.lock.observeScreen(screen) {
            // A lock event opens the currency action only when there is a choice between
            // currencies.
            if ((model as AEInputAmount).currencies.size > 1) {
                model.clickAction?.let { it1 -> screen.handleAction(it1) }
            }
        }
    }

    override fun onAmountChanged(editAmount: InputAmountEditText) {
        // Each edit stores the plain string, not the formatted text, and passes it to the
        // validator before assigning it.
        value = editAmount.getPlainString().also { v ->
            viewModel.constraintsValidator?.setInput(v)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Next and Done commit the typed amount and refresh the error state before the base
        // handler runs. Returning true marks every editor action as consumed.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            onFocusCleared()
            onEditorDone()
        }
        super.onEditorAction(v, actionId, event)
        return true
    }

    // Shows the error or helper text for the value just committed from the keyboard.
    private fun onEditorDone() {
        updateErrorState()
    }

    override fun getBinding(): ViewDataBinding = binding
}
