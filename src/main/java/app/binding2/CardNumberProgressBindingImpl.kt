/*
 * Binds one card-number progress step and its input holder onto labels, an edit field and a card
 * view, for a layout inflated as several root views. The step (variable 13) raises dirty bit 1,
 * the TextWatcherHolder (variable 11) raises bit 2, and invalidateAll sets bit 4. executeBindings
 * snapshots and clears the flags. When bit 1 or 4 is set, it updates the step's texts. When bit 2
 * or 4 is set, it updates the holder-driven parts: the text-change callback, the focus listener,
 * the card visibility and the index label. One focus listener is created lazily and re-aimed at
 * each new holder.
 */
package app.binding2

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import adapters.BindingAdapters
import app.binding.cvv.ProgressStepInputLayout
import app.binding.cvv.TextWatcherHolder
import hr.telleza.services.ae.core.ui.android.model.CardNumberProgressStep
import app.action.AppUtils

class CardNumberProgressBindingImpl private constructor(component: DataBindingComponent?, views: Array<View>, os: Array<Any?>) : CardNumberProgressBinding(component, views[0], os[2] as View, os[5] as EditText, os[4] as TextView, os[3] as TextView, os[0] as TextView) {
    /**
     * setVariable also routes variable 11 here, so both paths store the holder, raise bit 2 and
     * notify id 11 before a rebind.
     */
    fun setViewModel(holder: TextWatcherHolder?) {
        this.viewModel = holder
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    /**
     * Bit 1 marks the step, bit 2 the holder and bit 4 a full rebind; -1 keeps every bit pending
     * until init resets the flags to 4.
     */
    var dirtyFlags: Long = -1L

    /**
     * Cached so that binding a new holder reuses one listener and only changes its focusTarget.
     */
    var focusListener: FocusChangeListener? = null
    val cardView: View
    val cardNumberEndView: TextView

    /**
     * Seven views are mapped across all roots, and views[0] serves as the binding's root.
     */
    constructor(component: DataBindingComponent?, views: Array<View>) : this(component, views, ViewDataBinding.mapBindings(component, views, 7, null, null))

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            13 -> {
                step = value as CardNumberProgressStep?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                notifyPropertyChanged(13)
                super.requestRebind()
                return true
            }
            11 -> {

                setViewModel(value as TextWatcherHolder?)
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        var edit: FocusChangeListener? = null
        val currentStep = step
        val holder = viewModel
        var onSuccess: Function1<Editable?, Unit>? = null
        var index = 0
        var title: String? = null
        var cardNumberEnd: String? = null
        var cardNumberStart: String? = null
        var index1: String? = null
        var required = false
        // Mask 5 is bit 1 (step) or bit 4 (full rebind); a null step clears all three texts.
        if (5L and dirtyFlags != 0L) {
            if (currentStep != null) {
                title = currentStep.getTitle()
                cardNumberStart = currentStep.cardNumberStart
                cardNumberEnd = currentStep.cardNumberEnd
            }
        }
        if (6L and dirtyFlags != 0L) {
            if (holder != null) {
                // The holder must be a ProgressStepInputLayout, because any other type fails the
                // cast.
                val part = holder as ProgressStepInputLayout<*>
                index = part.index
                required = part.required
                edit = focusListener
                if (edit == null) {
                    edit = FocusChangeListener(2)
                    focusListener = edit
                }
                // Re-pointing the cached listener sends focus events to whichever holder was bound
                // last.
                edit.focusTarget = holder
                onSuccess = holder.afterTextChanged
            }
            // Labels are numbered from one; the marker is shown for optional parts
            index1 = (index + 1).toString()
            // For a required part at index 0, the label reads 1 and required becomes false, so the
            // card view is hidden. With no holder, index stays 0 and required ends true, so the
            // label reads 1 and the card view shows.
            required = !required
        }
        if (6L and dirtyFlags != 0L) {
            // With no holder, both the text callback and the focus listener are set to null, which
            // detaches any earlier ones.
            BindingAdapters.setAfterTextChanged(this.cardNumberInput, onSuccess)
            this.cardNumberInput.onFocusChangeListener = edit

            AppUtils.setVisibleOrGone(cardView, required)

            TextViewBindingAdapter.setText(this.labelThree, index1)
        }
        if (5L and dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.labelOne, cardNumberStart)
            TextViewBindingAdapter.setText(this.labelTwo, title)
            TextViewBindingAdapter.setText(this.cardNumberEndView, cardNumberEnd)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 4 alone satisfies both mask 5 and mask 6, so a full invalidate refreshes every
            // view.
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        this.progressContainer.setTag(null)
        this.cardNumberInput.setTag(null)
        this.labelOne.setTag(null)
        this.labelTwo.setTag(null)
        // os[1] and os[6] are kept here as cardView and cardNumberEndView because the base
        // constructor call does not receive them.
        this.cardView = os[1] as View
        this.cardView.setTag(null)
        this.labelThree.setTag(null)
        this.cardNumberEndView = os[6] as TextView
        this.cardNumberEndView.setTag(null)
        setRootTag(views)
        invalidateAll()
    }
}
