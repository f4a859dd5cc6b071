/*
 * Shows the fragment's search view only when the result is true and the action has fetchData.
 * Otherwise the view is GONE and takes no layout space.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.view.View
import app.logic.LogicResult

// Observer that ActionListSelectorDialogFragment.onViewCreated registers
class SearchVisibilityCallback(
    private val fragment: ActionListSelectorDialogFragment,
) : (LogicResult) -> Unit {
    override fun invoke(result: LogicResult) {
        val canSearch = result.value && this.fragment.action.fetchData != null
        this.fragment.binding.searchView.visibility = if (canSearch) View.VISIBLE else View.GONE
    }
}
