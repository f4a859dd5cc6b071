/*
 * Shows an icon-selection element as a RecyclerView list run by an IconSelectorAdapter, with its
 * view model taken lazily from Koin. bind() must run before selectorAdapter is read, since that
 * field is first assigned there. bind() fills the adapter from model.value, attaches it to the
 * list and registers a global layout listener. The view model's setEvents stream then re-applies
 * the selection whenever an event carries this element's key.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import app.adaptive.Screen
import app.adaptive.bindings.GlobalLayoutAction
import app.adaptive.bindings.IconSelectorVm
import app.binding2.ListBinding
import adapters.BindingAdapters
import org.koin.android.ext.android.getKoinScope
import app.support.KoinContext
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector

class AEIconSelectorView(
    screen: Screen,
    model: AEIconSelector
) : AEInteractiveValueAbstractView<AEIconSelector, IconSelectorVm>(screen, model) {

    /**
     * Reading this before bind() throws UninitializedPropertyAccessException.
     */
    lateinit var selectorAdapter: IconSelectorAdapter

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_icon_selector) as ListBinding

    // View model resolved through Koin, parameterised with the screen and the model
    private val viewModelLazy: Lazy<IconSelectorVm> = run {
        // A lambda, so screen and model are read only when the view model is first requested.
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val host = this.screen
        // A ComponentCallbacks host supplies its own Koin scope; any other screen falls back to
        // the global root scope. If Koin is not started, construction of this view itself throws,
        // not the later access.
        if (host is ComponentCallbacks) {
            val scope = host.getKoinScope()
            // SYNCHRONIZED yields one instance even under concurrent first access;
            // getElementViewModel() and viewModel both return it.
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(IconSelectorVm::class, null, parameters) as IconSelectorVm
            }
        } else {
            val application = KoinContext.koinApplication
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = application.koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(IconSelectorVm::class, null, parameters) as IconSelectorVm
            }
        }
    }

    override fun getElementViewModel() = viewModelLazy.value

    override val viewModel get() = viewModelLazy.value

    val separator = "#"

    override fun bind() {
        super.bind()
        // Each bind creates a fresh adapter and replaces any earlier one.
        selectorAdapter = IconSelectorAdapter(this, screen.requireContext())
        selectorAdapter.setSelectedItems(model.value)
        selectorAdapter.notifyDataSetChanged()
        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            adapter = selectorAdapter

            viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutAction(
                    this,
                    this@AEIconSelectorView,
                    0
                )
            )
        }

        // Events for other keys are ignored. Selected positions are cleared before `value` is
        // applied, so earlier selections do not linger.
        viewModelLazy.value.setEvents.observeScreen(screen) {
            if (it.key == model.key) {
                viewModel.notifyChange()
                selectorAdapter.selectedPositions = HashSet()
                selectorAdapter.setSelectedItems(value)
            }
        }
        // Only a null value triggers the model's action, and a null action is skipped.
        if (model.value == null) {
            model.action?.let(screen::handleAction)
        }
    }
}
