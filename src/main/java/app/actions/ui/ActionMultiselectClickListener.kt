/*
 * Handles the button taps of ActionMultiselectDialogFragment, with the action code choosing what
 * happens: 0 is select, 1 is cancel, and any other code only dismisses. For select and cancel, the
 * selected ids are joined with valueSeparator and added to the button's action as a pair under
 * valuesKey, then the action goes to screen.handleAction. For example, selecting a and c with
 * separator "," gives the value "a,c".
 */
package app.actions.ui

import android.view.View
import hr.telleza.android.core.ui.adaptive.actions.ActionMultiselectDialogFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.action.AppUtils

class ActionMultiselectClickListener(
    private val fragment: ActionMultiselectDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            when (action) {
                RESULT_ACTION_SELECT -> {
                    // This local action shadows the constructor's action code; the same object is
                    // then passed to handleAction.
                    val action = data.selectButton.action
                    AppUtils.addKeyValuePairs(
                        action,
                        KeyValuePair(
                            key = data.valuesKey,
                            value = selectionTracker.selection.joinToString(data.valueSeparator)
                        )
                    )
                    screen.handleAction(data.selectButton.action)
                    dismiss()
                }
                RESULT_ACTION_CANCEL -> {
                    // With no cancel button configured, the tap only dismisses and no action is
                    // sent.
                    data.cancelButton?.let {
                        val action = it.action
                        AppUtils.addKeyValuePairs(
                            action,
                            KeyValuePair(
                                key = data.valuesKey,
                                value = selectionTracker.selection.joinToString(data.valueSeparator)
                            )
                        )
                        screen.handleAction(it.action)
                    }
                    dismiss()
                }
                else -> {
                    // Dismissing this way does not throw if the fragment state has already been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        private const val RESULT_ACTION_SELECT = 0
        private const val RESULT_ACTION_CANCEL = 1
    }
}
