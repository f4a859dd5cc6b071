/*
 * Keeps an add-file text row in step with a KeyValueListInput view model. The row shows the file
 * holder's add-file label, is shown or hidden by canAddMore, and a tap emits true on selectedKeys.
 * setVariable and the canAddMore observer only set dirty bits and request a rebind.
 * executeBindings later updates just the views those bits cover: 0x1 when canAddMore changed, 0x2
 * for a new model, 0x4 for a full refresh that also attaches the listener.
 */
package app.binding2

import app.adaptive.bindings.KeyValueListInput
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.ClickListener
import callbacks2.ClickHandler
import com.google.android.material.textview.MaterialTextView
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import app.action.AppUtils

class AddFileButtonBinding private constructor(bindingComponent: DataBindingComponent?, root: View, components: Array<Any?>) : TextRowBinding(bindingComponent, root, components[1] as MaterialTextView, components[0] as LinearLayout), ClickHandler {
    /**
     * Starts with every bit set, but init replaces it with 0x4 through invalidateAll; 0x4 alone
     * passes all three checks in executeBindings, so the first pass binds label, visibility and
     * listener.
     */
    var mDirtyFlags: Long = -1

    val clickListener: ClickListener

    /**
     * Maps two views: index 0 becomes the LinearLayout container and index 1 the text view,
     * matching the casts in the primary constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed: pending 0x1 or 0x2 bits are replaced, which loses nothing
            // because 0x4 reruns every block.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, view: Any?, localFieldId: Int): Boolean {
        when (index) {
            0 -> return onChangeViewModelCanAddMore(view as ObservableBoolean?, localFieldId)
        }
        return false
    }

    private fun onChangeViewModelCanAddMore(viewModelCanAddMore: ObservableBoolean?, fieldId: Int): Boolean {
        // Only field id 0 marks the row dirty and returns true; other ids cause no rebind.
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
            // Only id 14 is accepted; the new model sets 0x2, which rereads both the label and
            // canAddMore but leaves the listener alone.
            mViewModel = variable as KeyValueListInput?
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
        var viewModelCanAddMoreGet = false
        var viewModelElementLabelAddFile: String? = null
        val localDirtyFlags: Long
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next one.
            localDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // field reads
        val localViewModel: KeyValueListInput? = mViewModel

        if ((localDirtyFlags and 0x7L) != 0L) {
            if ((localDirtyFlags and 0x6L) != 0L) {

                // read viewModel.element
                val viewModelElement = localViewModel?.element as AEFileHolder?

                // read viewModel.element.labelAddFile
                if (viewModelElement != null) {
                    viewModelElementLabelAddFile = viewModelElement.labelAddFile
                }
            }

            // read viewModel.canAddMore
            val viewModelCanAddMore = localViewModel?.canAddMore
            // Redone each pass so the observer follows the current model's canAddMore; later flips
            // come back through onFieldChange as index 0.
            updateRegistration(0, viewModelCanAddMore)

            // read viewModel.canAddMore.get()
            if (viewModelCanAddMore != null) {
                viewModelCanAddMoreGet = viewModelCanAddMore.get()
            }
        }
        if ((localDirtyFlags and 0x7L) != 0L) {
            // Example: a canAddMore flip gives flags 0x1, so visibility updates while the label
            // block (0x6) is skipped; a null model or flag passes false and hides the row.
            AppUtils.setVisibleOrGone(this.textView, viewModelCanAddMoreGet)
        }
        if ((localDirtyFlags and 0x6L) != 0L) {

            // read viewModel.element.labelAddFile
            TextViewBindingAdapter.setText(this.textView, viewModelElementLabelAddFile)
        }
        if ((localDirtyFlags and 0x4L) != 0L) {
            // Runs only on a full refresh; onClick reads mViewModel at tap time, so a model change
            // needs no rewiring.
            this.textView.setOnClickListener(clickListener)
        }
    }

    override fun onClick(sourceView: View?, callbackId: Int) {
        val viewModel: KeyValueListInput? = mViewModel
        if (viewModel != null) {
            viewModel.selectedKeys.emit(true)
        }
    }

    init {
        this.textView.setTag(null)
        this.container.setTag(null)
        setRootTag(root)
        // listeners
        clickListener = ClickListener(1, 0, this)
        invalidateAll()
    }
}
