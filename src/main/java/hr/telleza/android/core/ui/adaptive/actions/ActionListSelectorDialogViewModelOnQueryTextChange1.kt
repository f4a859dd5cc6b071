package hr.telleza.android.core.ui.adaptive.actions

// Lambda from ActionListSelectorDialogViewModel.onQueryTextChange
class ActionListSelectorDialogViewModelOnQueryTextChange1(
    private val viewModel: ActionListSelectorDialogViewModel,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // Query text goes straight to the selector's filter, unchanged.
        this.viewModel.selector.filter(newText)
    }
}
