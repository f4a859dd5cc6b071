package callbacks2

import android.view.View

/**
 * The click listener a binding sets on one of its views: it hands the click to the binding with
 * [id], so one handler serves all views. [kind] is the variant of the binding's handler and
 * does not change the dispatch.
 */
class ClickListener(private val id: Int, private val kind: Int, private val handler: ClickHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler.onClick(view, id)
    }
}
