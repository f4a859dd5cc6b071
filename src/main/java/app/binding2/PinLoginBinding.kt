/*
 * Drives a PIN keypad screen from a LoginViewModel. Three listener objects are kept in fields and
 * reused: each pass with bit 0x2 or 0x4 points them at the current model and hands them to
 * keyboardInput along with biometric state and a PIN length. The model's events LiveData is
 * observed as field 0; its value becomes the keypad error text, and any non-null value starts the
 * motion layout's transition to its end. Bits are 0x1 for an events change, 0x2 for a new model
 * and 0x4 for a full refresh that also attaches the title click listener.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.bridge2.CallbackBridge
import callbacks2.ClickListener
import callbacks2.ClickHandler
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel
import hr.telleza.android.core.ui.widget.KeyboardInputView

/**
 * Binds the PIN login screen. Keypad callbacks, PIN length and biometrics follow the view model,
 * the events value drives the error text, and tapping the title goes to the view model.
 */
class PinLoginBinding private constructor(bindingComponent: DataBindingComponent?, root: View, components: Array<Any?>) : LoginBinding(bindingComponent, root, components[3] as KeyboardInputView, components[2] as TextView, components[1] as MotionLayout, components[4] as Toolbar), ClickHandler {
    /**
     * Built as CallbackBridge(1) on the first pass that has a model, then kept and only retargeted
     * to each new model.
     */
    var mViewModelBiometricsListenerAndroidComponentsViewModelLoginViewModel: CallbackBridge? = null
    /**
     * One instance for the keypad listener, created once and given each new model as target.
     */
    var mAndroidComponentsViewModelLoginViewModelKeypadListener: LoginPinListener? = null
    /**
     * Same pattern for the OK-button listener: created once, target reset on every model change.
     */
    var mAndroidComponentsViewModelLoginViewModelOkListener: LoginPinListener? = null
    /**
     * Starts with every bit set; init's invalidateAll replaces it with 0x4, which passes all three
     * checks in executeBindings.
     */
    var mDirtyFlags: Long = -1

    val clickListener: ClickListener

