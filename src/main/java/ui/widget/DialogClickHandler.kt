/*
 * A dialog button listener whose kind picks the action: 0 runs a callback, 1 runs an optional
 * callback and then dismisses, and other kinds share the PDF viewer's file.
 */
package ui.widget

import android.content.DialogInterface
import hr.telleza.android.ae.core.utils.FileShareHelper
import hr.telleza.android.core.ui.pdf.PDFViewerActivity

class DialogClickHandler(private val target: Any?, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as () -> Unit)()
            1 -> {
                (target as (() -> Unit)?)?.invoke()
                dialog.dismiss()
            }
            else -> (target as PDFViewerActivity).run { FileShareHelper.share(this, file) }
        }
    }
}
