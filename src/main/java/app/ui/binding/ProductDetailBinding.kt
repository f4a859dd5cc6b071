/*
 * Binds one product page: the view holder's expanded flag drives the background's selected state,
 * and the page's caption, thumbnail and styled text fill their views. Bits in mDirtyFlags record
 * what changed: 1 is the observed expanded flag, 2 the view holder, 4 the product and 8 a full
 * invalidation. The setters and onFieldChange set these bits under the lock, and executeBindings
 * takes and clears them, then updates only the groups whose bits are set. A background click goes
 * through clickCallback to onClick. When the page is expanded, onClick marks the adapter expanded,
 * notifies all its items and starts its resend timer if it is not running.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.chart.loadImageInto
import app.binding.text.TextBindingAdapter
import app.countdown.ResendTimer
import app.elements.ProductPagesAdapter
import app.elements.ProductViewHolder
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import callbacks2.ClickHandler
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.erste.android.model.ErsteProductViewPage

class ProductDetailBinding private constructor(view: View, comp: DataBindingComponent?, bindings: Array<Any?>) : ProductViewBinding(comp, view, bindings[2] as ImageView?, bindings[7] as ConstraintLayout?, bindings[11] as AppCompatButton?, bindings[12] as AppCompatButton?, bindings[3] as TextView?, bindings[9] as View?, bindings[4] as AppCompatImageView?, bindings[6] as CardView?, bindings[1] as AppCompatTextView?, bindings[0] as ConstraintLayout?), ClickHandler  {
    var mDirtyFlags : Long = -1
    /**
     * Created in init with this binding as its handler, so clicks reach onClick; it is attached to
     * the background only during a full rebind.
     */
    val clickCallback : ClickListener


    /**
     * Thirteen views are mapped; sViewsWithIds supplies indexes 5 to 12 for the views found by id.
     */
    constructor(view: View,  component: DataBindingComponent? ) : this(view, component, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds))





    override fun executeBindings() {
        var flag: Long = 0
        synchronized(this) { flag = mDirtyFlags; mDirtyFlags = 0 }
        val viewModel = mViewModel
        val product = mProduct
        // 0xb covers bits 1, 2 and 8, so expanded is reread when it changes, when the view holder
        // changes, or on a full invalidation; e.g. flag 4 (product only) gives 4 and 0xb = 0, so
        // the selection is left untouched.
        val viewModelFlags = flag and 0xbL
        var selectedPage : Boolean = false
        if (viewModelFlags != 0L) {
            val expanded: ObservableBoolean? = viewModel?.expanded
            // Registers expanded as observed slot 0, so its changes return through onFieldChange
            // with localFieldId 0.
            updateRegistration(0, expanded)
            if (expanded != null) {
                selectedPage = expanded.get()
            }
        }
        // 0xc covers bits 4 and 8: a new product or a full invalidation.
        val productFlags = flag and 0xcL
        var thumbnail :ImageInfo?= null
        var styledText :StyledString? = null
        var caption: String? = null
        // A null product leaves caption, thumbnail and styled text null, which clears those views.
        if (productFlags != 0L && product != null) {
            styledText = product.styledText
            thumbnail = product.thumbnail
            caption = product.caption
        }
        // The listener is set only when bit 8 is present; setting a new view holder alone does not
        // reattach it.
        if ((flag and 8L) != 0L) {
            backgroundView.setOnClickListener(clickCallback)
        }


        if (viewModelFlags != 0L) {
            backgroundView.setSelected(selectedPage)
        }
        if (productFlags != 0L) {
            TextViewBindingAdapter.setText(captionView,  caption);
            thumbnailView.loadImageInto(thumbnail, null, null, null)
            TextBindingAdapter.setStyledText(styledTextView,  styledText);
        }

    }


    init {
        backgroundView.setTag(null)
        captionView.setTag(null)
        thumbnailView.setTag(null)
        styledTextView.setTag(null)
        containerLayout.setTag(null)
        setRootTag(view)
        // listeners
        clickCallback = ClickListener(1, 1, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces any pending bits, but 8 lies inside both 0xb and 0xc, so every group
            // is rebound.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }



    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setProduct(product: ErsteProductViewPage?) {
        mProduct = product
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.details_button, 5)
            put(R.id.page_container, 6)
            put(R.id.background, 7)
            put(R.id.background_image, 8)
            put(R.id.devider, 9)
            put(R.id.button_container, 10)
            put(R.id.button1, 11)
            put(R.id.button2, 12)
        }

    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // Only fieldId 0 (a change to the whole observable) sets bit 1 and returns true to
                // ask for a rebind; other field ids are ignored.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variableVal: Any?): Boolean {
        var variable = false
        // Variable id 6 is the view holder and 4 is the product; any other id returns false.
        if (6 == variableId) {
            variable = true
            setViewModel(variableVal as ProductViewHolder?)
        } else if (4 == variableId) {
            variable = true
            setProduct(variableVal as ErsteProductViewPage?)
        }
        return variable
    }

    override fun setViewModel(viewModel: ProductViewHolder?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun onClick(view: View?, functionNumber: Int) {
        var itemPosition : Int = 0
        val viewModel : ProductViewHolder? = mViewModel
        if (viewModel != null) {
            val selectedPage1 = viewModel.expanded.get()
            val ad : ProductPagesAdapter = viewModel.adapter

            // When expanded is false, the click changes nothing.
            if (selectedPage1) {
                ad.isExpanded = true
                itemPosition = ad.getItemCount()
                // Passes isExpanded as the payload to every item from 0 up to the count; e.g. with
                // 3 pages, items 0, 1 and 2 are rebound.
                ad.notifyItemRangeChanged(0, itemPosition, ad.isExpanded)
                val rs: ResendTimer = ad.pageRefresh
                rs.run {
                    // start is called only when the timer is not already running, so repeated
                    // clicks do not call it again.
                    if (!this.isRunning())
                        this.start()
                }
            }
        }

    }
}
