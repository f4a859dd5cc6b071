package hr.telleza.android.core.ui.adaptive.actions

// The queryTextListener of SearchActionsViewModel
class EmitQueryTextCallback(
    private val viewModel: SearchActionsViewModel,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // Query text goes straight to the selector event, unchanged.
        this.viewModel.selector.emit(newText)
    }
}
