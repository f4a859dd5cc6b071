/*
 * Binds one PIN entry step to its views. A progress step supplies the label, hint and maximum
 * length. A holder supplies the required flag, the step index, the focus and text-change
 * callbacks, and an observable hasValue flag. Setters and the field-change callback only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and pushes only the affected values. The bits are 0x1 for a hasValue change, 0x2 for a
 * new holder, 0x4 for a new progress step and 0x8 for a full invalidate.
 */
package app.binding2

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import adapters.BindingAdapters
import app.action.AppUtils
import app.binding.cvv.ProgressStepInputLayout
import app.binding.cvv.TextWatcherHolder
import hr.telleza.services.ae.core.ui.android.model.PINProgressStep

class PinStepBinding private constructor(component: DataBindingComponent?, root: Array<View>, bindings: Array<Any?>) : BasePinBinding(component, root[0], bindings[2] as View, bindings[4] as EditText, bindings[3] as TextView, bindings[0] as TextView) {
    /**
     * Starts at -1 so every bit reads as set until invalidateAll runs from init, while zero means
     * there is nothing to rebind.
     */
    var dirtyFlags = -1L
    val indicatorView: View

    /**
     * mapBindings collects five bound views. Slot 1 is the indicator kept in this class, and the
     * other slots are cast and handed to the base class.
     */
    constructor(component: DataBindingComponent?, root: Array<View>) : this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only 0x8 is set, and each apply block's mask (0xc, 0xa and 0xb) includes it, so a full
     * invalidate refreshes every view once.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    init {
        this.container.setTag(null)
        this.cvv.setTag(null)
        this.labelView.setTag(null)
        val indicator = bindings[1] as View
        this.indicatorView = indicator
        indicator.setTag(null)
        this.indexView.setTag(null)
        setRootTag(root)
        // Schedules the first complete bind as soon as the views are captured.
        invalidateAll()
    }

    /**
     * Bit 0x4 confines the rebind to the hint, maximum length and label block, and 13 is the same
     * id that setVariable routes here.
     */
    fun setProgressStep(progressStep: PINProgressStep?) {
        this.progressStep = progressStep
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    public override fun executeBindings() {
        val pinLabel: String?
        val pinHint: String?
        val maxLength: Int
        val focusListener: FocusChangeListener?
        val afterTextChanged: ((android.text.Editable?) -> Unit)?
        var pinIndex: String? = null
        var pinInputIme = 0
        val indexEnabled: Boolean
        val indicatorVisible: Boolean
        var dirtyFlags: Long
        // The bits are copied and cleared in one locked step, so a change arriving during the bind
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val holder = this.holder
        val step = this.progressStep
        // Mask 0xb covers hasValue, holder and full invalidate, so a new progress step alone skips
        // all holder work.
        if ((0xbL and dirtyFlags) != 0L) {
            // Mask 0xa covers only holder and full invalidate. A hasValue-only change (0x1)
            // re-reads the observable but leaves listeners and index text untouched.
            val isRequiredAndFocus = dirtyFlags and 0xaL
            if (isRequiredAndFocus != 0L) {
                val isRequired: Boolean
                val layoutIndex: Int
                if (holder != null) {
                    val viewHolder = holder as ProgressStepInputLayout<*>
                    isRequired = viewHolder.required
                    layoutIndex = viewHolder.index

                    // The focus listener is built once and reused, and on each holder bind only
                    // its focusTarget is re-pointed to the current holder.
                    var localFocusListener = this.focusListener
                    if (localFocusListener == null) {
                        localFocusListener = FocusChangeListener(3)
                        this.focusListener = localFocusListener
                    }
                    localFocusListener.focusTarget = holder
                    focusListener = localFocusListener
                    afterTextChanged = holder.afterTextChanged
                } else {
                    isRequired = false
                    layoutIndex = 0
                    focusListener = null
                    afterTextChanged = null
                }

                if (isRequiredAndFocus != 0L) {
                    if (isRequired) {
                        dirtyFlags = dirtyFlags or 0x20L
                    } else {
                        dirtyFlags = dirtyFlags or 0x10L
                    }
                }
                // A required step hides the indicator and makes the keyboard show Done, while an
                // optional step shows the indicator and offers Next.
                indicatorVisible = isRequired.not()
                pinInputIme =
                    if (isRequired) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                // The shown number is one-based, so holder index 0 displays "1" and index 2
                // displays "3".
                val pinNumber = layoutIndex + 0x1
                pinIndex = pinNumber.toString()
            } else {
                indicatorVisible = false
                focusListener = null
                afterTextChanged = null
            }
            val hasValue = (holder as ProgressStepInputLayout<*>?)?.hasValue
            // Registers hasValue as observed field 0 so its changes reach onFieldChange. With no
            // holder, null is passed and the earlier registration is dropped, leaving indexEnabled
            // false.
            updateRegistration(0, hasValue)
            indexEnabled = hasValue?.get() ?: false
        } else {
            afterTextChanged = null
            indicatorVisible = false
            focusListener = null
            indexEnabled = false
        }
        // Step values are read only when the step or full bits are set. A null step gives a null
        // hint and label and a maximum length of 0.
        if ((0xcL and dirtyFlags) != 0L && step != null) {
            pinLabel = step.getTitle()
            maxLength = step.pinLength
            pinHint = step.placeholder

        } else {
            pinLabel = null
            maxLength = 0
            pinHint = null
        }

        if ((dirtyFlags and 0xcL) != 0L) {
            this.cvv.hint = pinHint
            TextViewBindingAdapter.setMaxLength(this.cvv, maxLength)
            TextViewBindingAdapter.setText(this.labelView, pinLabel)
        }

        // The callbacks, indicator visibility, index text and IME action are pushed only on holder
        // or full changes, since they depend solely on the holder.
        if ((dirtyFlags and 0xaL) != 0L) {
            BindingAdapters.setAfterTextChanged(this.cvv, afterTextChanged)
            this.cvv.setOnFocusChangeListener(focusListener)
            AppUtils.setVisibleOrGone(this.indicatorView, indicatorVisible)
            TextViewBindingAdapter.setText(this.indexView, pinIndex)
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.cvv.imeOptions = pinInputIme
            }
        }
        // The index view is enabled while hasValue is true, and it is disabled when there is no
        // holder.
        if ((dirtyFlags and 0xbL) != 0L) {
            this.indexView.isEnabled = indexEnabled
        }
    }

    var focusListener: FocusChangeListener? = null

    /**
     * Id 11 stores the holder and id 13 the progress step. Any other id returns false, telling the
     * caller that this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            11 -> {
                this.holder = variable as TextWatcherHolder?
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2L
                }
                notifyPropertyChanged(11)
                super.requestRebind()
            }
            13 -> {
                this.setProgressStep(variable as PINProgressStep?)
            }
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Only local field 0, the hasValue observable, is ever registered, so other ids return false
     * and cause no rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var comboFlag = false
        when (localFieldId) {
            0 -> {
                comboFlag = this.onChangeHasValue(obj as ObservableBoolean?, fieldId)
            }
        }
        return comboFlag
    }

    /**
     * fieldId 0 is the whole-observable change and marks 0x1. Returning true makes the binding
     * schedule a pass that refreshes the index enabled state.
     */
    private fun onChangeHasValue(ovarName: ObservableBoolean?, fieldId: Int): Boolean {
        var fieldChange = false
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                }
                fieldChange = true
            }
        }
        return fieldChange
    }
}
