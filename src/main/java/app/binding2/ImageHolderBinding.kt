/*
 * Binds an image-with-button layout to an ImageHolderVm whose element is an AEImageHolder. The
 * button gets the click action's label and the first image view gets the element's image. Pressing
 * the button emits that click action into the view model's imageState. setVariable and
 * invalidateAll set dirty bits that executeBindings reads and clears under the object lock, and
 * the click listener is attached only on the first full pass.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.adaptive.bindings.ImageHolderVm
import app.action.AppUtils
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder

/**
 * Mapped slots are 0 for the root ConstraintLayout, 1, 4 and 5 for image views, 2 for the button,
 * and 3 for the profile_image_container view, which is mapped but not passed to the base class.
 * Slots 3 to 5 are found by resource id.
 */
class ImageHolderBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<kotlin.Any?>
) : ImageButtonsBindingBase(component, view, os[2] as AppCompatButton, os[1] as AppCompatImageView, os[5] as AppCompatImageView, os[4] as AppCompatImageView), ClickHandler {
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; invalidateAll in init replaces
     * the initial all-ones value with 0x2.
     */
    var dirtyFlags = -1L
    /**
     * Callback id 1 is the only one in use, and onClick ignores the id.
     */
    val clickListener: ClickListener = ClickListener(1, 0, this)

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds))

    init {
        button.tag = null
        (os[0] as ConstraintLayout).tag = null
        firstImage.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun onClick(view: View, callbackId: Int) {
        val vm = viewModel

        if (vm != null) {
            // The element is cast to AEImageHolder and its clickAction is emitted as is into
            // imageState. Nothing happens while no view model is set.
            val clickAction = (vm.element as AEImageHolder).clickAction
            vm.imageState.emit(clickAction)
        }
    }

    override fun executeBindings() {
        val dirtyFlags: kotlin.Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val vm = viewModel
        val buttonLabel: kotlin.String?
        val imageInfo: ImageInfo?

        if (dirtyFlags and 0x3L != 0L) {
            // With no view model or no element, the label and image both stay null and are still
            // written below.
            val data = vm?.element as AEImageHolder?
            if (data != null) {
                buttonLabel = data.clickAction.label
                imageInfo = data.image
            } else {
                buttonLabel = null
                imageInfo = null
            }
        } else {
            buttonLabel = null
            imageInfo = null
        }

        if (dirtyFlags and 0x2L != 0L) {
            // Set only on a full invalidation, because onClick reads viewModel when the button is
            // pressed.
            button.setOnClickListener(clickListener)
        }
        if (dirtyFlags and 0x3L != 0L) {
            TextViewBindingAdapter.setText(button, buttonLabel)
            // Only firstImage receives the element's image in this pass.
            firstImage.loadImageInto(imageInfo, null, null, null)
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
            viewModel = variable as ImageHolderVm?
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
            sViewsWithIds.put(R.id.profile_image_container, 3)
            sViewsWithIds.put(R.id.profile_image_frame, 4)
            sViewsWithIds.put(R.id.profile_image_default, 5)
        }
    }
}
