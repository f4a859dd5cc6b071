/*
 * Binds one image element to an image view. setVariable stores the view model and sets bit 1,
 * invalidateAll sets bit 2, and both request a rebind. executeBindings then reads the element's
 * image and loads it. The dirty mask is read and cleared under the instance lock, so a change made
 * while bindings run is kept for the next pass.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.AEImage
import app.action.AppUtils
import app.adaptive.bindings.ImageVm

class ElementAeImageVmBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ElementAeImageVmBinding(component, view) {

    /**
     * Starts with every bit set, but the invalidateAll call in init replaces it with 2, so the
     * first pass loads the image.
     */
    @JvmField
    var mDirtyFlags = -1L

    // views
    @JvmField
    val imageView: AppCompatImageView

    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 1, null, null)
    )

    init {
        imageView = bindings[0] as AppCompatImageView
        imageView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        // Mask 3 covers both bits, so either a new view model or a full invalidation reloads the
        // image.
        val viewModelChanged = dirtyFlags and 3L
        var image: ImageInfo? = null

        if (viewModelChanged != 0L) {
            // An element of any type other than AEImage makes this cast throw. A null view model
            // or element leaves image null, and null is passed to the loader.
            val element = viewModel?.element as AEImage?
            if (element != null) {
                // lateinit property: reading it when not set throws
                image = element.image
            }
        }
        if (viewModelChanged != 0L) {
            imageView.loadImageInto(image, null, null, true)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // No observable field is registered here, so only setVariable and invalidateAll schedule a
        // rebind.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            mViewModel = variable as ImageVm?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
            return true
        }
        return false
    }
}
