package ui.widget

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.adaptive.bindings.SwipePageView

/**
 * Pages of a swipe view pager, one view per page, kept in [items] in page order.
 */
class ViewPagerAdapter : PagerAdapter() {

    val items = ArrayList<SwipePageView>()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = items[position]
        // A page view can have only one parent, so it is detached from an earlier one first.
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
