package hr.telleza.android.core.ui.lbs.viewmodel

/**
 * Observer invoked when the set of selected countries changes. Triggers
 * filtering against the new selection.
 */
internal class FilterCountriesObserver(
    private val viewModel: LBSActivityViewModel,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Only the List type is checked; a null selection passes through as null.
        viewModel.filter(countries = value as List<String>?)
    }
}
