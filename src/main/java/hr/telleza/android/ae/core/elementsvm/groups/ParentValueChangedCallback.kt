package hr.telleza.android.ae.core.elementsvm.groups

import app.logic.LogicResult

/**
 * Recalculates the group validity when the result of a child's logic changes
 */
internal class ParentValueChangedCallback(
    private val viewModel: AEGroupAbstractViewModel
) : (String, LogicResult) -> Unit {
    override fun invoke(childKey: String, logicResult: LogicResult) {
        // Unchanged results skip recalculation and notification. Validity is recalculated before
        // notifying so observers see the new state.
        if (logicResult.oldValue != logicResult.value) {
            viewModel.calculateGroupValidity()
            viewModel.notifyChange()
        }
    }
}
