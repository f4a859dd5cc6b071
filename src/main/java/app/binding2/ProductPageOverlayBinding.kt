/*
 * Binds one product page. The product supplies the two images, the label text and the included
 * page overlay's content, and the position becomes the overlay's page number. The state's selected
 * ObservableBoolean switches the title between headline and subheadline and marks the badge
 * selected. Setters and field changes set bits in dirtyFlags. executeBindings updates only the
 * views those bits cover, then always runs the included overlay binding. A badge click either
 * expands all pages or, when the page is not selected and the adapter's animator is idle, hands
 * the footer action to the screen.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage
import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay
import app.binding.text.TextBindingAdapter
import app.action.AppUtils
import app.countdown.ProductPageViewHolder

class ProductPageOverlayBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    bindings: Array<Any?>
) : ProductViewPageBinding(
    component,
    view,
    bindings[4] as ImageView?,
    bindings[2] as AppCompatImageView?,
    bindings[6] as TextView?,
    bindings[8] as AppCompatImageView?,
    bindings[5] as AppCompatImageView?,
    bindings[9] as CardView?,
    bindings[7] as PageOverlayBinding?,
    bindings[3] as AppCompatTextView?
), ClickHandler {

    companion object {
        /**
         * Slot 1, the inner ConstraintLayout, includes item_view_page_overlay, whose binding is
         * placed in slot 7.
         */
        private val includes = ViewDataBinding.IncludedLayouts(10)

        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            includes.setIncludes(
                1,
                arrayOf("item_view_page_overlay"),
                intArrayOf(7),
                intArrayOf(R.layout.item_view_page_overlay)
            )
            // details_button and page_container are found by id and go to slots 8 and 9.
            viewsWithIds.put(R.id.details_button, 8)
            viewsWithIds.put(R.id.page_container, 9)
        }
    }

    /**
     * Stored bits are 1 from registration 0, 2 when selected changes, 4 for setState, 8 for
     * setPosition, 0x10 for setProduct and 0x20 for invalidateAll. 0x40 and 0x80 are only added to
     * the local copy in executeBindings.
     */
    var dirtyFlags = -1L
    val clickListener: ClickListener

    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(component, view, 10, includes, viewsWithIds)
    )

    init {
        badge.tag = null
        icon.tag = null
        label.tag = null
        end.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        // Registers the included overlay binding as contained by this one.
        setContainedBinding(overlay)
        title.tag = null
        setRootTag(view)
        clickListener = ClickListener(1, 0, this)
        invalidateAll()
    }

    override fun onClick(view: View, sourceId: Int) {
        val state = this.state
        if (state != null) {
            // On a selected page every click expands all pages. Otherwise the footer action runs
            // only when the animator is idle and the product held by the state's binding, not this
            // binding's product, has one.
            val selected = state.selected.get()
            val adapter = state.adapter
            if (selected) {
                adapter.expandAll()
            } else if (!adapter.animator.isRunning()) {
                val product = state.binding.product
                if (product != null) {
                    val action = product.footerAction
                    if (action != null) {
                        adapter.screen.handleAction(action)
                    }
                }
            }
        }
    }

    override fun setState(state: ProductPageViewHolder?) {
        this.state = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val state = this.state
        val position = this.position
        val product = this.product
        // 0x36 covers bits 2, 4, 0x10 and 0x20. selected is re-read and re-registered for a new
        // state, a selected change, a new product or a full invalidate, because the title depends
        // on both state and product.
        val stateFlags = flags and 0x36L
        var selected = false
        if (stateFlags != 0L) {
            val selectedField: ObservableBoolean? = state?.selected
            updateRegistration(1, selectedField)
            if (selectedField != null) {
                selected = selectedField.get()
            }
            if (stateFlags != 0L) {
                // Selected adds 0x80 so only the subheadline is read; unselected adds 0x40 so only
                // the headline is read.
                flags = if (selected) {
                    flags or 0x80L
                } else {
                    flags or 0x40L
                }
            }
        }
        // Position needs bit 8 or 0x20, and the product's fields need bit 0x10 or 0x20.
        val positionFlags = flags and 0x28L
        val productFlags = flags and 0x30L
        val icon: ImageInfo?
        val pageOverlay: ViewPageOverlay?
        val title: String?
        val image: ImageInfo?
        if (productFlags != 0L && product != null) {
            icon = product.icon
            pageOverlay = product.overlay
            title = product.title
            image = product.image
        } else {
            icon = null
            pageOverlay = null
            title = null
            image = null
        }
        val subheadline: StyledString?
        var headlineText: StyledString?
        if ((flags and 0xc0L) != 0L) {
            subheadline = if ((0x80L and flags) != 0L && product != null) product.subheadline else null
            headlineText = if ((0x40L and flags) != 0L && product != null) product.headline else null
        } else {
            headlineText = null
            subheadline = null
        }
        val headlineFlags = 0x36L and flags
        // Example: a selected page with headline H and subheadline S gets 0x80, reads S and leaves
        // headlineText null, then this step replaces it with S. An unselected page reads and shows
        // H.
        if (headlineFlags != 0L) {
            // A selected page shows the subheadline instead of the headline
            if (selected) {
                headlineText = subheadline
            }
        } else {
            headlineText = null
        }
        if ((flags and 0x20L) != 0L) {
            // The badge gets its click listener only on a full invalidate, which includes the
            // first pass triggered from init.
            badge.setOnClickListener(clickListener)
        }
        if ((flags and 0x26L) != 0L) {
            // 0x26 updates the badge on a new state, a selected change or a full invalidate, but
            // not on a new product alone.
            badge.isSelected = selected
        }
        if (productFlags != 0L) {
            // The view named icon loads the product's image, and end loads the product's icon,
            // with null for the other three arguments.
            this.icon.loadImageInto(image, null, null, null)
            TextViewBindingAdapter.setText(label, title)
            end.loadImageInto(icon, null, null, null)
            overlay.setPageOverlay(pageOverlay)
        }
        if (positionFlags != 0L) {
            overlay.setPageNumber(position)
        }
        if (headlineFlags != 0L) {
            TextBindingAdapter.setStyledText(this.title, headlineText)
        }
        // Runs the included overlay's pending bindings on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(overlay)
    }

    override fun setPosition(position: Int?) {
        this.position = position
        synchronized(this) {
            dirtyFlags = dirtyFlags or 8L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    override fun setProduct(product: ProductViewPage?) {
        this.product = product
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Also true while the included overlay has unbound changes of its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (overlay.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Called for registration 1, the state's selected field; only a value change (fieldId 0) marks
     * bit 2.
     */
    fun onChangeStateSelected(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Replaces pending bits with 0x20, which every check on incoming bits includes. It also
     * invalidates the overlay so that it rebinds as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 32L
        }
        overlay.invalidateAll()
        requestRebind()
    }

    /**
     * Registration 0 is treated as the overlay binding and marks bit 1 on fieldId 0. Registration
     * 1 is handed to onChangeStateSelected, and other ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            obj as ObservableBoolean?
            return onChangeStateSelected(fieldId)
        }
        obj as PageOverlayBinding?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Passes the lifecycle owner on to the included overlay as well.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        overlay.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Dispatches id 6 to setState, id 8 to setPosition and id 12 to setProduct; any other id
     * returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (6 == variableId) {
            setState(value as ProductPageViewHolder?)
        } else if (8 == variableId) {
            setPosition(value as Int?)
        } else {
            if (12 != variableId) {
                return false
            }
            setProduct(value as ProductViewPage?)
        }
        return true
    }
}
