/*
 * Shows an image-holder element built from three image views and forwards image state from a
 * Koin-resolved view model to the screen. The view model is resolved as in the icon selector: from
 * the host's scope when the screen implements ComponentCallbacks, otherwise from the global root
 * scope. If Koin is not started, construction throws. bind() chooses visibilities and the circle
 * background by whether the model has an image, then passes each imageState emission to
 * screen.handleAction.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.adaptive.Screen
import app.adaptive.bindings.ImageHolderVm
import app.binding2.ImageButtonsBindingBase
import adapters.BindingAdapters
import org.koin.android.ext.android.getKoinScope
import app.support.KoinContext
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder

class AEImageHolderView(
    screen: Screen,
    model: AEImageHolder
) : AEAbstractView<AEImageHolder, ImageHolderVm>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_image_holder_view) as ImageButtonsBindingBase

    // View model resolved through Koin, parameterised with the screen and the model
    private val viewModelLazy: Lazy<ImageHolderVm> = run {
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val host = this.screen
        // Without a ComponentCallbacks host, the root scope of the started Koin application is
        // used.
        if (host is ComponentCallbacks) {
            val scope = host.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ImageHolderVm::class, null, parameters) as ImageHolderVm
            }
        } else {
            val application = KoinContext.koinApplication
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = application.koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ImageHolderVm::class, null, parameters) as ImageHolderVm
            }
        }
    }

    override fun getElementViewModel() = viewModelLazy.value

    override val viewModel get() = viewModelLazy.value

    override fun bind() {
        super.bind()
        // firstImage is changed only in the no-image branch; with an image it keeps whatever
        // visibility it already had.
        if (model.image != null) {
            binding.secondImage.visibility = View.GONE
            binding.thirdImage.background = ResourcesCompat.getDrawable(
                getViewResources(),
                R.drawable.bg_circle_photo_set,
                null
            )
        } else {
            binding.secondImage.visibility = View.VISIBLE
            binding.thirdImage.background = ResourcesCompat.getDrawable(
                getViewResources(),
                R.drawable.bg_circle_photo_default,
                null
            )
            binding.firstImage.visibility = View.GONE
        }
        // Observation is tied to the screen, and each emitted state goes straight to handleAction.
        viewModelLazy.value.imageState.observeScreen(screen, screen::handleAction)
    }

}
