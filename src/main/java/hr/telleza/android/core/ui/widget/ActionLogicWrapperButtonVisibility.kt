/*
 * Shows or hides an ActionLogicWrapperButton from a LogicResult; a null result counts as visible,
 * and false removes the button from layout with GONE.
 */
package hr.telleza.android.core.ui.widget

import android.view.View
import app.logic.LogicResult

internal class ActionLogicWrapperButtonVisibility(
    private val imageView: ActionLogicWrapperButton
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val visible = data as LogicResult?

        imageView.visibility = if (visible == null || visible.value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
