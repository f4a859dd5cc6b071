package hr.telleza.android.core.ui.adaptive.elements.viewpager

import app.adaptive.Screen
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerListBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager

class AEProductAccordionViewPagerView(
	screen: Screen,
	model: AEProductAccordionViewPager,
) : AEBaseProductViewPagerView<RecyclerListBinding, AEProductAccordionViewPager>(screen, model) {

	override val viewModel by viewModelAE<ProductAccordionPager>()

	private val binding =
		inflateBinding<RecyclerListBinding>(R.layout.element_ae_product_accordion_view_pager)

	var expanded = false

	override fun observeViewModel() {
		super.observeViewModel()
		viewModel.selectionEvent.observeScreen(screen) { pair ->
			selectedValue = pair.value
			// The value is copied only when every adapter item has a group, but the adapter page
			// is always selected.
			if (viewModel.adapter.allHaveGroup())
				value = pair.value
			viewModel.adapter.selectPage(pair.value)
		}
	}

	override fun bind() {
		super.bind()

		secondShadow = binding.secondShadow
		firstShadow = binding.firstShadow

		val layoutManager = LinearLayoutManager(screen.requireContext())
		binding.list.layoutManager = layoutManager

		binding.list.adapter = binding.viewModel?.adapter

		val clickableText = model.action
		// With an action, the message view shows its label and uses click mode 0. Without one, it
		// is a show/hide toggle using mode 1.
		if (clickableText != null) {
			binding.messageView.text = clickableText.label
			binding.messageView.setOnClickListener(AccordionClickListener(this, 0))
			selectedValue = value
		} else {
			updateToggleLabel()
			binding.messageView.setOnClickListener(AccordionClickListener(this, 1))
		}

		// The expanded flag is pushed to the adapter, then everything is refreshed so all rows
		// redraw in that state.
		updateShadows(0)
		(viewModel.adapter as ProductAccordionAdapter).expanded = expanded
		viewModel.adapter.notifyDataSetChanged()
	}

	/**
	 * Shows the hide label while expanded and the show label while collapsed.
	 */
	fun updateToggleLabel() {
		binding.messageView.text =
			if (expanded) (viewModel.model as AEProductAccordionViewPager).actionHideLabel
			else (viewModel.model as AEProductAccordionViewPager).actionShowLabel
	}

	override fun getElementViewModel() = viewModel
	override fun getBinding() = binding as ViewDataBinding
}
