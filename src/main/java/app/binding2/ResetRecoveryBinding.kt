/*
 * Binds the reset-recovery screen. The view model's data supplies an icon, styled info text,
 * button text and a title. A click on the action button makes the view model emit true on its
 * titleLiveData. Setting variable 14 sets bit 1 and invalidateAll sets bit 2. executeBindings
 * clears the mask under the lock and refreshes the four views when either bit is set.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.binding.text.TextBindingAdapter
import app.action.AppUtils

/**
 * Slot 2 is the icon and slot 1 the text view the superclass calls dividerView. Slot 3 is the
 * title view, slot 4 the action button and slot 0 the root.
 */
class ResetRecoveryBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ImageBinding(component, view, bindings[2] as ImageView?, bindings[1] as TextView?), ClickHandler {

    @JvmField
    var mDirtyFlags = -1L

    // view holder bindings
    @JvmField
    val titleView: TextView
    @JvmField
    val actionButton: Button
    @JvmField
    val mCallback1: ClickListener

    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 5, null, null)
    )

    init {
        iconView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        titleView = bindings[3] as TextView
        titleView.setTag(null)
        actionButton = bindings[4] as Button
        actionButton.setTag(null)
        (dividerView as TextView).setTag(null)
        setRootTag(view)
        // listeners
        mCallback1 = ClickListener(1, 0, this)
        invalidateAll()
    }

    override fun onClick(view: View?, id: Int) {
        val viewModel = mViewModel
        // With no view model bound, a click does nothing.
        if (viewModel != null) {
            viewModel.titleLiveData.emit(true)
        }
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        // Mask 3 means a new view model or a full invalidation.
        val viewModelChanged = 3L and dirtyFlags
        var icon: ImageInfo? = null
        var buttonText: String? = null
        var info: StyledString? = null
        var title: String? = null

        if (viewModelChanged != 0L) {
            val actionData = viewModel?.data
            // With no view model or no data, all four values stay null and the views are
            // cleared.
            if (actionData != null) {
                // lateinit properties: reading one that is not set throws
                icon = actionData.iconInit
                buttonText = actionData.btnInit
                info = actionData.infoInit
                title = actionData.titleInit
            }
        }
        if (viewModelChanged != 0L) {
            iconView.loadImageInto(icon, null, null, null)
            TextBindingAdapter.setStyledText(titleView, info)
            TextViewBindingAdapter.setText(actionButton, buttonText)
            TextViewBindingAdapter.setText(dividerView as TextView, title)
        }
        // Only a full invalidation attaches the listener, so it is set on the first pass and not
        // again when the view model changes. onClick reads mViewModel at click time, so clicks
        // still reach the current view model.
        if ((dirtyFlags and 2L) != 0L) {
            actionButton.setOnClickListener(mCallback1)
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
        // No observable is registered, so changes inside the view model do not rebind until
        // setVariable or invalidateAll runs.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            mViewModel = variable as ResetRecoveryViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
            return true
        }
        // Any other variable id is rejected without touching state.
        return false
    }
}
