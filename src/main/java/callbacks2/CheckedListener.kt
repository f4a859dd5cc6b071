package callbacks2

import android.widget.CompoundButton

/** The checked-change listener a binding sets on a check box or switch. */
class CheckedListener(private val handler: CheckedChangeHandler) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        handler.onCheckedChanged(checked)
    }
}
