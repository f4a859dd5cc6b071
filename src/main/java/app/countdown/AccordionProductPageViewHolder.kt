/*
 * Fills one accordion row from its list of pages, which is either a whole group or a single page,
 * showing the page whose id matches the selected key. Badge and label visibility depend on whether
 * the adapter is in grouped mode. Colours are resolved by name through the screen, which must be
 * an AEScreenFragment for the casts to succeed. Arrow and card clicks go to
 * AccordionActionClickListener, and each bind stores a currency picker action built by the base
 * class from the same pages.
 */
package app.countdown

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.view.View
import app.binding2.ProductViewBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage
import app.ui.clicks.ViewClickListener
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class AccordionProductPageViewHolder(
    val accordionAdapter: AccordionProductPageAdapter,
    val binding: ProductViewBinding
) : BaseProductPageViewHolder(accordionAdapter, binding) {
    companion object {
        const val ITEM_TYPE = 0
    }

    override fun bind(selectedKey: String?, viewPages: List<ProductViewPage>) {
        // Falls back to the first page when no id matches, so viewPages must not be empty; first()
        // throws on an empty list.
        val viewPage = viewPages.firstOrNull { it.id == selectedKey } ?: viewPages.first()
        val screen = accordionAdapter.screen
        if (accordionAdapter.allHaveGroup()) {
            binding.badgeView.visibility = View.GONE
            val customButton: View = binding.labelView
            // A group with exactly one page hides the label; a description with no entry in groups
            // yields null, which is not 1, so the label stays visible.
            customButton.visibility =
                if (accordionAdapter.groups[viewPage.description]?.size == 1)
                    View.GONE
                else View.VISIBLE

            customButton.setOnClickListener(ViewClickListener(this, 7))
            // The bound count value is the larger margin while the label is visible and the
            // smaller one when it is hidden.
            binding.setCount(if (customButton.visibility == View.VISIBLE)
                screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXXXXLarge)
            else
                screen.requireContext().resources.getDimensionPixelSize(R.dimen.marginXLarge))
        } else {
            binding.badgeView.visibility =
                if (viewPage.subheadline == null) View.GONE else View.VISIBLE
            binding.labelView.visibility = View.GONE
            // While the adapter is expanded, an ungrouped row is always shown unselected.
            if (accordionAdapter.expanded)
                selected.set(false)
        }


        binding.setProduct(viewPage)
        binding.setViewModel(this)

        val bgId =
            (screen as AEScreenFragment<*, *>).findIdByName(
                viewPage.backgroundColor,
            )
        binding.cardView.setCardBackgroundColor(bgId)
        val overlay = viewPage.overlay
        if (overlay != null) {
            binding.pageOverlay.icon.backgroundTintList = ColorStateList.valueOf(
                (screen as AEScreenFragment<*, *>).findIdByName(
                    overlay.backgroundColor
                )
            )
        }
        val arrowView = binding.arrowView
        // The arrow appears only when a quaternary action exists. Its listener uses the default
        // kind 0, while the card listener below passes 1 and so runs the secondary action.
        arrowView.visibility =
            if (viewPage.quaternaryAction != null) View.VISIBLE else View.GONE
        if (viewPage.quaternaryAction != null) {
            arrowView.setOnClickListener(AccordionActionClickListener(viewPage, accordionAdapter))
        }
        binding.cardView.setOnClickListener(
            AccordionActionClickListener(
                viewPage,
                accordionAdapter,
                1
            )
        )
        currencyPickerAction = buildCurrencyPicker(viewPages)
        // mutate() gives this row its own drawable state, so the tint below does not change other
        // views that load the same icon.
        val drawable: Drawable? = ContextCompat.getDrawable(
            screen.requireContext(),
            R.drawable.ic_details,
        )?.mutate()
        val caption = viewPage.caption
        // Tinting needs both a caption colour name and a VectorDrawable; otherwise the icon keeps
        // its own colours.
        if (caption != null && drawable is VectorDrawable)
            DrawableCompat.setTint(drawable, (screen as AEScreenFragment<*, *>).findIdByName(caption))
        arrowView.setImageDrawable(drawable)

        val labelView = binding.labelView
        val footnote = viewPage.footnote
        if (footnote != null) {
            labelView.backgroundTintList =
                ColorStateList.valueOf((screen as AEScreenFragment<*, *>).findIdByName(footnote))
        }
        val currencyBackground = ContextCompat.getDrawable(
            screen.requireContext(),
            R.drawable.bg_input_currency_product_view,
        )?.mutate()

        // The background is replaced even without a footnote, in which case it stays untinted.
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
