package callbacks2

import android.view.KeyEvent
import android.widget.TextView

/**
 * The editor-action listener a binding sets on a text field: the action goes to the binding with
 * [id], so one handler serves all fields. [kind] is the variant of the binding's handler and does
 * not change the dispatch.
 */
class EditorActionListener(private val id: Int, private val kind: Int, private val handler: EditorActionHandler) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean = handler.onEditorAction(view, id)
}
