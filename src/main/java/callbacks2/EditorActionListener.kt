package callbacks2

import android.view.KeyEvent
import android.widget.TextView

/**
 * The editor-action listener a binding sets on a text field: the IME action id goes to the
 * binding's handler. [id] names the field and [kind] the variant of the binding's handler; neither
 * changes the dispatch.
 */
class EditorActionListener(private val id: Int, private val kind: Int, private val handler: EditorActionHandler) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean = handler.onEditorAction(view, actionId)
}
