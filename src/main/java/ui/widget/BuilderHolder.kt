/*
 * Holds a dialog builder, which must be assigned before use, and an optional TitleBinding.
 */
package ui.widget

import app.binding.tabs.AlertDialogBuilder
import app.binding2.TitleBinding

class BuilderHolder {
    var options: TitleBinding? = null
    lateinit var builder: AlertDialogBuilder
}
