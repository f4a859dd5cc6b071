package hr.telleza.android.core.ui.widget.viewpager

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WrapViewPagerTest {

    private val pages = object : PagerAdapter() {
        override fun getCount() = 3
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            TextView(container.context).apply { text = "page $position"; container.addView(this) }
    }

    @Test
    fun rightToLeftPagerKeepsTheCallersPageNumbers() {
        val pager = WrapViewPager(RuntimeEnvironment.getApplication())
        pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
        pager.adapter = pages
        val selected = ArrayList<Int>()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected += position
            }
        })

        // The first page stands at the right end, and the caller sees its own adapter and numbers.
        assertEquals(0, pager.currentItem)
        assertSame(pages, pager.adapter)
        pager.currentItem = 2
        assertEquals(listOf(2), selected)
        assertEquals(2, pager.currentItem)
    }
}
