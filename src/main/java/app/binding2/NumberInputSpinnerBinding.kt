/*
 * Keeps a number spinner field in step with an AENumberInputSpinnerViewModel through three dirty
 * bits. The presenter's errorState is observed as field 0; a new value arrives in onFieldChange,
 * sets bit 0x1 and requests a rebind. setVariable sets 0x2, and invalidateAll resets the flags to
 * 0x4. executeBindings copies and clears the bits under the lock. It rereads element and
 * afterTextChanged only for 0x2 or 0x4, and rereads errorState for any bit.
 */
package app.binding2

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputEditText
import dem2.droid.rs.erste.R
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerButtonView
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerViewModel
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner

/**
 * Binds the number spinner field. Hint and text-change callback come from the presenter's
 * element, and the error text follows the presenter's errorState. No click listeners are wired
 * here.
 */
class NumberInputSpinnerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, components: Array<Any?>) : NumberSpinnerBinding(bindingComponent, root, components[4] as AENumberInputSpinnerButtonView, components[3] as AENumberInputSpinnerButtonView, components[0] as ConstraintLayout, components[2] as TextInputEditText, components[1] as AlignedTextInputLayout) {
    /**
     * Starts with every bit set; init's invalidateAll replaces it with 0x4, which passes both
     * checks in executeBindings.
     */
    var mDirtyFlags: Long = -1

    /**
     * Maps five views; sViewsWithIds puts the remove button at index 3 and the add button at 4,
     * and both are passed to the base class as the spinner buttons.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed; nothing is lost because 0x4 reruns both blocks.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, view: Any?, localFieldId: Int): Boolean {
        when (index) {
            // Index 0 is the slot errorState is registered in; onChangePresenter only looks at the
            // field id.
            0 -> return onChangePresenter(view as SingleLiveEvent<*>?, localFieldId)
        }
        return false
    }

    private fun onChangePresenter(presenter: SingleLiveEvent<*>?, fieldId: Int): Boolean {
        // Only field id 0 marks the field dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (14 == variableId) {
            // Only id 14 is accepted; bit 0x2 rereads element, label and afterTextChanged as well
            // as errorState.
            presenter = variable as AENumberInputSpinnerViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var elementLabel: String? = null
        var elementInputSpinner: AENumberInputSpinner?
        var presenterAfterTextChanged: Function1<*, *>? = null
        var presenterErrorStateGet: String? = null
        val localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // field reads
        val localPresenter: AENumberInputSpinnerViewModel? = presenter

        if ((localDirtyFlags and 0x7L) != 0L) {
            // Example: an errorState change alone gives flags 0x1; 0x1 and 0x6 is 0, so element
            // and callback stay unread and only the error text is set below.
            if ((localDirtyFlags and 0x6L) != 0L) {

                // read presenter.element
                elementInputSpinner = localPresenter?.element as AENumberInputSpinner?
                // read presenter.afterTextChanged
                presenterAfterTextChanged = localPresenter?.afterTextChanged
                // read presenter.element.label
                elementLabel = elementInputSpinner?.label
            }

            // read presenter.errorState
            val presenterErrorState = localPresenter?.errorState
            // Redone each pass so the observer follows the current presenter's errorState; value
            // changes come back as onFieldChange index 0.
            updateLiveDataRegistration(0, presenterErrorState)

            // read presenter.errorState.get()
            presenterErrorStateGet = if ((presenterErrorState == null)) null else presenterErrorState.value
        }
        if ((localDirtyFlags and 0x6L) != 0L) {
            // Runs only for a new presenter or full refresh, so the callback and hint are not
            // reset on every error change; a null presenter passes null for both.
            BindingAdapters.setAfterTextChanged(this.inputField, presenterAfterTextChanged)
            this.inputLayout.setHint(elementLabel)
        }
        if ((localDirtyFlags and 0x7L) != 0L) {
            BindingAdapters.setErrorText(this.inputLayout, presenterErrorStateGet)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.btn_remove, 3)
            sViewsWithIds.put(R.id.btn_add, 4)
        }
    }

    init {
        this.container.setTag(null)
        this.inputField.setTag(null)
        this.inputLayout.setTag(null)
        setRootTag(root)
        // Schedules the first pass with flags 0x4, covering both blocks.
        invalidateAll()
    }
}
