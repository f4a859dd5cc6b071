/*
 * Elevated footer group: it resolves its AEGroupAbstractViewModel from Koin lazily and puts child
 * elements in the binding's container. On bind, it builds the model's optional footer element into
 * a separate frame. It then registers a global layout listener on that frame, passing itself as
 * the GroupElementHost.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import app.adaptive.Screen
import app.adaptive.GroupElementHost
import android.content.ComponentCallbacks
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import app.binding2.LinearFrameBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AEGroupElevatedFooter
import app.adaptive.bindings.GlobalLayoutAction
import app.hooks.AppHooks
import app.action.AppUtils
import elements.ElementViewModel

class AEGroupElevatedFooterView(screen: Screen, model: AEGroupElevatedFooter) :
    AEGroupAbstractView<AEGroupElevatedFooter, AEGroupAbstractViewModel>(screen, model),
    GroupElementHost {

    private val viewModelLazy: Lazy<AEGroupAbstractViewModel>

    /**
     * This block runs before binding is inflated, because binding is declared below it; a missing
     * Koin on a screen that is not ComponentCallbacks therefore throws before inflation.
     */
    init {
        // The view model is resolved from Koin with the screen and the model as parameters
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val host = this.screen
        // As in the collapsible groups, ComponentCallbacks hosts use their own scope and other
        // hosts use the root scope, with the lookup delayed until first access.
        viewModelLazy = if (host is ComponentCallbacks) {
            val scope = AppUtils.koinScope(host)
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEGroupAbstractViewModel::class, null, parameters) as AEGroupAbstractViewModel
            }
        } else {
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEGroupAbstractViewModel::class, null, parameters) as AEGroupAbstractViewModel
            }
        }
    }

    override val viewModel get() = viewModelLazy.value

    /**
     * Children go to container; frameContainer holds the footer that bind adds.
     */
    override val viewGroup: ViewGroup get() = binding.container

    val binding = inflateBinding(R.layout.element_ae_group_elevated_footer) as LinearFrameBinding

    override fun getElementViewModel(): ElementViewModel = viewModelLazy.value

    override fun getBinding(): ViewDataBinding = binding

    override fun bind() {
        super.bind()

        val currentScreen = screen
        val elementFactory = AppHooks.sharedInstance
        val footer = model.footer
        // A null footer skips creation, but the layout listener below is still registered.
        if (footer != null) {
            // The factory gets frameContainer as parent, and the created view is added to it
            // before its own bind runs.
            val footerView = elementFactory.createElementView(currentScreen, footer, binding.frameContainer)
            binding.frameContainer.addView(footerView.view)
            footerView.bind()
        }
        val frame = binding.frameContainer
        // Each call to bind adds a new listener to the frame's view tree observer.
        frame.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(frame, this, 2))
    }
}
