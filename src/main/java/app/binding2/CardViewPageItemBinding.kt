/*
 * Binds a CardViewPage and a page position onto a card item layout that embeds an overlay layout
 * through an include. Each setter records which input changed as a bit in dirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose inputs changed. Page fields go to image and text views through the shared
 * image-loading and styled-text adapters. The overlay and the position are forwarded to the
 * included PageOverlayBinding, which is flushed at the end of every pass.
 */
package app.binding2

import app.binding.chart.loadImageInto
import app.action.AppUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.CardViewPage
import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay
import app.binding.text.TextBindingAdapter

/**
 * The array comes from mapBindings with 13 slots: slot 9 holds the included overlay binding and
 * slots 10 to 12 are views placed by id, so each cast here depends on the index tables in the
 * companion object.
 */
class CardViewPageItemBinding private constructor(component: DataBindingComponent?, view: View, objects: Array<Any?>) : CardViewPageBinding(component, view, objects[2] as AppCompatImageView, objects[5] as AppCompatTextView, objects[6] as AppCompatImageView, objects[8] as TextView, objects[10] as AppCompatImageView, objects[7] as AppCompatTextView, objects[3] as AppCompatImageView, objects[11] as CardView, objects[9] as PageOverlayBinding, objects[4] as AppCompatTextView) {
    /**
     * Bits: 0x1 means the included overlay changed, 0x2 the position was set, 0x4 the page was
     * set, and 0x8 a full invalidate. It starts with all bits set, and init then replaces the
     * value with 0x8 through invalidateAll.
     */
    var dirtyFlags = -1L

