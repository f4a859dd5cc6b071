/*
 * A callback that sets the view model's clickEvents to true only when a logic result has a
 * non-null old value that differs from its new value.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.logic.LogicResult

internal class AEActionBarViewModelInitializeLambda : Function1<LogicResult, Unit> {
    private val viewModel: AEActionBarViewModel

    constructor(viewModel: AEActionBarViewModel) {
        this.viewModel = viewModel
    }

    override fun invoke(result: LogicResult) {
        val oldValue = result.oldValue
        val changeIndicator = oldValue != null && oldValue != result.value
        viewModel.clickEvents.value = changeIndicator
    }
}
