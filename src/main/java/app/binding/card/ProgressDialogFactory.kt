package app.binding.card

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Builds the modal progress dialog shown while a request runs: a spinner on a clear background
 * that the user cannot cancel. Callers show and dismiss it.
 */
object ProgressDialogFactory {

    @JvmStatic
    fun create(context: Context): Dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun createProgressDialog(context: Context): Dialog = create(context)
}
