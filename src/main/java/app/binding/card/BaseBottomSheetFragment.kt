package app.binding.card

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.adaptive.ScreenViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase

/**
 * Base bottom sheet fragment, performing bottom sheet initialization.
 *
 * @param MODEL the [AEScreenBase] bound model type instance
 * @param VIEW_MODEL the [AEScreenBase] bound view model type instance
 */
abstract class BaseBottomSheetFragment<MODEL : AEScreenBase, VIEW_MODEL : ScreenViewModel>
    : AEScreenBaseFragment<MODEL, VIEW_MODEL>() {

    /**
     * Bottom sheet view behavior
     */
    lateinit var behavior: BottomSheetBehavior<*>

    /**
     * Extra footer view height
     */
    var extraHeight = 0

    /**
     * This is a val, so back dismissal is always allowed.
     */
    val dismissable = true

    /**
     * Makes dismissSheet use dismissAllowingStateLoss instead of dismiss. collapseOrDismiss sets
     * it from the caller's flag.
     */
    var dismissWithoutState = false

    fun allowsBackDismiss(): Boolean = dismissable

    // The screen manager adds a sheet as a dialog, into no container.
    override fun shouldShowDialog(): Boolean = true

    /**
     * Calls super directly because the overrides below route back through collapseOrDismiss and
     * would otherwise re-enter.
     */
    fun dismissSheet() {
        if (dismissWithoutState) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }

        // Additionally, notify back pressed on the parent activity
        activity?.onBackPressed()
    }

    /**
     * Returns true when the request is handled here, which only happens with a BottomSheetDialog.
     * False tells the caller to fall back to the framework dismissal.
     */
    fun collapseOrDismiss(withoutState: Boolean): Boolean {
        if (dialog is BottomSheetDialog && behavior.isHideable) {
            dismissWithoutState = withoutState
            // Dismiss when already hidden, otherwise hide the sheet
            if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                dismissSheet()
            } else {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            return true
        }
        return false
    }

    final override fun dismiss() {
        if (!collapseOrDismiss(false)) {
            super.dismiss()
        }
    }

    final override fun dismissAllowingStateLoss() {
        if (!collapseOrDismiss(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * A cancel takes the same path as an explicit dismiss, so it goes through collapseOrDismiss
     * too.
     */
    final override fun onCancel(dialog: DialogInterface) {
        // Dismiss the sheet normally
        dismiss()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show as dialog
        showsDialog = true
    }

    /**
     * Creates and provides a cancelable bottom sheet dialog
     *
     * @param savedInstanceState
     * @return bottom sheet dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            dismissWithAnimation = true
        }
    }
}
