/*
 * Binds a page overlay: a ViewPageOverlay supplies the icon and styled title text, and a page
 * number supplies the title's end margin. setPageOverlay and setPageNumber each store their value,
 * set their own dirty bit and request a rebind, and setVariable routes to them by variable id.
 * executeBindings reads and clears the bits under the object lock and updates only the views tied
 * to the bits that are set. The whole overlay is hidden when no ViewPageOverlay is set.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.action.AppUtils
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay
import app.binding.text.TextBindingAdapter

/**
 * Mapped slots are 0 for the root ConstraintLayout, 1 for the title text view, 2 for the icon and
 * 3 for the overlay view, which is found by resource id.
 */
class PageOverlayBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<kotlin.Any?>
) : PageOverlayBinding(component, view, os[2] as AppCompatImageView, os[1] as AppCompatTextView) {
    /**
     * Bit 0x1 marks a new overlay, 0x2 a new page number and 0x4 a full invalidation. Mask 0x5
     * covers the overlay views and 0x6 covers the margin.
     */
    var dirtyFlags = -1L
    val rootLayout: ConstraintLayout

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds))

    init {
        rootLayout = os[0] as ConstraintLayout
        rootLayout.tag = null
        super.icon.tag = null
        super.title.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun setPageNumber(pageNumber: Int?) {
        this.mPageNumber = pageNumber

        synchronized(this) {
            // Bit 0x2 makes the next pass recompute only the title margin, unless other bits are
            // also pending.
            dirtyFlags = dirtyFlags or 0x2
        }
        // 8: page number variable id
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: kotlin.Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val overlay = mPageOverlay
        val pageNumber = this.mPageNumber
        var endMargin = 0
        val overlayVisible: kotlin.Boolean
        val text: StyledString?
        val icon: ImageInfo?

        if (dirtyFlags and 0x5L != 0L) {
            // A null overlay hides the root layout, and the icon and title are then given null
            // values.
            overlayVisible = overlay != null
            if (overlay != null) {
                text = overlay.text
                icon = overlay.icon
            } else {
                icon = null
                text = null
            }
        } else {
            overlayVisible = false
            icon = null
            text = null
        }
        if (dirtyFlags and 0x6L != 0L) {
            // A null page number unboxes to 0. For example, 24 becomes a marginEnd of 24 pixels on
            // the title.
            endMargin = ViewDataBinding.safeUnbox(pageNumber)
        }

        if (dirtyFlags and 0x5L != 0L) {
            AppUtils.setVisibleOrGone(rootLayout, overlayVisible)
            this.icon.loadImageInto(icon, null, null, null)
            TextBindingAdapter.setStyledText(this.title, text)
        }
        if (dirtyFlags and 0x6L != 0L) {
            val view: View = this.title
            val layoutParams = view.layoutParams
            // The margin is applied only when the title's layout params support margins. Assigning
            // them back makes the view take up the new margin.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.marginEnd = endMargin
                view.layoutParams = layoutParams
            }
        }
    }

    override fun setPageOverlay(pageOverlay: ViewPageOverlay?) {
        this.mPageOverlay = pageOverlay

        synchronized(this) {
            // Bit 0x1 makes the next pass refresh visibility, icon and title text, unless other
            // bits are also pending.
            dirtyFlags = dirtyFlags or 0x1L
        }
        // 15: page overlay variable id
        notifyPropertyChanged(15)
        super.requestRebind()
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
            // 0x4 alone satisfies both the 0x5 and 0x6 masks, so a full invalidation redraws the
            // overlay and the margin.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: kotlin.Any?): Boolean {
        var variableSet = true
        if (15 == variableId) {
            setPageOverlay(variable as ViewPageOverlay?)
        } else if (8 == variableId) {
            setPageNumber(variable as Int?)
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
            sViewsWithIds.put(R.id.overlay, 3)
        }
    }
}
