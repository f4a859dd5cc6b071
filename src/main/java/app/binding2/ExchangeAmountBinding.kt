/*
 * Binds one currency row of an exchange screen. The view model's currentItem supplies an
 * ExchangeCurrency: its currency string becomes the icon's content description, and its amount
 * format goes to the amount input. Changes arrive as bits in dirtyFlags, set by setViewModel, by
 * the observed currentItem field through onFieldChange, and by invalidateAll. executeBindings
 * takes those bits and updates only what they cover. A full invalidate installs the focus and
 * editor-action callbacks, which route back into onFocusChange and onEditorAction; both hide the
 * soft keyboard.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import callbacks2.EditorActionHandler
import callbacks2.EditorActionListener
import callbacks.FocusChangeCallback
import callbacks.FocusChangeHandler
import com.google.android.material.textfield.TextInputLayout
import dem2.droid.rs.erste.R
import app.exchange.ExchangeCurrencyViewHolder
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.android.core.ui.widget.input.InputAmountEditText
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.ExchangeCurrency

class ExchangeAmountBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    bindings: Array<Any?>
) : ViewholderExchangeCurrencyBinding(
    component,
    view,
    bindings[3] as TextView?,
    bindings[1] as ImageView?,
    bindings[2] as InputAmountEditText?
), FocusChangeHandler, EditorActionHandler {

    companion object {
        /**
         * Maps the ids of views found by id rather than by tag to their slots in the bindings
         * array: currency goes to slot 3 and input_container to slot 4.
         */
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.currency, 3)
            viewsWithIds.put(R.id.input_container, 4)
        }
    }

    /**
     * Pending-change bits are 1 when the observed currentItem changes, 2 when a view model is set,
     * and 4 after invalidateAll. The initial all-bits value is replaced with 4 by the
     * invalidateAll call in init.
     */
    var dirtyFlags = -1L
    val focusChangeListener: FocusChangeCallback
    val editorActionListener: EditorActionListener

    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(component, view, 5, null, viewsWithIds)
    )

    /**
     * The callbacks are created before invalidateAll because the first executeBindings, triggered
     * by that call, installs them on the amount field.
     */
    init {
        bindings[4] as TextInputLayout?
        iconImage.tag = null
        amountInput.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        setRootTag(view)
        focusChangeListener = FocusChangeCallback(this)
        editorActionListener = EditorActionListener(2, 0, this)
        invalidateAll()
    }

    override fun onEditorAction(view: TextView, actionId: Int): Boolean {
        val viewModel = this.viewModel
        // Returns true, consuming the action, whenever a view model is set, even for actions other
        // than DONE. Without a view model it returns false and leaves the action to the default
        // handling.
        var handled = true
        if (viewModel != null) {
            // 6 is EditorInfo.IME_ACTION_DONE
            if (actionId == 6) {
                val context = view.context
                if (context != null) {
                    context.hideSoftInputFrom(view)
                }
                // If the field had focus, clearing it also fires onFocusChange with hasFocus
                // false, which hides the keyboard again.
                view.clearFocus()
            }
        } else {
            handled = false
        }
        return handled
    }

    /** The amount field losing focus, also after DONE, hides the keyboard. */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus && viewModel != null) {
            view.context?.hideSoftInputFrom(view)
        }
    }

    override fun setViewModel(viewModel: ExchangeCurrencyViewHolder?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Takes the pending bits and clears them in one locked step, so a change flagged while
        // binding runs sets fresh bits for the next pass instead of being lost.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        // Any of bits 1, 2 or 4 rebinds the currency data. With a null view model or item, the
        // content description and the format are both set to null.
        val itemFlags = 7L and flags
        var description: String? = null
        val format: AmountFormat?
        if (itemFlags != 0L) {
            val currentItem: ObservableField<*>? = viewModel?.currentItem
            // Registration slot 0 links the currentItem field to onFieldChange. Passing null
            // unregisters the previously observed field.
            updateRegistration(0, currentItem)
            val currency = currentItem?.get() as ExchangeCurrency?
            if (currency != null) {
                description = currency.currency
                format = currency.amountFormat
            } else {
                format = null
            }
        } else {
            format = null
        }
        if (itemFlags != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                iconImage.contentDescription = description
            }
            amountInput.setFormat(format)
        }
        // Only bit 4 reinstalls the listeners, so a new view model or item keeps the ones already
        // on the field.
        if ((flags and 4L) != 0L) {
            amountInput.onFocusChangeListener = focusChangeListener
            amountInput.setOnEditorActionListener(editorActionListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces any pending bits with 4. Because itemFlags includes bit 4, the next pass still
     * rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only registration 0, the currentItem field, is handled, and only its whole-value change
     * (fieldId 0) marks bit 1. Anything else returns false and schedules nothing.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        obj as ObservableField<*>?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Only id 6, the id setViewModel notifies, is accepted; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val variableSet: Boolean
        if (6 == variableId) {
            setViewModel(value as ExchangeCurrencyViewHolder?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }
}
