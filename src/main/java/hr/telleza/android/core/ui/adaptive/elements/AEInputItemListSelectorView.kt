/*
 * Shows a row input whose value is picked from a list-selector dialog. The dialog is reached
 * through the model's selector action. When a value is set, either at bind time or through a set
 * event from the view model, the matching dialog element is looked up by key. Its trailing icon,
 * label and items are then copied into the row, and the value is stored. Data collection and
 * validity come from the view model.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import org.koin.android.ext.android.getKoinScope
import app.binding.chart.loadImageInto
import app.binding.chart.loadImageWithDefaults
import app.binding.chart.setStyledText
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import app.adaptive.bindings.ItemListSelectorVm
import elements.ElementViewModel
import app.binding2.ListItemBinding
import app.ui.clicks.ViewClickListener
import org.koin.core.parameter.parametersOf
import app.support.KoinContext

class AEInputItemListSelectorView(
    screen: Screen,
    model: AEInputItemListSelector
) : AEInteractiveValueAbstractView<AEInputItemListSelector, ItemListSelectorVm>(screen, model) {

    private val binding = inflateBinding(R.layout.element_ae_input_item_list_selector) as ListItemBinding

    // Resolves the view model from Koin, passing the screen and the model as parameters
    override val viewModel: ItemListSelectorVm by run {
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<ItemListSelectorVm>(ItemListSelectorVm::class, null, parameters)
            }
        } else {
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<ItemListSelectorVm>(ItemListSelectorVm::class, null, parameters)
            }
        }
    }

    /**
     * Holds the items of the most recently selected element. It stays null until a matching
     * selectable element is found.
     */
    var listItems: List<*>? = null

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Unwraps nested `ActionWithSideActions` recursively through their main action. The result is
     * the first `ActionListSelectorDialogEx` found, or null for any other action or null.
     */
    fun findListSelectorDialog(action: ActionAbstract?): ActionListSelectorDialogEx? {
        return if (action is ActionWithSideActions) {
            findListSelectorDialog(action.mainAction)
        } else if (action is ActionListSelectorDialogEx) {
            action
        } else {
            null
        }
    }

    fun setValueFromActionListSelector(value: String?, dialog: ActionListSelectorDialogEx?) {
        // The first element whose key equals `value` wins. A null dialog, pagination or element
        // list yields null.
        val topElement: ListElement? = dialog?.pagination?.elements?.asSequence()?.filter {
            it.key == value
        }?.firstOrNull()

        // If no element matches, the match isn't `LESelectable`, or there is no dialog, the row
        // and value are left unchanged.
        if (topElement is LESelectable && dialog != null) {
            binding.trailingIcon.loadImageInto(topElement.trailingIcon, null, null, null)
            binding.subtitle.setStyledText(topElement.selectedLabel)
            listItems = topElement.items
            // The dialog's title is replaced with the selected key.
            dialog.title = value

            this.value = value
        }
    }

    override fun bind() {
        super.bind()
        // A null or blank value shows the model's default image (with 12 passed as an extra
        // argument) and title instead of a selection.
        if (!this.value.isNullOrBlank()) {
            val dialog = findListSelectorDialog(model.selectorAction)
            setValueFromActionListSelector(this.value, dialog)
        } else {
            binding.trailingIcon.loadImageWithDefaults(model.image, null, 12)
            binding.subtitle.setStyledText(model.title)
        }
        // Each set event repeats the dialog lookup, so the row follows values pushed by the view
        // model.
        viewModel.setEvents.observeScreen(screen) {
            setValueFromActionListSelector(it.value, findListSelectorDialog(model.selectorAction))
        }
        // Taps on the row go to a `ViewClickListener` created with this view and 1.
        binding.row.setOnClickListener(ViewClickListener(this, 1))
    }

    /**
     * Only delegates to the superclass.
     */
    override fun sendState(clearErrorState: Boolean, newState: Array<String>?) {
        super.sendState(clearErrorState, newState)
    }

    /**
     * The view model fills the data list; the view adds nothing.
     */
    override fun collectData(data: KeyValueList): KeyValueList {
        return viewModel.collectData(data)
    }

    override fun getBinding(): ViewDataBinding = binding
}