    /**
     * Public entry point: mapBindings walks the inflated view tree and fills the 13-slot array
     * that the private constructor casts.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 13, includedLayouts, viewIdToIndex))

    init {
        val viewHolder = objects[12] as View

        this.iconView.tag = null
        this.titleView.tag = null
        this.arrowView.tag = null
        this.valueView.tag = null
        this.badgeText.tag = null
        this.chevron.tag = null
        (objects[0] as LinearLayout).tag = null
        (objects[1] as ConstraintLayout).tag = null

        // Registers the included overlay binding, so its changes reach onFieldChange with index 0.
        setContainedBinding(includedLayout)
        this.footerText.apply { tag = null }
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(view)

        // Schedules the first full bind; without it no view would be filled until a setter ran.
        invalidateAll()
    }

    override fun executeBindings() {
        var flags: Long
        // Snapshot and clear happen under the lock, so a setter running during the pass sets fresh
        // bits that trigger another rebind instead of being lost.
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val viewModel = page
        val position = this.position

        // Position work runs when the position was set (0x2) or on a full invalidate (0x8).
        val flag2 = flags and 0xa

        // Page work runs on 0x4 or 0x8. For example, setPage on a clean binding gives flags 0x4,
        // so flag3 is 0x4 and flag2 is 0, and only the page views are refreshed.
        val flag3 = flags and 0xc

        var iconViewCardImage: ImageInfo? = null
        var rightImageViewFooterText: String? = null
        var arrowViewCircuitIcon: ImageInfo? = null
        var chevronHeaderImage: ImageInfo? = null
        var titleViewSubtitle: StyledString? = null
        var badgeTextExpirationDate: StyledString? = null
        var footerTextTitle: StyledString? = null
        var overlayViewOverlay: ViewPageOverlay? = null

        // With a null page all locals stay null, so the next block clears every page-driven view
        // and the overlay.
        if (flag3 != 0L) {
            viewModel?.apply {
                iconViewCardImage = cardImage
                rightImageViewFooterText = footerText
                arrowViewCircuitIcon = circuitIcon
                chevronHeaderImage = headerImage
                titleViewSubtitle = subtitle
                badgeTextExpirationDate = expirationDate
                footerTextTitle = title
                overlayViewOverlay = overlay
            }
        }

        if (flag3 != 0L) {
            // cardImage, subtitle, circuitIcon, footerText, expirationDate, headerImage and title
            // go, in that order, to iconView, titleView, arrowView, valueView, badgeText, chevron
            // and the footerText view.
            iconView.loadImageInto(iconViewCardImage, null, null, null)
            TextBindingAdapter.setStyledText(titleView, titleViewSubtitle)
            arrowView.loadImageInto(arrowViewCircuitIcon, null, null, null)
            TextViewBindingAdapter.setText(valueView, rightImageViewFooterText)
            TextBindingAdapter.setStyledText(badgeText, badgeTextExpirationDate)
            chevron.loadImageInto(chevronHeaderImage, null, null, null)

            // The overlay is handed to the included binding rather than bound here.
            includedLayout.setPageOverlay(overlayViewOverlay)
            TextBindingAdapter.setStyledText(footerText, footerTextTitle)
        }

        if (flag2 != 0L) {
            includedLayout.setPageNumber(position)
        }

        // Runs on every pass, even with no own bits set, so pending changes in the included
        // overlay binding are applied in the same pass.
        executeBindingsOn(includedLayout)
    }

    /**
     * Reports pending work if either this binding or the included one has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return includedLayout.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the bits rather than ORing them, since 0x8 alone selects every block in
            // executeBindings.
            dirtyFlags = 0x8L
        }

        // The included binding is invalidated as well, so the whole card is rebuilt.
        includedLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Index 0 is the registration slot of the included overlay binding; other slots return false.
     */
    override fun onFieldChange(index: Int, notifier: Any?, id: Int): Boolean =
        when (index) {
            0 -> onChangePageOverlay(notifier as PageOverlayBinding, id)
            else -> false
        }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        // Passed on so the included binding observes with the same lifecycle owner.
        includedLayout.setLifecycleOwner(owner)
    }

    override fun setPage(value: CardViewPage?) {
        this.page = value

        synchronized(this) {
            // Marks the page bit; notifyPropertyChanged uses id 2, the same key that setVariable
            // accepts for the page.
            dirtyFlags = dirtyFlags.or(0x4L)
        }

        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun setPosition(value: Int?) {
        this.position = value

        synchronized(this) {
            // Marks the position bit; id 8 matches the setVariable key for the position.
            dirtyFlags = dirtyFlags.or(0x2L)
        }

        notifyPropertyChanged(8)
        super.requestRebind()
    }

    /**
     * Generic entry used by the binding framework. A value of the wrong type makes the cast throw.
     * Unknown keys return false, so the caller knows the variable is not part of this layout.
     */
    override fun setVariable(key: Int, value: Any?): Boolean =
        when (key) {
            8 -> {
                setPosition(value as Int?)
                true
            }
            2 -> {
                setPage(value as CardViewPage?)
                true
            }
            else -> false
        }

    /**
     * Only change id 0 counts as a change of the included binding; it sets 0x1 and returns true,
     * and other ids return false.
     */
    private fun onChangePageOverlay(notifier: PageOverlayBinding, flag: Int): Boolean =
        when (flag) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }

    companion object {
        /**
         * Describes one include: the view in slot 1 holds the item_view_page_overlay layout, and
         * its binding is stored in slot 9.
         */
        private val includedLayouts: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(13)
        /**
         * Maps the ids of views that have no binding expressions to their slots, so mapBindings
         * can still place them.
         */
        val viewIdToIndex: SparseIntArray = SparseIntArray()

        init {
            includedLayouts.setIncludes(
                    1,
                    arrayOf("item_view_page_overlay"),
                    intArrayOf(9),
                    intArrayOf(R.layout.item_view_page_overlay)
            )

            viewIdToIndex.put(R.id.details_button, 10)
            viewIdToIndex.put(R.id.page_container, 11)
            viewIdToIndex.put(R.id.overlay, 12)
        }
    }
}
