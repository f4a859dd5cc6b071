/*
 * Builds the bottom navigation bar of an adaptive screen: one menu item per screen action, with
 * icons loaded into state list drawables and optional badges on tab actions. When the screen opens
 * on the first tab, that tab's action is handled before the menu is built. Menu item ids equal
 * action positions, so selectedIndex, badge keys and onTabSelected all refer to the same position.
 */
package hr.telleza.android.core.ui.adaptive.screens

import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding2.BottomNavBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseScreenBottomNavigationFragment
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab
import app.image.ImageDrawableFactory
import app.image2.ImageRequestBase

class AEScreenBottomNavigationFragment : BaseScreenBottomNavigationFragment() {
	lateinit var binding: BottomNavBinding
	override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_bottom_navigation_vm, container, false)
		binding.setViewModel(viewModel)
		val menu = binding.navigationView.menu

		val context = context
		if (context != null) {
			val screen = screen as AEScreenBottomNavigation
			var index: Int
			var action: ActionAbstract?

			if (screen.actions.isNotEmpty() && screen.selectedIndex == defaultIndex) {
				index = defaultIndex
				action = screen.actions[index]

				// if action is tab just apply inner action
				if (action != null && action is ActionNavigateTab) {
					action.action?.let {
						handleAction(it)
					}
				}

				handleAction(action)
			}

			// add all actions
			index = defaultIndex
			val states_main_tab_selected = intArrayOf(android.R.attr.state_checked)

			for (aa in screen.actions) {
				val stateListDrawable = StateListDrawable()
				if (aa is ActionNavigateTab) {
					val tab = aa
					val badge = tab.badge
					if (badge != null) {
						val badgeDrawable = binding.navigationView.getOrCreateBadge(index)
						badgeDrawable.backgroundColor = findIdByName(badge.color)
						badgeDrawable.setVisible(true)
					}
					// The tab's own image info takes precedence over the action image for the tab
					// icon callback; both callbacks receive the same drawable.
					val imageInfo = tab.imageInfo ?: aa.image

					ImageRequestBase.load(
						ImageDrawableFactory.getSharedInstance()
							.createFactory(context, imageInfo), TabIconCallback(
							stateListDrawable,
							states_main_tab_selected
						)
					)
				}
				// Group 0, with id and order equal to the position, so the third action becomes
				// item id 2.
				val item = menu.add(defaultIndex, index, index, aa.label)
				ImageRequestBase.load(
					ImageDrawableFactory.getSharedInstance().createFactory(context, aa.image),
					ItemIconCallback(stateListDrawable, aa, states_main_tab_selected)
				)
				item.icon = stateListDrawable
				index++
			}

			// Set initial selected index
			binding.navigationView.selectedItemId = screen.selectedIndex

			// Clearing the tint list keeps the icons' own colors.
			if (resources.getBoolean(R.bool.bottom_navigation_show_original_icon_color)) {
				binding.navigationView.itemIconTintList = null
			}

		}
		return binding.root
	}

	override fun onTabSelected(idx: Int) {
		binding.navigationView.menu.findItem(idx)?.isChecked = true
		// The base sets its selected index to idx before calling this.
		val oldIndex = idx
		// Badges were created with the item id as their key, so selecting a tab removes its badge.
		binding.navigationView.removeBadge(oldIndex)
	}

	companion object {
		const val defaultIndex = 0
	}
}
