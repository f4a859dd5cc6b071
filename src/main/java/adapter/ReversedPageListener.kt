package adapter

import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager
import s2.f_2

class ReversedPageListener(private val pager: WrapViewPager, private val original: f_2) : f_2 {

    override fun a(positionOffset: Float, position: Int, positionOffsetPixels: Int) {
        // Events are dropped while the pager is setting its current item.
        if (!pager.settingCurrentItem) {
            // While scrolling, the page to the right is mirrored and the offset flipped. With
            // count 5, position 1 at offset 0.3 reports 2 at 0.7.
            val newPosition = if(positionOffset == 0f && positionOffsetPixels == 0) reverseIndex(position) else reverseIndex(position+1)
            original.a(if (positionOffset > 0) 1-positionOffset else positionOffset, newPosition, positionOffsetPixels)
        }
    }

    override fun b(state: Int) {
        if (!pager.settingCurrentItem) {
            original.b(state)
        }
    }

    fun reverseIndex(index: Int): Int {
        // Without an adapter the index is returned unchanged.
        return pager.adapter?.c()?.minus(index)?.minus(1) ?: index
    }

    override fun c(newPosition: Int) {
        if (!pager.settingCurrentItem) {
            original.c(reverseIndex(newPosition))
        }
    }
}
