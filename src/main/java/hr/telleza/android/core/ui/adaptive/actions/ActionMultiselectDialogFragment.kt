/*
 * Shows a full-screen dialog of paged items that the user selects through a RecyclerView selection
 * tracker, with the allowed count bounded by the dialog data. onViewReady wires things in this
 * order: the toolbar and app bar listener, the adapter built from the data's fetch and paging
 * settings, the tracker with its predicate, any preselection, and then the observer. That observer
 * keeps both buttons and the select-all checkbox in step with the selection. The toolbar title
 * appears only once the app bar has collapsed far enough, and the selection is cleared on destroy.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.os.Bundle
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import app.fragment.args.ExtraProperty
import app.ui.BaseFullScreenDialog
import app.binding2.MainContentBinding
import com.google.android.material.appbar.AppBarLayout
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog
import kotlin.math.abs
import app.actions.ui.ActionMultiselectClickListener
import app.actions.ui.ActionMultiselectViewModel
import app.actions.ui.SelectionCheckListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.core.content.ContextCompat
import app.adapter.SelectableItemDetailsLookup
import app.adapter.SelectableListAdapter
import app.adapter.SelectionKeys
import app.adapter.SelectionPredicate

class ActionMultiselectDialogFragment :
    BaseFullScreenDialog<MainContentBinding, ActionMultiselectViewModel>(),
    AppBarLayout.OnOffsetChangedListener {

    lateinit var screen: AEScreenFragment<*, *>

    lateinit var selectionTracker: SelectionTracker<String>
    lateinit var adapter: SelectableListAdapter

    /**
     * This is false only while updateSelectAllCheckbox sets the checkbox from code. It is public
     * so other classes can read it.
     */
    var isUpdatingSelection = true

    /**
     * Records whether the title is set, so the title is assigned once on collapse rather than on
     * every offset callback.
     */
    private var isTitleShown = false

    val data: ActionMultiselectDialog by ExtraProperty(1)

    override val viewModel: ActionMultiselectViewModel by viewModel {
        parametersOf(data)
    }

    private val selectedItems = ArrayList<Any>()

    override val layoutId: Int
        get() = R.layout.fragment_action_multiselect_dialog

    override fun onDestroy() {
        super.onDestroy()
        selectionTracker.clearSelection()
    }

    /**
     * The title is hidden while the absolute offset is below the toolbar height, unless it equals
     * the title text's height. For example, with a 56 px toolbar an offset of -20 hides the title
     * and -56 shows it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        if (abs(offset) < binding.toolbar.height &&
            abs(
                offset,
            ) != binding.titleText.measuredHeight
        ) {
            binding.toolbar.title = null
            isTitleShown = false
        } else if (!isTitleShown) {
            binding.toolbar.title = data.dialogTitle
            isTitleShown = true
        }
    }

    override fun onViewReady(bundle: Bundle?) {
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_back,
        )

        binding.toolbar.setNavigationOnClickListener(ActionMultiselectClickListener(this, 2))
        binding.appBar.addOnOffsetChangedListener(this)

        adapter = SelectableListAdapter(
            screen = screen,
            data.fetchData,
            data.pageSize,
            data.pagination,
        )
        binding.recyclerView.adapter = adapter

        // The adapter must exist first because both the predicate and SelectionKeys read it.
        val predicate = SelectionPredicate(adapter, data.maxSelected)
        selectionTracker = SelectionTracker.Builder(
            "multiselect",
            binding.recyclerView,
            SelectionKeys(adapter),
            SelectableItemDetailsLookup(binding.recyclerView),
            StorageStrategy.createStringStorage(),
        ).withSelectionPredicate(predicate).build()

        adapter.selectionTracker = selectionTracker

        // Preselects keys from one joined string. For example, "a,b" with separator "," selects a
        // and b.
        data.selectKey?.let { selectKeys ->
            selectionTracker.setItemsSelected(selectKeys.split(data.valueSeparator), true)
        }
        // These run by hand because the observer below is added afterwards and so is not notified
        // of the preselection.
        updateButtonsEnabled()
        updateSelectAllCheckbox()
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                updateButtonsEnabled()
                updateSelectAllCheckbox()
            }
        })
        binding.primaryButton.setOnClickListener(ActionMultiselectClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(ActionMultiselectClickListener(this, 1))
        binding.selectAllCheckBox.setOnCheckedChangeListener(SelectionCheckListener(this, 0))
    }

    private fun updateSelectAllCheckbox() {
        isUpdatingSelection = false
        // The box is checked when every selectable id is selected, such as 5 of 5. It is also
        // checked when both counts are 0.
        binding.selectAllCheckBox.isChecked =
            adapter.selectableElementIds.size == selectionTracker.selection.size()
        isUpdatingSelection = true
    }

    private fun updateButtonsEnabled() {
        // A missing minimum counts as 0, so in that case both buttons are always enabled.
        val actualValue = data.minSelected ?: 0
        val enabled = actualValue <= selectionTracker.selection.size()
        binding.primaryButton.isEnabled = enabled
        binding.secondaryButton.isEnabled = enabled
    }

    companion object
}
