package callbacks

import android.view.View

/** The focus listener a binding sets on its input field: each focus change goes to the binding. */
class FocusChangeCallback(private val handler: FocusChangeHandler) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        handler.onFocusChange(view, hasFocus)
    }
}
