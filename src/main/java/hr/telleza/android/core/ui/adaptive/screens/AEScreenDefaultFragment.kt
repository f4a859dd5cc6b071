package hr.telleza.android.core.ui.adaptive.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adaptive.DefaultScreenViewModel
import app.hooks.AppHooks
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase

/**
 * The basic screen: its root element, in a scroll view unless the element hosts a group that
 * scrolls by itself.
 */
class AEScreenDefaultFragment : AEScreenBaseFragment<AEScreenBase, DefaultScreenViewModel>() {

	override val viewModel: DefaultScreenViewModel by viewModel()

	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		val view = AppHooks.sharedInstance.createElementView(this, screen.element!!, container)
		setView(view)
		return wrapWithScrollView(view)!!
	}
}
