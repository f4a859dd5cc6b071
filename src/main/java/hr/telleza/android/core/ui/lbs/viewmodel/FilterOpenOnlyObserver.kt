package hr.telleza.android.core.ui.lbs.viewmodel

/**
 * Observer invoked when the "open only" toggle changes. Triggers filtering
 * with the new value.
 */
internal class FilterOpenOnlyObserver(
    private val viewModel: LBSActivityViewModel,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Null passes through; a non-Boolean value throws ClassCastException.
        viewModel.filter(openOnly = value as Boolean?)
    }
}
