/*
 * Gives AEGroupTabsBaseView its layout. The binding is inflated when the view is created, and
 * bindContent sets the inherited container and tabs fields from that layout's views.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.base.AEGroupTabsBaseView
import hr.telleza.services.ae.core.ui.android.model.AEGroupTabs
import app.binding2.TabsBinding

class AEGroupTabsView(
	screen: Screen,
	model: AEGroupTabs,
) : AEGroupTabsBaseView<TabsBinding>(screen, model) {

	override fun getBinding(): ViewDataBinding = binding

	@JvmField
	val binding = inflateBinding(R.layout.element_ae_group_tabs) as TabsBinding

	override fun bindContent() {
		container = binding.container
		tabs = binding.tabLayout
	}
}
