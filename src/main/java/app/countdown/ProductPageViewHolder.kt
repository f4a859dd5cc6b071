/*
 * Fills one row of the plain product page list from a group or a single page, picking the page
 * whose id equals the selected key. Grouped mode hides the end view and shows the label only for
 * groups with more than one page, while ungrouped mode shows the end view when a subheadline
 * exists. Colours come from names resolved by the screen, which must be an AEScreenFragment for
 * the casts to succeed. Arrow and card clicks go to ProductPageActionClickListener, and each bind
 * rebuilds the currency picker action.
 */
package app.countdown

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.view.View
import app.binding2.ProductViewPageBinding
import app.ui.clicks.ViewClickListener
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class ProductPageViewHolder(
    val productPageAdapter: ProductPageAdapter,
    val binding: ProductViewPageBinding
) : BaseProductPageViewHolder(productPageAdapter,binding){
    companion object {
        const val ITEM_TYPE = 0
    }

    override fun bind(selectedKey: String?, viewPages: List<ProductViewPage>) {
        // When no page matches, the first page is used; an empty list makes first() throw.
        val viewPage = viewPages.firstOrNull { it.id == selectedKey } ?: viewPages.first()
        val screen = productPageAdapter.screen
        if (productPageAdapter.allHaveGroup()) {
            binding.end.visibility = View.GONE
            val customButton: View = binding.label
            customButton.visibility =
                if (productPageAdapter.groups[viewPage.description]?.size == 1)
                    View.GONE
                else View.VISIBLE

            customButton.setOnClickListener(ViewClickListener(this, 8))
            // The bound position value is the wide margin when the label shows and the narrow one
            // when it is hidden.
            binding.setPosition(if (customButton.visibility == View.VISIBLE)
                screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXXXXLarge)
            else
                screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXLarge))
        } else {
            binding.end.visibility =
                if (viewPage.subheadline == null) View.GONE else View.VISIBLE
            binding.label.visibility = View.GONE
            // Expanded ungrouped rows are forced to the unselected state.
            if (productPageAdapter.expanded)
                selected.set(false)
        }


        binding.setProduct(viewPage)
        binding.setState(this)

        val bgId =
            (screen as AEScreenFragment<*, *>).findIdByName(
                viewPage.backgroundColor,
            )
        binding.card.setCardBackgroundColor(bgId)
        val overlay = viewPage.overlay
        if (overlay != null) {
            binding.overlay.icon.backgroundTintList = ColorStateList.valueOf(
                (screen as AEScreenFragment<*, *>).findIdByName(
                    overlay.backgroundColor
                )
            )
        }
        val arrowView = binding.start
        arrowView.visibility =
            if (viewPage.quaternaryAction != null) View.VISIBLE else View.GONE
        // The start view acts as the arrow and gets kind 0, which runs the quaternary action,
        // whereas the card click below uses kind 1 for the secondary action.
        if (viewPage.quaternaryAction != null) {
            arrowView.setOnClickListener(ProductPageActionClickListener(viewPage, productPageAdapter))
        }
        binding.card.setOnClickListener(
            ProductPageActionClickListener(
                viewPage,
                productPageAdapter,
                1
            )
        )
        currencyPickerAction = buildCurrencyPicker(viewPages)
        // The mutated copy keeps this row's tint from leaking to other views that share the same
        // icon resource.
        val drawable: Drawable? = ContextCompat.getDrawable(
            screen.requireContext(),
            R.drawable.ic_details,
        )?.mutate()
        val caption = viewPage.caption
        // Only a VectorDrawable is tinted, and only when a caption colour is present.
        if (caption != null && drawable is VectorDrawable)
            DrawableCompat.setTint(drawable, (screen as AEScreenFragment<*, *>).findIdByName(caption))
        arrowView.setImageDrawable(drawable)

        val labelView = binding.label
        val footnote = viewPage.footnote
        if (footnote != null) {
            labelView.backgroundTintList =
                ColorStateList.valueOf((screen as AEScreenFragment<*, *>).findIdByName(footnote))
        }
        val currencyBackground = ContextCompat.getDrawable(
            screen.requireContext(),
            R.drawable.bg_input_currency_product_view,
        )?.mutate()

        // The currency background is applied whether or not a footnote exists; only the tint
        // depends on the footnote.
        if (currencyBackground != null) {
            viewPage.footnote?.let {
                DrawableCompat.setTint(
                    currencyBackground,
                    (screen as AEScreenFragment<*, *>).findIdByName(it)
                )
            }
            labelView.background = currencyBackground
        }
    }

}
