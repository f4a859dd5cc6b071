/*
 * Shows an image element on an adaptive screen. The element's view model is resolved lazily from
 * Koin, using the screen's own scope when the screen is an Android component and the global root
 * scope otherwise. `bind` sets the root view's width from the model's scale type.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import org.koin.android.ext.android.getKoinScope
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEImage
import app.adaptive.bindings.ImageVm
import elements.ElementViewModel
import app.binding2.ElementAeImageVmBinding
import org.koin.core.parameter.parametersOf
import app.support.KoinContext

class AEImageView(
    screen: Screen,
    model: AEImage
) : AEAbstractView<AEImage, ImageVm>(screen, model) {

    /**
     * The layout is inflated when the object is constructed, so `getBinding` always returns the
     * same instance.
     */
    private val binding = inflateBinding(R.layout.element_ae_image_vm) as ElementAeImageVmBinding

    // Resolves the view model from Koin, passing the screen and the model as parameters
    override val viewModel: ImageVm by run {
        // The lambda defers `parametersOf` until the lazy delegate first resolves the view model,
        // so it reads `screen` and `model` at that point.
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        // An Android component supplies its own Koin scope; any other screen falls back to the
        // root scope and fails with an error if Koin has not been started.
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ImageVm>(ImageVm::class, null, parameters) }
        } else {
            val koinApplication = KoinContext.koinApplication ?: error("KoinApplication has not been started")
            val scope = koinApplication.koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<ImageVm>(ImageVm::class, null, parameters) }
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()
        (binding.root.layoutParams)?.apply {
            when (model.scaleType) {
                // Scale type 1 stretches the image to the parent's width; any other value, e.g. 0,
                // makes it wrap its content.
                1 ->
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                else ->
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun getBinding(): ViewDataBinding = binding
}
