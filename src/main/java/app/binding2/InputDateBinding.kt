/*
 * Binds a date input row to a DateSelectorElement whose element is an AEInputDateSelector. The
 * selector's floating text, format and description become the layout hint, the input's date
 * pattern and the helper text. Nothing is observed, so only setVariable (bit 0x1) or invalidateAll
 * (bit 0x2) cause a rebind. Bit 0x2 also attaches the click listener to dateContainer, and a tap
 * emits true on the model's dateState.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callbacks2.ClickListener
import callbacks2.ClickHandler
import app.adaptive2.DateSelectorElement
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.ActionImageView
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.android.core.ui.widget.input.InputDateEditText
import hr.telleza.services.ae.core.ui.android.model.AEInputDateSelector

class InputDateBinding private constructor(bindingComponent: DataBindingComponent?, root: View, components: Array<Any?>) : DateInputBinding(bindingComponent, root, components[2] as InputDateEditText, components[1] as AlignedTextInputLayout), ClickHandler {
    var mDirtyFlags: Long = -1

    /**
     * Taken from mapped index 3 and used as the click target for the whole row.
     */
    val dateContainer: View

    val clickListener: ClickListener

    /**
     * Five views: 0 root ConstraintLayout, 1 layout, 2 date edit text, 3 container, and 4 the
     * action image placed by sViewsWithIds.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // With only two bits in use, 0x2 is the full-refresh value; it passes both checks in
            // executeBindings.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered here, so no field change can trigger a rebind.
     */
    override fun onFieldChange(index: Int, view: Any?, localFieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (14 == variableId) {
            // Only id 14 is accepted; bit 0x1 rebinds hint, pattern and helper text without
            // reattaching the listener.
            this.viewModel = variable as DateSelectorElement?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var format: String? = null
        var elementHint: String? = null
        var elementAero_helper_text: String? = null
        val localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // field reads
        val localViewModel = this.viewModel

        if ((localDirtyFlags and 0x3L) != 0L) {
            // A null model or element leaves format, hint and helper text all null.
            val selector = localViewModel?.element as AEInputDateSelector?
            if (selector != null) {
                // read (viewModel.element as AEInputDateSelector).floatingText
                elementHint = selector.floatingText

                // read (viewModel.element as AEInputDateSelector).format
                format = selector.format

                // read (viewModel.element as AEInputDateSelector).description
                elementAero_helper_text = selector.description
            }
        }
        if ((localDirtyFlags and 0x2L) != 0L) {
            // Only a full refresh attaches the listener; onClick reads the model at tap time.
            this.dateContainer.setOnClickListener(clickListener)
        }
        if ((localDirtyFlags and 0x3L) != 0L) {
            // A null format keeps the input's current date pattern, while a null hint or helper
            // text is still passed on and replaces the old value.
            format?.let { this.dateInput.datePattern = it }
            this.dateLayout.setHint(elementHint)
            this.dateLayout.setHelperText(elementAero_helper_text)
        }
    }

    override fun onClick(sourceView: View?, callbackId: Int) {
        val viewModel = this.viewModel
        if (viewModel == null) {
            return
        }
        // Taps with no view model bound are ignored.
        viewModel.dateState.emit(true)
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.action, 4)
        }
    }

    init {
        // type check of a view this binding does not keep
        components[4] as ActionImageView
        this.dateInput.setTag(null)
        (components[0] as ConstraintLayout).setTag(null)
        this.dateContainer = components[3] as View
        this.dateContainer.setTag(null)
        this.dateLayout.setTag(null)
        setRootTag(root)
        // listeners
        clickListener = ClickListener(1, 0, this)
        // Called after clickListener is built, so the scheduled pass has a listener to attach.
        invalidateAll()
    }
}
