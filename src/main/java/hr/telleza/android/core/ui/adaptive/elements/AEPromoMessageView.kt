/*
 * Concrete promo message element that inflates its pager layout and hands the layout's ViewPager2
 * to AEPromoMessageBaseView, which is typed on IndicatorPagerBinding.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.binding2.IndicatorPagerBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.base.AEPromoMessageBaseView
import hr.telleza.services.ae.core.ui.android.model.AEPromoMessage
import app.adaptive.Screen

open class AEPromoMessageView(screen: Screen, model: AEPromoMessage) :
    AEPromoMessageBaseView<IndicatorPagerBinding>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_promo_message) as IndicatorPagerBinding

    /**
     * This is read from binding, so binding must be declared above it. It is final, so subclasses
     * cannot replace the pager.
     */
    final override val viewPager: ViewPager2 = binding.pager
}
