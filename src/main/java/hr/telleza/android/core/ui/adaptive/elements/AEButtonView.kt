/*
 * Shows a single button element whose clicks pass model.button.action to screen.handleAction,
 * ignoring any click that comes within clickDelay milliseconds of the last accepted one. When the
 * action has an image, it is loaded asynchronously at construction and set as the button's start
 * drawable. The view model is resolved lazily, either from the screen's own Koin scope or from the
 * root scope.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import app.binding2.ActionBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEButton
import app.image.ImageFactoryHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import app.adaptive.Screen
import app.adaptive.bindings.ButtonViewModel

class AEButtonView(
    screen: Screen,
    model: AEButton
) : AEAbstractView<AEButton, ButtonViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_button_vm) as ActionBinding

    // Resolved lazily from the screen's own scope, or from the root scope when the screen has none
    override val viewModel: ButtonViewModel by run {
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(ButtonViewModel::class, null, parameters) }
        } else {
            // Evaluated during construction, so a missing Koin instance throws immediately.
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(ButtonViewModel::class, null, parameters) }
        }
    }

    /**
     * Starts at 0, so the first click always passes the delay check.
     */
    var lastClickTime: Long = 0

    val clickDelay: Long = 300

    init {
        val imageId = model.button.action.image
        if (imageId != null) {
            // Throws if the screen has no context at construction time.
            val drawableFactory = ImageFactoryHolder.instance().createFactory(screen.getContext()!!, imageId)
            // The loaded icon becomes the button's start compound drawable, not its background.
            drawableFactory.loadImage(null) { result ->
                result.drawable?.let { binding.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null) }
            }
        }

        binding.actionButton.setOnClickListener {
            // Only accepted clicks reset lastClickTime. For example, clicks at 1000, 1200 and 1350
            // ms fire at 1000 and 1350: the one at 1200 falls within 300 ms, and 1350 is 350 ms
            // after 1000.
            if (System.currentTimeMillis() - lastClickTime < clickDelay) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            screen.handleAction(model.button.action)
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

}
