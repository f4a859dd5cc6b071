/*
 * Binds a TokenLoginViewModel to a pin keyboard screen. The keyboard receives listeners, pin
 * length limits and biometrics state from the view model, and its pin error follows the statusText
 * observable. When a non-null status is bound, the motion layout runs to its end state. Listener
 * wrappers are created once, cached in fields and pointed at the current view model on each pass.
 * A title tap goes to onClick.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.binding.CircuitInfo
import app.bridge2.CallbackBridge
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.AEToolbarView
import hr.telleza.android.core.ui.widget.KeyboardInputView
import app.login.token.TokenLoginViewModel
import app.util.ValueHolder

class KeyboardLayoutBindingImpl private constructor(component: DataBindingComponent?, view: View, objects: Array<Any?>) : KeyboardLayoutBinding(component, view, objects[3] as KeyboardInputView, objects[2] as TextView, objects[1] as MotionLayout, objects[0] as LinearLayout, objects[4] as AEToolbarView), ClickHandler {
    /**
     * Bits: 0x1 means statusText changed, 0x2 the view model was set, and 0x4 a full invalidate.
     */
    var dirtyFlags = -1L

    /**
     * Listener wrappers are kept across passes, so the keyboard is given the same objects, each
     * re-targeted to the current view model.
     */
    var biometricsListener: ValueHolder? = null
    var keypadListener: BindingTarget<TokenLoginViewModel>? = null
    var okButtonListener: CallbackBridge? = null
    val clickCallback: ClickListener = ClickListener(1, 0, this)

    /**
     * Six slots; the toolbar and the icon are placed by id through viewIdToIndex.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIdToIndex))

    init {
        objects[5] as ImageFilterView
        this.keyboard.tag = null
        this.titleView.tag = null
        this.motionLayout.tag = null
        (objects[0] as LinearLayout).tag = null
        setRootTag(view)

        invalidateAll()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val viewModel = this.viewModel
        var label: String? = null
        var shouldLoad = false
        var title = 0
        var step = 0
        var listener: BindingTarget<TokenLoginViewModel>? = null
        var holder: ValueHolder? = null
        var listener2: CallbackBridge? = null

        // Status work runs on any input bit, while keyboard setup (flag3) runs only on a view
        // model change or a full invalidate, so a status change alone skips the setup.
        val flag2 = flags and 7L

        val flag3 = flags and 6L
        var info: CircuitInfo? = null
        var status: ObservableField<String>? = null

        if (flag2 != 0L) {
            if (flag3 != 0L) {
                // With a null view model the locals stay null, false and 0, so the keyboard's
                // listeners are cleared and biometrics is disabled.
                if (viewModel != null) {
                    var holder1 = this.biometricsListener
                    if (holder1 == null) {
                        // Created on the first non-null view model and reused afterwards.
                        holder1 = ValueHolder(2, 0).also { biometricsListener = it }
                    }
                    holder = holder1.apply { value = viewModel }

                    var listener1 = this.keypadListener
                    if (listener1 == null) {
                        listener1 = BindingTarget<TokenLoginViewModel>(1).also { keypadListener = it }
                    }
                    listener = listener1.apply { target = viewModel }

                    var listener3 = this.okButtonListener
                    if (listener3 == null) {
                        listener3 = CallbackBridge(2).also { okButtonListener = it }
                    }
                    listener2 = listener3.apply { target = viewModel }

                    shouldLoad = viewModel.biometricsEnabled
                    // When appConfig is null, both pin lengths stay 0.
                    info = viewModel.appConfig
                }

                // Both the maximum and the minimum pin length are 4 once circuit info is present
                if (info != null) {
                    title = 4
                    step = 4
                }
            }

            // Read even when flag3 is clear, so a status change alone still updates the error.
            status = viewModel?.statusText

            // Slot 0 follows the current view model's statusText; a null view model leaves nothing
            // registered there.
            updateRegistration(0, status)

            if (status != null) {
                label = status.get()
            }
        }

        // Any non-null status counts as loading.
        val isLoading = label != null

        if (flag3 != 0L) {
            this.keyboard.apply {
                setKeypadListener(listener)
                setMaxPinLength(title)
                setMinPinLength(step)
                setOkButtonListener(listener2)
                setBiometricsButtonListener(holder)
                setBiometricsButtonEnabled(shouldLoad)
            }
        }

        if (flag2 != 0L) {
            // Example: setting statusText to a message gives flags 0x1, so flag3 is 0 and the
            // setup is skipped. The error is shown and the motion layout moves to its end. A null
            // status clears the error without reversing the transition.
            this.keyboard.setPinError(label)

            with(this.motionLayout) {
                if (isLoading) transitionToEnd()
            }
        }

        val flag4 = flags and 4L
        // The title click listener is attached only on a full invalidate.
        if (flag4 != 0L) {
            with(this.titleView) {
                setOnClickListener(clickCallback)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // A full invalidate sets only 0x4, which selects every block in executeBindings.
            this.dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, notifier: Any?, id: Int): Boolean =
        when (index) {
            // Slot 0 is the statusText registration.
            0 -> onChangeViewModelStatus(notifier as ObservableField<*>, id)
            else -> false
        }

    override fun setVariable(key: Int, value: Any?): Boolean =
        when (key) {
            // Key 14 sets the view model, marks 0x2 and notifies id 14.
            14 -> {
                this.viewModel = value as TokenLoginViewModel?

                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }

                notifyPropertyChanged(14)
                super.requestRebind()
                true
            }
            else -> false
        }

    override fun onClick(view: View?, id: Int) {
        // A click does nothing when the view model or its loginBusy holder is null.
        viewModel?.loginBusy?.emit(true)
    }

    /**
     * Change id 0 sets 0x1, so only the status part is re-applied on the next pass.
     */
    private fun onChangeViewModelStatus(notifier: ObservableField<*>, flag: Int): Boolean =
        when (flag) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }

    companion object {
        val viewIdToIndex: SparseIntArray = SparseIntArray()

        init {
            // The toolbar in slot 4 is passed to the base class; the icon in slot 5 is only cast
            // in init.
            viewIdToIndex.put(R.id.toolbar, 4)
            viewIdToIndex.put(R.id.icon, 5)
        }
    }
}
