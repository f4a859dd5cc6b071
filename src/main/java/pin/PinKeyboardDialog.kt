package pin

import android.content.Context
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import hr.telleza.android.core.ui.common.dialogs.BasePinDialog

/**
 * The window of a PIN dialog. The system back key does what the toolbar's back arrow does,
 * so it goes through the dialog's handleBack instead of just closing the window.
 */
class PinKeyboardDialog(private val fragment: BasePinDialog<*>, context: Context, theme: Int) :
    ComponentDialog(context, theme) {

    init {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                fragment.handleBack()
            }
        })
    }
}
