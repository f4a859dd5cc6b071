package listeners

import com.google.android.material.tabs.TabLayout

/**
 * Told which tab of a tab layout the user selected.
 */
interface TabSelectionListener {
    fun onTabSelected(tab: TabLayout.Tab)
}
