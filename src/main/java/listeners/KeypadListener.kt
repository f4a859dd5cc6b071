package listeners

import app.ae.tabs.TabGroupViewModel
import com.google.android.material.tabs.TabLayout

/**
 * The tab layout's selection listener of TabLayoutBinding: the selected position goes to the tab
 * group's view model, whose view shows that tab's content.
 */
class KeypadListener(@JvmField val kind: Int, ignored: Int) : TabSelectionListener {

    @JvmField
    var target: TabGroupViewModel? = null

    override fun onTabSelected(tab: TabLayout.Tab) {
        target?.pending?.value = tab.position
    }
}
