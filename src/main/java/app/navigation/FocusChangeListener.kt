/*
 * Handles focus changes on the identification-code field for two fragments, chosen by kind.
 * Gaining focus clears the hint and moves the cursor to the end of the text. Losing focus restores
 * the hint from a string resource. On the scan screen, gaining focus also expands the bottom
 * sheet.
 */
package app.navigation

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.activation.NewActivationIdentificationCodeFragment
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment

class FocusChangeListener constructor (
    private val fragment: BaseNavigationFragment<*, *>,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The cast assumes the listener is attached only to an EditText; any other view throws
        // ClassCastException.
        val textField = v as EditText

        when (kind) {
            KIND_ACTIVATION_IDENTIFICATION_CODE -> {
                val fragment = fragment as NewActivationIdentificationCodeFragment
                if (hasFocus) {
                    // A null text falls back to 0, placing the cursor at the start.
                    textField.setSelection(textField.text?.length ?: 0)
                    textField.hint = ""
                } else {
                    textField.hint = fragment.getString(R.string.registration__lbl_first_step_enter_ic)
                }
            }
            // Any other kind belongs to the scan screen.
            else -> {
                // Any kind other than 0 requires the fragment to be the scan fragment, or this
                // cast throws.
                val fragment = fragment as NewActivationScanFragment
                if (hasFocus) {
                    fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    textField.setSelection(textField.text?.length ?: 0)
                    textField.hint = ""
                } else {
                    textField.hint = fragment.getString(R.string.registration__lbl_first_step_enter_ic)
                }
            }
        }
    }

    companion object {
        const val KIND_ACTIVATION_IDENTIFICATION_CODE = 0
    }
}
