package hr.telleza.android.core.ui.widget.viewpager

import adapter.ReversedPageListener
import adapter.ReversedPagerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class WrapViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    internal var settingCurrentItem = false
    private var pagingEnabled = true
    private val listenerWrappers = ArrayMap<ViewPager.OnPageChangeListener, ReversedPageListener>(1)

    private val isRtl: Boolean
        get() = layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * When paging is off, both handlers return false without calling super, so the pager takes no
     * part in swipes and does not take touches from its children.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    /**
     * Moves to the given page without smooth scrolling while [settingCurrentItem] is set.
     */
    private fun setCurrentItemWithoutNotification(item: Int) {
        settingCurrentItem = true
        var currentWrapItem = item
        if (currentWrapItem >= 0 && isRtl) currentWrapItem =
            if (adapter == null) 0 else adapter!!.count - currentWrapItem - 1
        super.setCurrentItem(currentWrapItem, false)
        settingCurrentItem = false
    }

    // region Paging Methods
    override fun setCurrentItem(item: Int) {
        var currentWrapItem = item
        // In RTL the index is mirrored against the adapter's count: with count 5, item 0 becomes 4
        // and item 1 becomes 3. A negative item is passed on unchanged, and with no adapter it
        // becomes 0.
        if (currentWrapItem >= 0 && isRtl) currentWrapItem =
            if (adapter == null) 0 else adapter!!.count - currentWrapItem - 1
        super.setCurrentItem(currentWrapItem)
    }

    override fun getCurrentItem(): Int {
        var currentItem = super.getCurrentItem()
        // This maps back the same way, so an item set through setCurrentItem reads back as the
        // same value.
        if (currentItem >= 0 && isRtl) currentItem = if (adapter == null) 0 else adapter!!.count - currentItem - 1
        return currentItem
    }

    /**
     * In RTL the listener is wrapped in a ReversedPageListener, and listenerWrappers maps the
     * original listener to that wrapper. The wrapper, not the original, is added to the pager.
     */
    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        var currentWrapListener = listener
        if (isRtl) {
            val wrapper = ReversedPageListener(this, currentWrapListener)
            listenerWrappers.put(listener, wrapper)
            currentWrapListener = wrapper
        }
        super.addOnPageChangeListener(currentWrapListener)
    }

    override fun removeOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        super.removeOnPageChangeListener(listenerWrappers.remove(listener) ?: listener)
    }
    // endregion

    override fun setAdapter(adapter: PagerAdapter?) {
        var currentAdapter = adapter
        // The adapter is wrapped only if the view is RTL at the time of this call. Item 0 then
        // mirrors to the last raw page.
        if (currentAdapter != null && isRtl) {
            super.setAdapter(ReversedPagerAdapter(currentAdapter))
            setCurrentItemWithoutNotification(0)
        } else {
            super.setAdapter(currentAdapter)
        }
    }

    /**
     * This unwraps any ReversedPagerAdapter, so the count in the mirroring math is read from the
     * caller's own adapter.
     */
    override fun getAdapter(): PagerAdapter? {
        val adapter = super.getAdapter()
        return if (adapter != null && adapter is ReversedPagerAdapter) {
            adapter.adapter
        } else adapter
    }

    /**
     * The height fits the tallest child. Each child is measured with unspecified height, and the
     * maximum is passed to super as an exact height. With no children the height is 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child?.measure(
                getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, child.layoutParams.width),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val childHeight = child?.measuredHeight?: 0
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight
            }
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY))
    }
}
