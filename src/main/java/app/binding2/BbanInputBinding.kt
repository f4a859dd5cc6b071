/*
 * Binds a BBAN input element's settings onto an auto-complete text field, its text input layout
 * and an action icon. setVariable stores the BbanInputElement and raises dirty bit 1.
 * invalidateAll resets the flags to bit 2. Each requested rebind runs executeBindings, which takes
 * and clears the flags under a lock and reapplies only what they mark. The icon's click listener
 * is attached only on a bit-2 pass, and a tap on the icon emits true to the view model's
 * stateHolder.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import callbacks2.ClickHandler
import callbacks2.ClickListener
import hr.telleza.android.core.ui.widget.ActionImageView
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText
import app.adaptive2.BbanInputElement
import app.action.AppUtils

/**
 * The mapped array holds four views: os[3], os[2] and os[1] become the icon, the text field and
 * the layout, and os[0] is the root layout whose tag init clears.
 */
class BbanInputBinding private constructor (component: DataBindingComponent?, root: View, os: Array<Any?>) : AutoCompleteInputBinding(component, root, os[3] as ActionImageView,
        os[2] as AppCompatAutoCompleteTextView,
        os[1] as AlignedTextInputLayout),
    ClickHandler {
    override fun executeBindings() {
        val dirtyFlags: Long
        // Copying and zeroing the flags under the lock means that bits set by a setVariable call
        // during binding wait for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val model = viewModel
        var inputElement: AEBBANInputText? = null
        var info: ImageInfo? = null
        var label: String? = null
        var maxLength: Int? = null
        var placeholder: String? = null
        var minLength: Number? = null
        var multiline = false
        var helperText: String? = null
        var action: ActionAbstract? = null
        // Mask 3 covers bit 1 (new view model) and bit 2 (full rebind). With a null model every
        // value stays null or false, and a non-null element of another type makes the cast throw.
        if (3L and dirtyFlags != 0L) {
            inputElement = model?.element as AEBBANInputText?
            if (inputElement != null) {
                minLength = inputElement.minLength
                action = inputElement.clickAction
                label = inputElement.floatingText
                maxLength = inputElement.maxLength
                placeholder = inputElement.placeholder
                multiline = inputElement.multiline
                helperText = inputElement.description

            }
            // The icon image comes from the click action, so an element without an action loads a
            // null image.
            info = action?.image
        }
        if (dirtyFlags and 2L != 0L) {
            this.actionIcon.setOnClickListener(clickListener)
        }
        if (3L and dirtyFlags != 0L) {
            this.actionIcon.loadImageInto(info, null, null, null)
            // minLength sets the line count. For example, 3 switches the field to multi-line text
            // with no IME action and allows 3 lines, 1 keeps the input type and allows one line,
            // and null leaves both unchanged.
            if (minLength != null) {
                val minLength1 = minLength.toInt()
                if (minLength1 > 1) {
                    this.autoCompleteInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    this.autoCompleteInput.imeOptions = EditorInfo.IME_ACTION_NONE
                }
                this.autoCompleteInput.maxLines = minLength1
            }
            BindingAdapters.setPlaceholder(this.autoCompleteInput, placeholder)
            this.inputLayout.setHint(label)
            // The counter shows only for multiline elements, and its limit is applied only when
            // maxLength is non-null.
            this.inputLayout.setCounterEnabled(multiline)
            if (maxLength != null) {
                this.inputLayout.setCounterMaxLength(maxLength)
            }
            this.inputLayout.setHelperText(helperText)
        }

    }
    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; starting at -1 keeps every bit pending
     * until init calls invalidateAll.
     */
    var dirtyFlags: Long = -1L

    val clickListener: ClickListener

    override fun onClick(view: View, callbackId: Int) {
        viewModel?.let { it.stateHolder.emit(true) }
    }

    constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null))

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            14 -> {

                viewModel = value as BbanInputElement?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                notifyPropertyChanged(14)
                super.requestRebind()
                return true
            }
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops a pending bit 1, which loses nothing because bit 2
            // alone passes every mask-3 check.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        this.clickListener = ClickListener(1, 0, this)
        this.actionIcon.setTag(null)
        this.autoCompleteInput.setTag(null)
        (os[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        this.inputLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
