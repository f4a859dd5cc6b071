/*
 * Collapsible details group: it inflates its layout at construction, resolves a
 * CollapsibleDetailsGroup from Koin on first use, and exposes that one instance as the element,
 * collapsible and group view model. Binding runs the base wiring first, including the action
 * subscription. When the model limits visible items to 3, binding then rewires the inflated
 * constraints so the children sit above the show-more button.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import app.ui.groups.CollapsibleDetailsGroup
import app.ui.groups.CollapsibleGroup
import app.binding2.ContentSectionBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails
import androidx.constraintlayout.widget.ConstraintSet
import app.action.AppUtils
import elements.ElementViewModel

class AEGroupCollapsibleDetailsView(screen: Screen, model: AEGroupCollapsibleDetails) :
    AEGroupCollapsibleAbstractView<AEGroupCollapsibleDetails, CollapsibleGroup>(screen, model) {

    private val binding: ContentSectionBinding =
        inflateBinding(R.layout.element_ae_group_collapsible_details) as ContentSectionBinding

    private val viewModelLazy: Lazy<CollapsibleDetailsGroup>

    /**
     * For a screen that is not ComponentCallbacks, Koin is checked here at construction, so a
     * KoinApplication that was not started throws before any view model is read.
     */
    init {
        // The view model is resolved from Koin with the screen and the model as parameters
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val host = this.screen
        // Screens that implement ComponentCallbacks resolve from the scope that AppUtils.koinScope
        // gives them; any other screen uses the global root scope.
        viewModelLazy = if (host is ComponentCallbacks) {
            val scope = AppUtils.koinScope(host)
            // A synchronized lazy resolves only once, so every accessor below shares one instance.
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(CollapsibleDetailsGroup::class, null, parameters) as CollapsibleDetailsGroup
            }
        } else {
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(CollapsibleDetailsGroup::class, null, parameters) as CollapsibleDetailsGroup
            }
        }
    }

    override val viewModel get() = viewModelLazy.value

    // The children go into the inner linear layout; the binding's container is the root
    // constraint layout.
    override val viewGroup: ViewGroup
        get() = binding.content

    override fun getCollapsibleViewModel(): CollapsibleGroup = viewModelLazy.value

    override fun getElementViewModel(): ElementViewModel = viewModelLazy.value

    override fun getBinding(): ViewDataBinding = binding

    override fun bind() {
        super.bind()
        // Any other value, such as 5, keeps the constraints exactly as they were inflated.
        if (model.maxVisibleItems == 3) {
            // The children move to the top and the show-more button below them.
            ConstraintSet().apply {
                // Cloning copies the current constraints, so applying the set back changes only
                // the two top anchors.
                clone(binding.container)
                clear(R.id.btn_show_more, ConstraintSet.TOP)
                clear(R.id.container, ConstraintSet.TOP)
                connect(R.id.container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(R.id.btn_show_more, ConstraintSet.TOP, R.id.container, ConstraintSet.BOTTOM)
                applyTo(binding.container)
            }
        }
    }
}
