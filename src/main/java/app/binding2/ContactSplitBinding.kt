/*
 * Binds a split-amount row to an AEContactsAmountSplitterViewModel. The element's minimum and
 * maximum error labels go to the ContactSplitGroup, and its split-equally label goes to the
 * switch. setVariable and invalidateAll set dirty bits that executeBindings reads and clears under
 * the object lock. The first full pass attaches splitListener, so switch toggles come back through
 * onCheckedChanged. A toggle emits the remaining amount and the checked state to the view model;
 * checking the switch also overwrites every contact's amount and submits the split.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.CheckedChangeHandler
import callbacks2.CheckedListener
import hr.telleza.android.core.ui.adaptive.elements.AEContactsAmountSplitterViewModel
import hr.telleza.android.core.ui.widget.ContactSplitGroup
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter

/**
 * Mapped slots are 0 for the container, 1 for the switch and 2 for the split group. All are found
 * by binding tag because sViewsWithIds is null.
 */
class ContactSplitBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<kotlin.Any?>
) : ContactSplitBindingBase(component, view, os[2] as ContactSplitGroup, os[0] as LinearLayout, os[1] as SwitchCompat), CheckedChangeHandler {
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; invalidateAll in init replaces
     * the initial all-ones value with 0x2.
     */
    var dirtyFlags = -1L
    val splitListener: CheckedListener = CheckedListener(this)

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds)
    )

    init {
        super.splitGroup.tag = null
        super.container.tag = null
        super.switchView.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        val vm = viewModel

        if (vm != null) {
            val amount = vm.totalAmount
            val total = vm.baseAmount

            // Emits baseAmount minus totalAmount. For example, a base of 100 with 60 already
            // assigned emits 40.
            vm.contactsState.emit(total.subtract(amount))
            vm.loadingState.emit(isChecked)

            // Only checking the switch rewrites amounts and submits; unchecking just emits the two
            // states above.
            if (isChecked) {
                vm.amountsByContact.forEach {
                    // Each existing key receives the whole base amount as a string; no keys are
                    // added or removed.
                    vm.amountsByContact[it.key] = total.toString()
                }

                vm.submitSplit()
            }
        }
    }

    override fun executeBindings() {
        val dirtyFlags: kotlin.Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val vm = viewModel
        val minimumError: kotlin.String?
        var maximumError: kotlin.String?
        val label : kotlin.String?


        if (dirtyFlags and 0x3L != 0L) {
            // Labels are read only when the view model changed or everything was invalidated;
            // otherwise all three stay null and the views are not touched.
            val data = vm?.element as AEContactsAmountSplitter?
            if (data != null) {
                minimumError = data.minimumAmountErrorLabel
                label = data.splitEqualyLabel
                maximumError = data.maximumAmountErrorLabel
            } else {
                minimumError = null
                maximumError = null
                label = null
            }
        } else {
            minimumError = null
            maximumError = null
            label = null
        }

        if (dirtyFlags and 0x3L != 0L) {
            // Null labels are written as empty strings.
            splitGroup.minimumAmountErrorLabel = minimumError ?: ""
            splitGroup.maximumAmountErrorLabel = maximumError ?: ""
            TextViewBindingAdapter.setText(switchView, label)
        }
        if (dirtyFlags and 0x2L != 0L) {
            // Attached only on a full invalidation; onCheckedChanged reads viewModel when it
            // fires, so a new view model needs no re-attach.
            CompoundButtonBindingAdapter.setListeners(switchView, splitListener, null)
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
            viewModel = variable as AEContactsAmountSplitterViewModel?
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
            sViewsWithIds = null
            sIncludes = null
        }
    }
}
