/*
 * Wraps a ViewPager.OnPageChangeListener so that it receives positions mirrored across the pager
 * adapter's count. Every callback is dropped while pager.settingCurrentItem is true.
 */
package adapter

import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager
import androidx.viewpager.widget.ViewPager

class ReversedPageListener(private val pager: WrapViewPager, private val original: ViewPager.OnPageChangeListener) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (!pager.settingCurrentItem) {
            // A settled page, with offset and pixels both 0, mirrors its own position. Mid-scroll,
            // position+1 is mirrored instead and the offset becomes 1-offset: with count 5,
            // position 1 at offset 0.3 reports 3 at 0.7.
            val newPosition = if(positionOffset == 0f && positionOffsetPixels == 0) reverseIndex(position) else reverseIndex(position+1)
            original.onPageScrolled(newPosition, if (positionOffset > 0) 1-positionOffset else positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (!pager.settingCurrentItem) {
            original.onPageScrollStateChanged(state)
        }
    }

    fun reverseIndex(index: Int): Int {
        // With no adapter the index is returned unchanged. With count 5, 0 maps to 4.
        return pager.adapter?.count?.minus(index)?.minus(1) ?: index
    }

    override fun onPageSelected(newPosition: Int) {
        if (!pager.settingCurrentItem) {
            original.onPageSelected(reverseIndex(newPosition))
        }
    }
}
