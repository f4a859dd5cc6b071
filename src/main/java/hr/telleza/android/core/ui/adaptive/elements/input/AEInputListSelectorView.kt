/*
 * An input element where the user picks a value from a list-selector action instead of typing one.
 * `bind` makes the divider open the selector, applies the current value, and listens for set and
 * error events from the view model. `setValueFromActionListSelector` finds the selectable item
 * whose key matches, shows its labels, stores its items and key, then moves focus to the next view
 * if that view is shown. `requestEditFocus` opens the selector and records the following view on
 * the fragment, so a later selection can pass focus on to it.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import androidx.databinding.ViewDataBinding
import actions.resolveAction
import android.content.ComponentCallbacks
import app.adaptive.Screen
import app.adaptive2.ListSelectorElement
import app.binding2.InputFieldBinding
import app.logic.LogicResult
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.extensions.showKeyboard
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import styledtext.toText
import app.binding.chart.setStyledText
import elements.ElementViewModel
import java.lang.ref.WeakReference

class AEInputListSelectorView(
    screen: Screen,
    model: AEInputListSelector
) : AEInputAbstractView<AEInputListSelector, ListSelectorElement>(screen, model) {

    // Resolves the element's view model through Koin, parameterised with the screen and model.
    override val viewModel: ListSelectorElement by run {
        val parameters: ParametersDefinition = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        // Screens that implement ComponentCallbacks resolve the element from their own Koin scope.
        // Any other screen uses the global root scope, which throws if Koin has not been started.
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<ListSelectorElement>(null, parameters)
            }
        } else {
            val koin = GlobalContext.getOrNull()
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<ListSelectorElement>(null, parameters)
            }
        }
    }

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_input_list_selector) as InputFieldBinding
    val inputEnabled: Boolean = true
    override val textInputLayout: AlignedTextInputLayout = binding.inputLayout

    override fun applyEnabled(logicResult: LogicResult) {
        super.applyEnabled(logicResult)
        binding.divider.isEnabled = logicResult.value
        // A disabled element keeps its layout and icon visible but dims them to 30% opacity.
        val alphaValue = if (logicResult.value) 1f else 0.3f
        binding.inputLayout.alpha = alphaValue
        binding.actionIcon.alpha = alphaValue
    }

    override fun updateHelperText() {
        val textInputLayout = binding.inputLayout
        // The layout changes only while an error is shown: the error is cleared and the helper
        // text slot is turned back on.
        if (textInputLayout.isErrorEnabled) {
            textInputLayout.setErrorEnabled(false)
            textInputLayout.setHelperTextEnabled(true)
            textInputLayout.error = null
        }
    }

    fun setValueFromActionListSelector(key: String?, action: ActionListSelectorDialogEx?) {
        // A null or empty key never matches, and the first item with an equal key wins. A match
        // that is not an LESelectable gives null.
        val selected: LESelectable? = action
            ?.pagination
            ?.elements
            ?.asSequence()
            ?.filter { it.key.isNullOrEmpty().not() && it.key == key }
            ?.firstOrNull() as? LESelectable

        // With no match or no context the field is left as it is, but the helper text reset and
        // the focus move below still run.
        if (selected != null && screen.getContext() != null) {
            // Hint animation is off while the text is set, so the hint moves into place without
            // animating.
            binding.inputLayout.isHintAnimationEnabled = false
            binding.input.setStyledText(selected.selectedLabel)
            binding.inputLayout.isHintAnimationEnabled = true
            // When detailLabel is null, `run` gets a null receiver, so the helper text is cleared
            // rather than kept.
            selected.detailLabel
                ?.toText()
                .run {
                    binding.inputLayout.helperText = this
                }
            viewModel.selectedItems = selected.items
            action?.title = key
            value = key
        }

        updateHelperText()

        // nextView is filled in by requestEditFocus, so the focus hand-off only happens after a
        // selector opened through that path.
        nextView?.also {
            if (it.view.isShown) {
                it.requestEditFocus()
                screen.getActivity()?.showKeyboard()
            }
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel


    override fun bind() {
        super.bind()

        val screen = screen

        // The divider is the click target that opens the selector.
        binding.divider.setOnClickListener {
            screen.handleAction(model.selectorAction)
        }

        (resolveAction(model.selectorAction, null) as? ActionListSelectorDialogEx)?.also { action ->
            setValueFromActionListSelector(value, action)
        }

        // Each set event resolves the action again and applies the value carried by the event.
        viewModel.setEvents.observeScreen(screen) {
            (resolveAction(model.selectorAction, null) as? ActionListSelectorDialogEx)?.also { action ->
                setValueFromActionListSelector(it.value, action)
            }
        }

        viewModel.errorEvents.observeScreen(screen) {
            // Only error events whose key equals this element's key are shown here.
            if (it.key == key) {
                binding.inputLayout.isErrorEnabled = true
                binding.inputLayout.error = it.value
            }
        }
    }

    override fun requestEditFocus() {
        screen.handleAction(model.selectorAction)
        (screen as AEScreenBaseFragment<*, *>).also { fragment ->
            if (viewIndex > -1 && viewIndex + 1 < fragment.items.size) {
                // Items are held as weak references, so a collected view makes nextView null.
                nextView = (fragment.items[viewIndex + 1] as WeakReference<*>).get() as AEInputAbstractView<*, *>?
            }
        }
    }
}
