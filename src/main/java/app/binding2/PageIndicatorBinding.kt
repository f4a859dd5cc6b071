/*
 * Connects a WrapViewPager to an AESwipeViewPagerElement by registering a page-change listener
 * that wraps the element's onPageSelected callback. setVariable and invalidateAll set dirty bits,
 * and executeBindings reads and clears them under the object lock. On each pass where a bit is
 * set, it swaps the previously added listener for a new one, so the pager holds at most one
 * listener from this binding.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerElement
import hr.telleza.android.core.ui.widget.CirclePageIndicator
import hr.telleza.android.core.ui.widget.viewpager.WrapViewPager

/**
 * Mapped slots are 0 for the root LinearLayout, 1 for the pager and 2 for the page indicator,
 * which is found by resource id.
 */
class PageIndicatorBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<kotlin.Any?>
) : PageIndicatorBindingBase(component, view, os[2] as CirclePageIndicator, os[1] as WrapViewPager) {
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; invalidateAll in init replaces
     * the initial all-ones value with 0x2.
     */
    var dirtyFlags = -1L

    /**
     * Holds the adapter added most recently, so the next pass can remove it.
     */
    private var pagerListener: PageChangeListenerAdapter? = null

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds))

    init {
        (os[0] as LinearLayout).tag = null
        super.pager.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: kotlin.Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val vm = viewModel
        // A null view model gives a null callback, which is still wrapped and registered below.
        val pagerPageChangeListener =
            if (dirtyFlags and 0x3L != 0L && vm != null) {
                vm.onPageSelected
            } else {
                null
            }

        if (dirtyFlags and 0x3L != 0L) {
            // addOnPageChangeListener appends rather than replaces, so the previous
            // PageChangeListenerAdapter is removed before the new one is registered.
            val previous = pagerListener
            if (previous != null) {
                super.pager.removeOnPageChangeListener(previous)
            }
            val adapter = PageChangeListenerAdapter(pagerPageChangeListener)
            // Remembered before it is added, so the following pass removes exactly this adapter.
            pagerListener = adapter
            super.pager.addOnPageChangeListener(adapter)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: kotlin.Any?): Boolean {
        var variableSet = true

        // 14: view model variable id
        if (14 == variableId) {
            viewModel = variable as AESwipeViewPagerElement?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        } else {
            variableSet = false
        }

        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: kotlin.Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so every call returns false.
        return false
    }

    companion object {
        // Included layouts
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray?

        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.indicator, 2)
        }
    }
}
