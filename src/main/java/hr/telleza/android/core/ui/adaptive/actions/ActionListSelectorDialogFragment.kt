/*
 * Shows a search-enabled bottom sheet that lists the actions of an ActionListSelectorDialogEx.
 * onCreateView inflates the layout and preselects the element that matches the title or select
 * key. Only when screen is set does it build the list adapter and the search visibility logic.
 * onViewCreated then reads the sheet behavior and connects observers on the adapter result, the
 * search selector and that logic to callbacks that hold this fragment. screen must be assigned
 * before the view is created, or onViewCreated reads uninitialised properties.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.DialogActionListSelectorBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.adapter.ListDividerDecoration
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import app.logic.LogicSubscriber
import app.actions.ui.SheetHeightLayoutListener

class ActionListSelectorDialogFragment(val action: ActionListSelectorDialogEx) :
    BottomSheetDialogFragment() {

    lateinit var binding: DialogActionListSelectorBinding
    var screen: AEScreenFragment<*, *>? = null
    lateinit var adapter: LEListAdapter
    lateinit var behavior: BottomSheetBehavior<*>
    lateinit var searchViewVisiblityLogic: LogicSubscriber

    /**
     * Built at construction from action.searchData, so it exists before any view; its selector
     * supplies the values passed to the query callback.
     */
    val listModel = SearchActionsViewModel(action.searchData)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_action_list_selector,
            container,
            false
        )
        binding.setVariable(14, listModel)

        val elements = action.pagination?.elements
        // Picks the first element that is LESelectable and has a non-empty key equal to
        // action.title, or to selectKey when title is null; e.g. keys a and b with a null title
        // and selectKey b give index 1, and no match gives pendingPosition -1.
        val currentSelectedElement = elements?.withIndex()?.find {
            !it.value.key.isNullOrEmpty() && it.value.key == (action.title ?: action.selectKey) && it.value is LESelectable
        }

        screen?.let {
            adapter = LEListAdapter(
                it,
                action.fetchData,
                action.pageSize,
                action.pagination,
                null
            )
            adapter.pendingPosition = currentSelectedElement?.index ?: -1
            binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
            binding.recyclerView.addItemDecoration(ListDividerDecoration(it))
            binding.recyclerView.adapter = adapter
            searchViewVisiblityLogic = LogicSubscriber(
                it.getAnalytics(),
                action.searchData?.enabledLogic,
                true
            )
        }

        binding.titleView.text = action.dialogTitle

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the BottomSheetBehavior from the container's CoordinatorLayout params; these casts
        // throw if the root is hosted any other way.
        behavior =
            (((binding.root.parent) as ViewGroup).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        // Once the sheet has been expanded, hiding it goes straight to hidden rather than stopping
        // at collapsed.
        behavior.skipCollapsed = true


        val rootView = binding.root
        val parentView = rootView.parent as ViewGroup
        val layoutParams = parentView.layoutParams as CoordinatorLayout.LayoutParams

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            SheetHeightLayoutListener(
                rootView,
                parentView,
                this,
                layoutParams
            )
        )

        val onResult = SelectedActionCallback(this)
        val onQuery = FilterQueryCallback(this)
        // Bound to viewLifecycleOwner, so the observers detach with the view; every value must be
        // an ActionAbstract and a String respectively, or the casts throw.
        adapter.resultState.observe(viewLifecycleOwner, Observer { onResult(it as ActionAbstract) })
        listModel.selector.observe(viewLifecycleOwner, Observer<Any?> { onQuery(it as String) })
        val onLogic = SearchVisibilityCallback(this)
        searchViewVisiblityLogic.observe(viewLifecycleOwner, Observer { onLogic(it) })
    }


}
