/*
 * Sets an ActionLogicWrapperButton's enabled state from a LogicResult; other data types throw on
 * the cast.
 */
package hr.telleza.android.core.ui.widget

import app.logic.LogicResult

internal class ActionLogicWrapperButtonEnabled(
    private val imageView: ActionLogicWrapperButton
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val enabled = data as LogicResult

        imageView.isEnabled = enabled.value
    }
}
