package hr.telleza.android.core.ui.utils

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding2.MessageBinding

/**
 * The builder and message view of the alert dialog DialogUtils.createAlertDialog is building.
 */
class AlertDialogHelper {

    lateinit var builder: AlertDialog.Builder

    lateinit var binding: MessageBinding

    /**
     * A dialog without a message shows only its title and buttons.
     */
    fun adjustContentView() {
        binding.titleText.visibility = if (binding.titleText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
