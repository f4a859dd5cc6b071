/*
 * Shows product pages as a vertical accordion list whose message view is either a model-supplied
 * action or a show/hide toggle. bind attaches the list to the view model's adapter, sets the
 * shadow views and copies the expanded flag into the adapter before redrawing. observeViewModel
 * reacts to set events by updating the selection and asking the adapter to select the matching
 * page.
 */
package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerListBinding
import app.countdown.AccordionClickListener
import app.countdown.AccordionProductPageAdapter
import app.countdown.ProductAccordionPager
import hr.telleza.android.ae.core.extensions.viewModelAE
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager

class AEProductAccordionViewPagerView(
	screen: Screen,
	model: AEProductAccordionViewPager,
) : AEBaseProductViewPagerView<RecyclerListBinding, AEProductAccordionViewPager>(screen, model) {

	override val viewModel by viewModelAE<ProductAccordionPager>()

	private val binding =
		inflateBinding(R.layout.element_ae_product_accordion_view_pager) as RecyclerListBinding

	/**
	 * Held by the view and copied into the adapter on every bind; updateToggleLabel also reads it
	 * to choose its text.
	 */
	var expanded = false

	override fun observeViewModel() {
		super.observeViewModel()
		viewModel.setEvents.observeScreen(screen) { pair ->
			setSelectedValue(pair.value)
			// The element's value is only overwritten when every adapter item has a group; the
			// selected value and the page selection are updated in every case.
			if (viewModel.getAdapter().allHaveGroup())
				value = pair.value
			viewModel.getAdapter().selectPage(pair.value)
		}
	}

	override fun bind() {
		super.bind()

		// The binding maps second_shadow to overlay and first_shadow to emptyView.
		secondShadow = binding.overlay
		firstShadow = binding.emptyView

		val layoutManager = LinearLayoutManager(screen.requireContext())
		binding.list.layoutManager = layoutManager

		binding.list.adapter = binding.viewModel?.getAdapter()

		val clickableText = model.action
		// With an action the message view shows its label; without one the label follows the
		// expanded state.
		if (clickableText != null) {
			binding.messageView.text = clickableText.label
			binding.messageView.setOnClickListener(AccordionClickListener(this, 0))
			setSelectedValue(value)
		} else {
			updateToggleLabel()
			binding.messageView.setOnClickListener(AccordionClickListener(this, 1))
		}

		// Runs after both shadow views are assigned at the top of bind, so updateShadows has them
		// to work on.
		updateShadows(0)
		(viewModel.getAdapter() as AccordionProductPageAdapter).accordionExpanded = expanded
		// A full redraw lets every row pick up the accordionExpanded flag just set.
		viewModel.getAdapter().notifyDataSetChanged()
	}

	/**
	 * When expanded, the hide label is shown; otherwise the show label. Both come from the view
	 * model's element.
	 */
	fun updateToggleLabel() {
		binding.messageView.text =
			if (expanded) (viewModel.element as AEProductAccordionViewPager).actionHideLabel
			else (viewModel.element as AEProductAccordionViewPager).actionShowLabel
	}

	override fun getElementViewModel() = viewModel

	// The pages live in the view model's adapter, which its refresh fills; the list redraws them.
	override fun refreshContent() = viewModel.getAdapter().notifyDataSetChanged()
	override fun getBinding() = binding as ViewDataBinding
}
