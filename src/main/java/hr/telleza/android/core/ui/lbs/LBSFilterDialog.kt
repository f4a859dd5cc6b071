/*
 * Builds one filter group view per POI group from the selection in the shared activity view model,
 * and wires each view to that same view model. On setup it copies the countries into a fresh
 * visible list. When the selection size differs from that list, it marks the filters as changed
 * and turns the bottom button into a reset. Error events either check every group again or close
 * the dialog, and status events always close it. The show-only-open switch appears only when a
 * resource flag allows it, and it writes the view model's refreshing flag directly.
 */
package hr.telleza.android.core.ui.lbs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import app.binding2.LbsToolbarBinding
import app.ui.BaseFullScreenDialog
import dem2.droid.rs.erste.R
import filter.FilterGroupView
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Dialog for choosing which groups of points of interest are shown.
 */
class LBSFilterDialog : BaseFullScreenDialog<LbsToolbarBinding, LBSActivityViewModel>() {

    override val screenName: String? = "lbs/filter"
    override val layoutId: Int = R.layout.dialog_lbs_filter
    /**
     * True when the selection and visible list sizes differed at view setup; decides whether an
     * error event checks all groups again or closes the dialog.
     */
    var filtersChanged = false


    var onDismiss: (() -> Unit)? = null
    /**
     * Runs the callback after the dialog is removed; back navigation and both observers close the
     * dialog through here.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismiss?.invoke()
    }

    /**
     * Cancelling only clears the view model's started flag.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.started = false
    }

    /**
     * Shared with the hosting activity, so the group views and the screen behind the dialog work
     * on the same state.
     */
    override val viewModel by
        sharedViewModel<LBSActivityViewModel>()


    private val groupViews = ArrayList<FilterGroupView>()

    override fun onViewReady(savedInstanceState: Bundle?) {
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }


        // A new list replaces any earlier one, so reopening the dialog does not add the countries
        // a second time.
        viewModel.visiblePois = ObservableArrayList()
        viewModel.countries.value?.let { viewModel.visiblePois.addAll(it) }

        // For example, 5 selected against 7 visible sets this true. A null selection also counts
        // as different, because null never equals a size.
        filtersChanged = viewModel.poiSelection.value?.size != viewModel.visiblePois.size

        if(filtersChanged)
            binding.button.setText(R.string.lbs__btn_reset)


        // Groups are sorted by key in reverse, and each view is appended after the existing
        // children, so the largest key appears first.
        viewModel.poiSelection.value?.let { poiSelection ->
            poiSelection
                .groupBy {
                    it.group
                }.toSortedMap(
                    reverseOrder()
                )
        }?.forEach {
            val groupView = FilterGroupView(requireContext())
            groupView.viewModel = viewModel
            groupView.populate(it.key, it.value)
            groupViews.add(groupView)
            binding.container.addView(groupView, binding.container.childCount)
        }

        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            {
                if(filtersChanged){
                    groupViews.forEach { groupView ->
                        groupView.setAllChecked(true)
                    }
                }else
                    dismissAllowingStateLoss()
            }
        )
        viewModel.status.observe(
            viewLifecycleOwner,
            {
                dismissAllowingStateLoss()
            }
        )

        // The openFilter value sets the refreshing flag, which falls back to false when openFilter
        // is unset.
        viewModel.refreshing = viewModel.openFilter.value ?: false

        binding.showOnlyOpen.visibility= if(requireContext().resources.getBoolean(R.bool.lbs_show_show_only_open_switch)) View.VISIBLE else View.GONE
        // The checked state and listener are set only when the switch is visible, so a hidden
        // switch never changes refreshing.
        if(binding.showOnlyOpen.visibility==View.VISIBLE) {
            binding.showOnlyOpen.isChecked = viewModel.refreshing
            binding.showOnlyOpen.setOnCheckedChangeListener { _, isChecked -> viewModel.refreshing = isChecked }
        }
    }
}
