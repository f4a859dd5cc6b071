/*
 * Shows one attached file's name in a title row, and a tap on the row's title view removes that
 * file from a key-value list input. setTitle raises dirty bit 1, setViewModel raises bit 2, and
 * invalidateAll sets bit 4. executeBindings writes the name for bit 1 or 4 and attaches the click
 * listener only on bit 4. The view model is therefore read only when a tap reaches onClick.
 */
package app.binding2

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import app.adaptive.bindings.KeyValueListInput

class FileItemBinding private constructor (component: DataBindingComponent?, root: View, os: Array<Any?>) : TitleViewBinding(component, root, os[2] as AppCompatImageView, os[1] as AppCompatTextView), ClickHandler
{
    override fun setTitle(fileName: String?) {
        this.mTitle = fileName
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: KeyValueListInput?) {
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    // Bit 1 marks the title, bit 2 the view model and bit 4 a full rebind; -1 keeps all pending
    // until init.
    var dirtyFlags: Long = -1L

    val clickListener: ClickListener

    constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null))

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val fileName = mTitle
        if (dirtyFlags and 4L != 0L) {
            this.titleView.setOnClickListener(clickListener)
        }
        // The file name goes into subtitleView; titleView only carries the click listener.
        if (5L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, fileName)
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            5 -> {

                setTitle(value as String?)
                return true
            }
            14 -> {

                setViewModel(value as KeyValueListInput?)
                return true
            }
        }
        return false
    }

    // Removes the entry of this file from the list input
    override fun onClick(view: View, callbackId: Int) {
        val fileName = mTitle
        val viewModel = mViewModel ?: return
        val list = viewModel.entries
        // An entry's key is the input's key, the file holder's separator and the file name joined
        // together, so key docs, separator / and file a.pdf match docs/a.pdf. Only the first match
        // is used, and an element that is not an AEFileHolder makes the cast throw.
        val index = list.indexOfFirst { it.key == viewModel.key + (viewModel.element as AEFileHolder).separator + fileName }
        if (index < 0) return
        // The index is emitted before removeAt, so it gives the entry's position in the list
        // before removal.
        viewModel.pendingValues.emit(index)
        list.removeAt(index)
        viewModel.updateCanAddMore()
        viewModel.sendState(true, null)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        // The listener is created before invalidateAll so the first bit-4 pass has one to attach.
        this.clickListener = ClickListener(1, 0, this)
        this.titleView.setTag(null)
        this.subtitleView.setTag(null)
        (os[0] as LinearLayout).setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
