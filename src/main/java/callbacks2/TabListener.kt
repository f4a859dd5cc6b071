package callbacks2

import com.google.android.material.tabs.TabLayout
import listeners.TabSelectionListener

/** The tab-selected listener a binding sets on its tab layout: the tab goes to the binding with [id]. */
class TabListener(private val handler: ChartCallback, private val id: Int) : TabSelectionListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        handler.onTabSelected(tab, id)
    }
}
