/*
 * Passes each new query text, unchanged, to the filter of the fragment's adapter.
 */
package hr.telleza.android.core.ui.adaptive.actions

// Observer that ActionListSelectorDialogFragment.onViewCreated registers
class FilterQueryCallback(
    private val fragment: ActionListSelectorDialogFragment,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        this.fragment.adapter.filter.filter(newText)
    }
}
