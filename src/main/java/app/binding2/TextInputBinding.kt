/*
 * Binds an input-text element's view model to a Material text field and a trailing action image.
 * The element supplies the line count, counter limit, placeholder, floating hint, helper text and
 * counter switch, and the image comes from its click action. setVariable marks 0x1 for a new view
 * model and invalidateAll marks 0x2, and executeBindings consumes both under the lock. Tapping the
 * image goes through onClick, which emits true into the view model's stateHolder.
 */
package app.binding2

import android.text.InputType
import android.view.inputmethod.EditorInfo
import app.binding.chart.loadImageInto
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adaptive2.InputTextValidator
import adapters.BindingAdapters
import app.action.AppUtils
import callbacks2.ClickHandler
import callbacks2.ClickListener
import com.google.android.material.textfield.TextInputEditText
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.core.ui.widget.ActionImageView
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.AEInputText

class TextInputBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : AEInputTextBinding(component, view, bindings[3] as ActionImageView, bindings[2] as TextInputEditText, bindings[1] as AlignedTextInputLayout),
        ClickHandler {
    /**
     * Starts at -1 so all bits count as dirty until the first invalidateAll.
     */
    var dirtyFlags = -1L

    val clickListener: ClickListener

    /**
     * Four slots are mapped: 0 is the root ConstraintLayout, 1 the AlignedTextInputLayout, 2 the
     * TextInputEditText and 3 the ActionImageView, as the casts show.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Bit 0x2 passes both the element block (mask 0x3) and the one-time listener attach.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }

        requestRebind()
    }
    init {
        this.action.setTag(null)
        this.input.setTag(null)
        val box = bindings[0] as ConstraintLayout
        box.setTag(null)
        this.textInputLayout.setTag(null)
        setRootTag(view)
        // Built once with this binding as its handler and attached to the action image, so taps on
        // the image arrive in onClick.
        this.clickListener = ClickListener(1, 0, this)
        invalidateAll()
    }

    /**
     * The index is not consulted because only this one listener exists, and with no view model the
     * click does nothing.
     */
    override fun onClick(view: View?, index: Int) {
        val innerModel = this.viewModel
        innerModel?.apply {
            stateHolder.emit(true)
        }
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // The view model is read once per pass; its element must be an AEInputText, as the cast
        // below assumes.
        val model = this.viewModel as AEAbstractViewModel?
        val loadingImage: ImageInfo?
        val minLength: Number?
        val inputHint: String?
        val maxLength: Int?
        val placeholder: String?
        val multiLine: Boolean
        val inputHelper: String?
        if ((dirtyFlags and 0x3) != 0L) {
            // Mask 0x3 means either a new view model or a full invalidate; with no element every
            // value falls back to null or false.
            val element = model?.element as AEInputText?
            val clickAction: ActionAbstract?
            if (element != null) {
                minLength = element.minLength
                clickAction = element.clickAction
                inputHint = element.floatingText
                maxLength = element.maxLength
                placeholder = element.placeholder
                multiLine = element.multiline
                inputHelper = element.description
            } else {
                minLength = null
                clickAction = null
                inputHint = null
                maxLength = null
                placeholder = null
                multiLine = false
                inputHelper = null
            }
            // A missing click action or image yields null, which is passed to loadImageInto for
            // the action view.
            loadingImage = clickAction?.image
        } else {
            minLength = null
            loadingImage = null
            inputHint = null
            maxLength = null
            placeholder = null
            multiLine = false
            inputHelper = null
        }
        // The listener never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags and 0x2L) != 0L) {
            action.setOnClickListener(this.clickListener)
        }

        if ((dirtyFlags and 0x3L) != 0L) {
            this.action.loadImageInto(loadingImage, null, null, null)
            // minLength is used as a line count here. For example, 3 switches to multi-line text
            // with no IME action and maxLines 3, while 1 keeps the input type and sets maxLines 1.
            // A null value leaves both untouched.
            if (minLength != null) {
                val minLines = minLength.toInt()
                // More than one line switches the field to multi-line input
                if (minLines > 1) {
                    this.input.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                    this.input.imeOptions = EditorInfo.IME_ACTION_NONE
                }
                this.input.maxLines = minLines
            }
            BindingAdapters.setPlaceholder(this.input, placeholder)
            this.textInputLayout.hint = inputHint
            // The character counter is shown only for multiline elements, and its limit is set
            // only when maxLength is non-null; otherwise the previous limit stays.
            this.textInputLayout.setCounterEnabled(multiLine)
            this.textInputLayout.helperText = inputHelper
            if (maxLength != null)
                this.textInputLayout.counterMaxLength = maxLength
        }
    }

    /**
     * Only id 14, the view model, is accepted; it marks 0x1 so the element block rebinds.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            14 -> {
                this.viewModel = variable as InputTextValidator?
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                }
                notifyPropertyChanged(14)
                super.requestRebind()
            }
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * No observables are registered, so field changes never trigger a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
