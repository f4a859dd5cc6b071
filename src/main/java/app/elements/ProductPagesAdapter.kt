/*
 * Shows one product page per item of viewPages, inflating view_erste_product_page with data
 * binding and wiring its buttons to the page's actions through ActionClickListener. Each bind
 * first resets the buttons, listeners and divider, because recycled holders would otherwise keep
 * the previous page's state. The card background is a mutated copy of the productshape layer
 * drawable with both strokes coloured by names looked up on the screen, so the screen must be an
 * AEScreenFragment. A bind with payloads falls back to a full bind.
 */
package app.elements

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import app.countdown.ResendTimer
import app.ui.binding.ProductViewBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.erste.android.model.ErsteProductViewPage

class ProductPagesAdapter(val screen: Screen) : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView by itself.
     */
    var viewPages: List<ErsteProductViewPage> = emptyList()
    /**
     * While true, each bind resets the holder's expanded flag to false.
     */
    var isExpanded: Boolean = false
    var selectedPageId: String? = null

    // The pages of each tab, by tab key, in tab order.
    val cache = mutableMapOf<String, List<ErsteProductViewPage>>()

    // The key the pager's value is stored under.
    var key: String? = null

    // Position of the selected tab in cache, -1 for none.
    var selectedTab = -1

    /**
     * Only stores the index; nothing is redrawn or notified here.
     */
    fun selectTab(index: Int) {
        selectedTab = index
    }
    val pageRefresh = ResendTimer(this, 1)

    /**
     * The item count follows viewPages, so each position indexes straight into it.
     */
    override fun getItemCount(): Int = viewPages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = DataBindingUtil.inflate<ProductViewBinding>(
            LayoutInflater.from(screen.requireContext()),
            R.layout.view_erste_product_page,
            parent,
            false
        )
        return ProductViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // The filter keeps the page if its id equals selectedPageId, and ifEmpty falls back to the
        // same page. Example: selectedPageId "A" and a page id "B" give an empty filter and then
        // page "B". Either way the bound page is viewPages[position].
        val page = listOf(viewPages[position])
            .filter { i ->
                i.id == selectedPageId
            }
            .ifEmpty {
                listOf(viewPages[position])
            }.first()

        val adapter = holder.adapter
        val binding = holder.binding
        binding.currency.visibility = View.GONE

        // holder.adapter is this adapter, set in onCreateViewHolder.
        if (adapter.isExpanded) {
            holder.expanded.set(false)
        }

        binding.apply {
            setProduct(page)
            // The holder itself is the layout's view model, so the layout can read its expanded
            // flag.
            setViewModel(holder)

            // Clear the state left by any earlier page before applying this page's actions.
            primaryButton.visibility = View.GONE
            primaryButton.setOnClickListener(null)
            divider.visibility = View.VISIBLE
            clickTarget.setOnClickListener(null)
            secondaryButton.visibility = View.GONE
            secondaryButton.setOnClickListener(null)
            // A primary action shows the button, hides the divider and makes the whole click
            // target run the same action, with type 0 for the button and 1 for the target.
            page.primaryAction?.let { action ->
                primaryButton.apply {
                    visibility = View.VISIBLE
                    divider.visibility = View.GONE
                    // A missing label shows an empty button text.
                    text = action.label ?: ""
                    setOnClickListener(ActionClickListener(adapter, action, 0))
                }
                clickTarget.setOnClickListener(ActionClickListener(adapter, action, 1))
            }

            // The secondary action leaves the divider and the click target unchanged.
            page.secondaryAction?.let { action ->
                secondaryButton.apply {
                    visibility = View.VISIBLE
                    text = action.label ?: ""
                    setOnClickListener(ActionClickListener(adapter, action, 2))
                }
            }

            val color = page.backgroundColor

            // Outer stroke in the page colour, inner stroke in the background colour
            val drawable = ContextCompat.getDrawable(adapter.screen.requireContext(), R.drawable.productshape)?.mutate()
            (drawable as? LayerDrawable)?.let { layer ->
                (layer.getDrawable(0) as? GradientDrawable)?.setStroke(16, (adapter.screen as AEScreenFragment<*, *>).findIdByName(color))
                (layer.getDrawable(1) as? GradientDrawable)?.setStroke(8, (adapter.screen as AEScreenFragment<*, *>).findIdByName("BG"))
            }

            // Assigned even when getDrawable returned null, which clears the background.
            backgroundView.background = drawable
        }
    }

    /**
     * The cast's result is not used, so every payload bind is a full bind; a first payload that is
     * not a Boolean throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are expected to be Boolean flags
        payloads.getOrNull(0) as Boolean?
        onBindViewHolder(holder, position)
    }
}
