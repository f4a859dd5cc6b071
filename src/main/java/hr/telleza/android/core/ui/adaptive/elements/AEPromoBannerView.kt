/*
 * Binds a promo banner element by inflating its layout, setting click listeners on the layout and
 * the image, and styling the view model's gradient from the model. When the model carries a
 * gradient, its percent opacities and named colours become ARGB values that are pushed, with an
 * orientation, into the view model's gradient. When the gradient is null, only the listeners are
 * set.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.bindings.PromoBannerClickListener
import app.adaptive.bindings.PromoBannerViewModel
import android.graphics.drawable.GradientDrawable
import app.binding2.LinearImageFrameBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import androidx.core.graphics.ColorUtils
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner
import app.adaptive.Screen

class AEPromoBannerView(screen: Screen, model: AEPromoBanner) :
    AEAbstractView<AEPromoBanner, PromoBannerViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_promo_banner) as LinearImageFrameBinding
    override val viewModel by viewModelAE<PromoBannerViewModel>()

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()

        // Each part gets its own PromoBannerClickListener, and they differ only in the index
        // passed: 0 for the layout and 1 for the image.
        binding.linearLayout.setOnClickListener(PromoBannerClickListener(this, 0))
        binding.imageView.setOnClickListener(PromoBannerClickListener(this, 1))
        (viewModel.element as AEPromoBanner).gradient?.run {

            // Opacity is given in percent, alpha is 0..255
            val startAlpha = (this.startOpacity / 100.0 * 255).toInt()
            // toInt truncates, so an opacity of 50 gives 127.5 and then 127. Values outside 0..100
            // are not clamped here.
            val endAlpha = (this.endOpacity / 100.0 * 255).toInt()

            // When visible is true the gradient runs horizontally, and when it is false it runs
            // vertically.
            val orientation = if (this.visible) {
                GradientDrawable.Orientation.LEFT_RIGHT
            } else {
                GradientDrawable.Orientation.TOP_BOTTOM
            }
            // The cast throws ClassCastException if the screen is not an AEScreenFragment.
            // findIdByName turns the colour names into the ints used as colours.
            val fragment = screen as AEScreenFragment<*, *>
            val startColorValue = ColorUtils.setAlphaComponent(
                fragment.findIdByName(startColor),
                startAlpha
            )
            // With no end colour, the start colour is reused below with endAlpha, so the gradient
            // changes only in opacity.
            val endColorValue = endColor?.let {
                fragment.findIdByName(it)
            }

            viewModel.gradient.run {
                // The start colour already carries startAlpha, and endAlpha is applied to the end
                // colour here.
                colors = intArrayOf(
                    startColorValue,
                    ColorUtils.setAlphaComponent(endColorValue ?: startColorValue, endAlpha)
                )
                setOrientation(orientation)
            }
        }
    }
}
