package hr.telleza.android.core.ui.adaptive.actions

// Lambda from ActionListSelectorDialogViewModel.onQueryTextChange
class ActionListSelectorDialogViewModelOnQueryTextChange1(
    private val viewModel: SearchActionsViewModel,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // Query text goes straight to the selector event, unchanged.
        this.viewModel.selector.emit(newText)
    }
}
