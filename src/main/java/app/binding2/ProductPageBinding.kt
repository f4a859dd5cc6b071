/*
 * Binds one page of an accordion product list: image, icon, title, overlay, page number, and a
 * headline that switches between the product's headline and subheadline by the view model's
 * selected flag. Setters and observer callbacks OR bits into mDirtyFlags (4 view model, 8 count,
 * 0x10 product, 0x20 full invalidation, 1 and 2 from observed fields). executeBindings clears the
 * mask under the lock, adds 0x40 or 0x80 from the selected value, and updates only the views whose
 * masks match. The included overlay binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package app.binding2

import app.binding.chart.loadImageInto
import app.countdown.AccordionProductPageViewHolder
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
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

class ProductPageBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ProductViewBinding(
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

    @JvmField
    var mDirtyFlags = -1L

    /**
     * Created once in init with this binding as its handler; executeBindings attaches it to the
     * image view.
     */
    @JvmField
    val mClickCallback5: ClickListener

    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 10, INCLUDES, SPARSE_INCLUDES)
    )

    init {
        imageView.setTag(null)
        iconView.setTag(null)
        labelView.setTag(null)
        badgeView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        (bindings[1] as ConstraintLayout).setTag(null)
        setContainedBinding(pageOverlay)
        amountView.setTag(null)
        setRootTag(view)
        // listeners
        mClickCallback5 = ClickListener(1, 0, this)
        invalidateAll()
    }

    /** Expands all pages when selected; otherwise runs the product's footer action unless an animation is running. */
    override fun onClick(view: View?, id: Int) {
        val viewModel = mViewModel
        if (viewModel != null) {
            val selected = viewModel.selected.get()
            val adapter = viewModel.accordionAdapter
            if (selected) {
                adapter.expandAll()
            } else if (!adapter.animator.isRunning()) {
                // The product comes from the holder's own binding, not from this binding's
                // mProduct. A missing product or footer action makes the click do nothing.
                val product = viewModel.binding.mProduct
                if (product != null) {
                    val action = product.footerAction
                    if (action != null) {
                        adapter.screen.handleAction(action)
                    }
                }
            }
        }
    }

    override fun setViewModel(viewModel: AccordionProductPageViewHolder?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        val count = mCount
        val product = mProduct
        // Mask 0x36 means a product, full invalidation, view model or selected-observable change.
        // A count-only change (8) leaves selected false, but no view that uses selected is touched
        // in that case.
        val selectedChanged = dirtyFlags and 0x36L
        var selected = false

        if (selectedChanged != 0L) {
            val selectedObservable = viewModel?.selected
            // Registers the selected observable as local field 1, so its changes reach
            // onFieldChange and set bit 2. A null observable removes the registration.
            updateRegistration(1, selectedObservable)
            if (selectedObservable != null) {
                selected = selectedObservable.get()
            }
            if (selectedChanged != 0L) {
                // 0x80: show the selected headline, 0x40: show the default headline
                if (selected) {
                    dirtyFlags = dirtyFlags or 0x80L
                } else {
                    dirtyFlags = dirtyFlags or 0x40L
                }
            }
        }
        val countChanged = dirtyFlags and 0x28L
        val productChanged = dirtyFlags and 0x30L
        var icon: ImageInfo? = null
        var overlay: ViewPageOverlay? = null
        var title: String? = null
        var image: ImageInfo? = null
        if (productChanged != 0L && product != null) {
            icon = product.icon
            overlay = product.overlay
            title = product.title
            image = product.image
        }
        var selectedHeadline: StyledString? = null
        var headline: StyledString? = null
        // Only one of 0x40 and 0x80 is set in a pass. Example: setProduct alone gives mask 0x10.
        // If selected is false, 0x40 is added and headline becomes product.headline. If selected
        // is true, 0x80 makes selectedHeadline the subheadline, which replaces headline below.
        if ((dirtyFlags and 0xc0L) != 0L) {
            selectedHeadline = if ((dirtyFlags and 0x80L) != 0L && product != null) product.subheadline else null
            headline = if ((dirtyFlags and 0x40L) != 0L && product != null) product.headline else null
        }
        val textChanged = 0x36L and dirtyFlags
        if (textChanged != 0L) {
            if (selected) {
                headline = selectedHeadline
            }
        } else {
            headline = null
        }

        if ((dirtyFlags and 0x20L) != 0L) {
            // Attached only on a full invalidation (0x20), which init triggers; later changes do
            // not reattach it.
            imageView.setOnClickListener(mClickCallback5)
        }
        if ((dirtyFlags and 0x26L) != 0L) {
            // Mask 0x26 leaves out a product change, since the selected state does not depend on
            // the product.
            imageView.isSelected = selected
        }
        if (productChanged != 0L) {
            iconView.loadImageInto(image, null, null, null)
            TextViewBindingAdapter.setText(labelView, title)
            badgeView.loadImageInto(icon, null, null, null)
            pageOverlay.setPageOverlay(overlay)
        }
        if (countChanged != 0L) {
            pageOverlay.setPageNumber(count)
        }
        if (textChanged != 0L) {
            TextBindingAdapter.setStyledText(amountView, headline)
        }
        // Runs the overlay's pending bindings on every pass, whichever bits were set.
        ViewDataBinding.executeBindingsOn(pageOverlay)
    }

    override fun setCount(count: Int?) {
        mCount = count
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    override fun setProduct(product: ProductViewPage?) {
        mProduct = product
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included overlay also counts, so a change made only there still
        // reports pending bindings.
        if (pageOverlay.hasPendingBindings()) {
            return true
        }
        return false
    }

    fun onchange_ViewModel(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x20 instead of ORing it in. 0x20 is part of every mask tested apart from
            // the derived headline bits, so every view is refreshed.
            mDirtyFlags = 32L
        }
        pageOverlay.invalidateAll()
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        var changed = false
        // Local field 0 sets bit 1. Local field 1, the selected observable, is handled by
        // onchange_ViewModel. Both react only to fieldId 0, the whole-object change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            return onchange_ViewModel(fieldId)
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        pageOverlay.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Variable ids 6, 8 and 12 go to the view model, count and product setters. Any other id
        // returns false without changing state.
        if (6 == variableId) {
            setViewModel(variable as AccordionProductPageViewHolder?)
        } else if (8 == variableId) {
            setCount(variable as Int?)
        } else {
            if (12 != variableId) {
                return false
            }
            setProduct(variable as ProductViewPage?)
        }
        return true
    }

    companion object {
        /**
         * Ten slots in all. The ConstraintLayout in slot 1 contains the overlay layout, whose
         * binding fills slot 7.
         */
        private val INCLUDES = ViewDataBinding.IncludedLayouts(10)
        private val SPARSE_INCLUDES: SparseIntArray

        init {
            INCLUDES.setIncludes(
                1,
                arrayOf("item_view_page_overlay"),
                intArrayOf(7),
                intArrayOf(R.layout.item_view_page_overlay)
            )
            SPARSE_INCLUDES = SparseIntArray()
            // These views carry no binding tag and are found by id: the details button fills slot
            // 8 and the page container slot 9.
            SPARSE_INCLUDES.put(R.id.details_button, 8)
            SPARSE_INCLUDES.put(R.id.page_container, 9)
        }
    }
}