    /**
     * Maps six views; sViewsWithIds puts the toolbar at index 4 and the icon at index 5.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed; 0x4 reruns every block, so no pending bit is lost.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, view: Any?, localFieldId: Int): Boolean {
        when (index) {
            // Index 0 is the slot events is registered in; the handler only looks at the field id.
            0 -> return onChangeViewModelTimer(view as androidx.lifecycle.MutableLiveData<*>?, localFieldId)
        }
        return false
    }

    private fun onChangeViewModelTimer(viewModelTimer: androidx.lifecycle.MutableLiveData<*>?, fieldId: Int): Boolean {
        // Only field id 0 marks the screen dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var viewModelTimerGet: String? = null
        var androidComponentsViewModelLoginViewModelOkListener: LoginPinListener? = null
        var androidComponentsViewModelIsBiometricSupported = false
        var androidComponentsViewModelLoginViewModelKeypadListener: LoginPinListener? = null
        var pinLength = 0
        var viewModelTimerGetJavaLangString = 0
        var androidComponentsViewModelLoginViewModelBiometricsListener: CallbackBridge? = null
        val localDirtyFlags: Long
        synchronized(this) {
            // Copied and cleared under the lock so changes during this pass set fresh bits for the
            // next one.
            localDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // field reads
        val localViewModel: LoginViewModel? = this.viewModel

        if ((localDirtyFlags and 0x7L) != 0L) {
            if ((localDirtyFlags and 0x6L) != 0L) {
                // With a null model no listener is created or retargeted, so the keypad below gets
                // null listeners, length 0 and biometrics off.
                if (localViewModel != null) {
                    // listener objects are created once and then pointed at the current view model
                    androidComponentsViewModelLoginViewModelOkListener = mAndroidComponentsViewModelLoginViewModelOkListener
                    androidComponentsViewModelLoginViewModelOkListener = if ((androidComponentsViewModelLoginViewModelOkListener == null)) LoginPinListener().also { mAndroidComponentsViewModelLoginViewModelOkListener = it } else androidComponentsViewModelLoginViewModelOkListener
                    // Retargeting on each model change lets the keypad keep the same listener
                    // object while calls go to the current model.
                    androidComponentsViewModelLoginViewModelOkListener.target = localViewModel

                    androidComponentsViewModelLoginViewModelKeypadListener = mAndroidComponentsViewModelLoginViewModelKeypadListener
                    androidComponentsViewModelLoginViewModelKeypadListener = if ((androidComponentsViewModelLoginViewModelKeypadListener == null)) LoginPinListener().also { mAndroidComponentsViewModelLoginViewModelKeypadListener = it } else androidComponentsViewModelLoginViewModelKeypadListener
                    androidComponentsViewModelLoginViewModelKeypadListener.target = localViewModel

                    androidComponentsViewModelLoginViewModelBiometricsListener = mViewModelBiometricsListenerAndroidComponentsViewModelLoginViewModel
                    androidComponentsViewModelLoginViewModelBiometricsListener = if ((androidComponentsViewModelLoginViewModelBiometricsListener == null)) CallbackBridge(1).also {
                        mViewModelBiometricsListenerAndroidComponentsViewModelLoginViewModel = it
                    } else androidComponentsViewModelLoginViewModelBiometricsListener
                    androidComponentsViewModelLoginViewModelBiometricsListener.target = localViewModel

                    // Read once per model or full refresh; biometric support changes on the model
                    // do not trigger a rebind here.
                    androidComponentsViewModelIsBiometricSupported = localViewModel.biometricsEnabled

                    // Example: with appConfig set, pinLength is 4 and both min and max below
                    // become 4, fixing the PIN length; without appConfig both are 0.
                    pinLength = if (localViewModel.appConfig != null) 4 else 0
                }
            }

            // read viewModel.events
            val viewModelTimer = localViewModel?.events
            // This is a LiveData-style observer on field 0; a new events value comes back through
            // onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, viewModelTimer)

            // read viewModel.events.get()
            if (viewModelTimer != null) {
                // A null model or null value leaves viewModelTimerGet null.
                viewModelTimerGet = viewModelTimer.value as String?
            }

            // read viewModel.events.get() != null
            viewModelTimerGetJavaLangString = if ((viewModelTimerGet != null)) 1 else 0
        }
        // Keypad wiring runs only for a new model or full refresh; an events change alone (0x1)
        // leaves listeners and lengths as they are.
        if ((localDirtyFlags and 0x6L) != 0L) {
            this.keyboardInput.setKeypadListener(androidComponentsViewModelLoginViewModelKeypadListener)
            this.keyboardInput.setMaxPinLength(pinLength)
            this.keyboardInput.setMinPinLength(pinLength)
            this.keyboardInput.setOkButtonListener(androidComponentsViewModelLoginViewModelOkListener)
            this.keyboardInput.setBiometricsButtonListener(androidComponentsViewModelLoginViewModelBiometricsListener)
            this.keyboardInput.setBiometricsButtonEnabled(androidComponentsViewModelIsBiometricSupported)
        }
        if ((localDirtyFlags and 0x7L) != 0L) {

            // read viewModel.events.get()
            this.keyboardInput.setPinError(viewModelTimerGet)

            // read viewModel.events.get() != null
            if (viewModelTimerGetJavaLangString != 0) {
                // Only a non-null value triggers this; nothing here moves the layout back to its
                // start.
                this.motionLayout.transitionToEnd()
            }
        }
        if ((localDirtyFlags and 0x4L) != 0L) {
            // Attached once per full refresh; onClick reads this.viewModel at tap time.
            this.titleText.setOnClickListener(clickListener)
        }
    }

    override fun onClick(sourceView: View?, callbackId: Int) {
        val viewModel: LoginViewModel? = this.viewModel
        if (viewModel != null) {
            // Each tap with a model bound sets isLoginEnabled to true; with no model it does
            // nothing.
            viewModel.isLoginEnabled.setValue(true)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (14 == variableId) {
            // Only id 14 is accepted; bit 0x2 reruns the keypad wiring and the events read, but
            // not the title listener.
            this.viewModel = variable as LoginViewModel?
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

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.toolbar, 4)
            sViewsWithIds.put(R.id.icon, 5)
        }
    }

    init {
        // type check of a view this binding does not keep
        components[5] as ImageFilterView
        this.keyboardInput.setTag(null)
        this.titleText.setTag(null)
        (components[0] as LinearLayout).setTag(null)
        this.motionLayout.setTag(null)
        setRootTag(root)
        // listeners
        clickListener = ClickListener(1, 0, this)
        // Called after clickListener is built, so the scheduled pass attaches a non-null listener.
        invalidateAll()
    }
}
