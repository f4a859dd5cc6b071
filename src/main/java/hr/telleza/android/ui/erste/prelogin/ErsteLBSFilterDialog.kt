/*
 * Full-screen LBS filter dialog that shares its activity-scoped view model with the map screen.
 * Setup copies countries into a new visiblePois list and compares selection size to decide whether
 * the button reads reset. It then adds one FilterGroupView per group. A status update closes the
 * dialog, and an error message either re-checks every group or closes it.
 */
package hr.telleza.android.ui.erste.prelogin

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableArrayList
import app.binding2.LbsToolbarBinding
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import filter.FilterGroupView
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.ui.BaseFullScreenDialog

class ErsteLBSFilterDialog : BaseFullScreenDialog<LbsToolbarBinding, LBSActivityViewModel>() {

    override val layoutId: Int
        get() = R.layout.dialog_lbs_filter
    override val screenName: String
        get() = "lbs/filter"
    override val viewModel: LBSActivityViewModel by sharedViewModel()
    private val filterViews = ArrayList<FilterGroupView>()

    private var hasChanges = false

    /**
     * This runs after each dismissAllowingStateLoss, and the map screen uses it to clear its
     * open-dialog flag.
     */
    var onDismissCallback: (() -> Unit)? = null
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismissCallback?.invoke()
    }

    /**
     * A cancel comes here, not through dismissAllowingStateLoss, so the started flag is cleared
     * directly.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.started = false
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }

        binding.toolbar.setBackgroundColor(resources.getColor(R.color.P1))
        binding.showOnlyOpen.visibility = View.GONE

        // A new list replaces any earlier one, so reopening the dialog does not append the
        // countries twice.
        viewModel.visiblePois = ObservableArrayList()

        viewModel.countries.value?.let {
            viewModel.visiblePois.addAll(it)
        }

        // A partial selection turns the button into a reset
        hasChanges = !(viewModel.poiSelection.value?.size == viewModel.visiblePois.size)

        // With 5 selected and 7 visible, hasChanges is true; a null selection also compares
        // unequal, so it counts as changed.
        if (hasChanges) {
            binding.button.setText(R.string.lbs__btn_reset)
        }

        // Groups are sorted in descending key order, so group B is added before group A, and each
        // view goes at the end of the container.
        viewModel.poiSelection.value?.groupBy { it.group }?.toSortedMap(reverseOrder())?.let {
            it.forEach { (group, poi) ->
                val groupView = FilterGroupView(requireContext()).apply {
                    this@ErsteLBSFilterDialog.viewModel.let {
                        viewModel = it
                    }
                    populate(group, poi)
                }
                filterViews.add(groupView)
                binding.container.addView(groupView, binding.container.childCount)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (hasChanges) {
                filterViews.forEach {
                    it.setAllChecked(true)
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
        viewModel.status.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        viewModel.refreshing = (viewModel.openFilter.value ?: false)
        binding.showOnlyOpen.isChecked = viewModel.refreshing
        binding.showOnlyOpen.setOnCheckedChangeListener { _, newValue ->
            viewModel.refreshing = newValue
        }
    }
}
