/*
 * Shows a full-screen dialog that lists contacts, lets the user pick one or several, and reports
 * the result to the hosting screen as an action. onViewReady sets up the toolbar, adapter and
 * selection tracker, then observes the view model. Loading swaps the shown list, new contacts
 * rebuild the search filter, and queries filter it. Errors open the system insert-contact screen,
 * navigation sends the cancel action, and selection sends the select action with the chosen
 * identifiers. The tracker's map becomes the view model's selectedContacts, so both work on the
 * same map.
 */
package hr.telleza.android.core.ui.contacts

import app.binding.state.ContactsAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.args.ExtraProperty
import app.binding.state.Contact
import app.binding2.ContactsBindingBase
import dem2.droid.rs.erste.R
import app.adapter.SearchFilter
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelectorDialog
import app.contacts.DismissClickListener
import app.contacts.SearchBarVisibilityTask
import app.contacts.SearchRunnable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import selection.SelectionListener
import androidx.core.content.ContextCompat
import app.storage.CacheEditor
import app.ui.BaseFullScreenDialog
import app.action.AppUtils

class ActionContactSelectorDialogFragment : BaseFullScreenDialog<ContactsBindingBase, ActionContactSelectorViewModel>() {
    companion object {
        /**
         * Queries that arrive while the adapter has a pending filter are dropped, not queued. The
         * loading observer sets that flag while loading is true.
         */
        fun filterContacts(fragment: ActionContactSelectorDialogFragment, query: String) {
            if (!fragment.adapter.hasPendingFilter) {
                fragment.adapter.filter.filter(query)
            }
        }
    }
    /**
     * The caller must assign this before any navigation or selection event arrives, since both
     * observers call it and an unset lateinit throws.
     */
    lateinit var screen: AEScreenFragment<*, *>
    /**
     * Supplies the title, search hint, selection mode, actions and identifier key, and is also the
     * view model's construction parameter.
     */
    val data by ExtraProperty<ActionContactSelectorDialog>(1)
    private val _viewModel by viewModel<ActionContactSelectorViewModel> { parametersOf(data) }
    override val layoutId: Int get() = R.layout.dialog_contact_selector
    override val viewModel: ActionContactSelectorViewModel get() = _viewModel
    lateinit var adapter: ContactsAdapter
    lateinit var selectionTracker: CacheEditor

    /**
     * This is registered when the fragment is constructed, as activity-result launchers must be
     * before the fragment starts.
     */
    val contactPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionContactSelectorResultHandler(this))

    override fun onViewReady(savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            setNavigationIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back))
            title = data.dialogTitle
            setNavigationOnClickListener(DismissClickListener(this@ActionContactSelectorDialogFragment))
        }
        adapter = ContactsAdapter(requireContext(), viewModel)
        // The tracker's running flag follows allowMultiple.
        selectionTracker = CacheEditor(adapter).apply {
            this.running = data.allowMultiple
        }
        // The counter shows zero until the first selection change.
        setCountText(0, data.searchHint)
        adapter.selectionTracker = selectionTracker
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ActionContactSelectorDialogFragment.adapter
        }
        (selectionTracker.pending as MutableList<SelectionListener>).add(object : SelectionListener {
            // Each change of the selection updates the count of selected contacts.
            override fun onSelectionChanged(item: Contact) = setCountText(viewModel.selectedContacts.size, data.searchHint)

            // Without multiple selection the contact tapped is the pick: it goes on as the select button sends it.
            override fun onSelectionChanged() {
                if (!data.allowMultiple && viewModel.selectedContacts.isNotEmpty()) binding.button.performClick()
            }
        })
        // Both the view model and the tracker now refer to this one map.
        viewModel.selectedContacts = selectionTracker.owner as HashMap<Long, Contact>
        viewModel.loading.observe(viewLifecycleOwner) {
            adapter.hasPendingFilter = it
            // Each loading change clears the search text without submitting it.
            binding.searchView.setQuery(null, false)
            if (it) {
                adapter.submitList(viewModel.sortedContacts, SearchBarVisibilityTask(this, it, 0))
            } else {
                adapter.submitList(viewModel.contacts.value, SearchBarVisibilityTask(this, it, 1))
            }
        }
        viewModel.contacts.observe(viewLifecycleOwner) {
            adapter.submitList(it, SearchRunnable(this))
            // The filter is rebuilt from each new list, so searches cover the latest contacts.
            adapter.searchFilter = SearchFilter(adapter, it)
        }
        viewModel.query.observe(viewLifecycleOwner) { filterContacts(this, it) }
        viewModel.error.observe(viewLifecycleOwner) {
            // Whatever the error value, the system insert-contact screen opens, and its result
            // returns through contactPicker.
            contactPicker.launch(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
        }
        viewModel.navigation.observe(viewLifecycleOwner) {
            // The screen gets the cancel action before the dialog closes.
            screen.handleAction(data.cancelAction)
            dismiss()
        }
        viewModel.selection.observe(viewLifecycleOwner) {
            val selectAction = data.selectAction
            // The selection value is cast to String? and added to the select action under
            // identifierListKey before the screen handles it.
            AppUtils.addKeyValuePairs(selectAction, KeyValuePair(data.identifierListKey, it as String?))
            screen.handleAction(selectAction)
            dismiss()
        }
    }

    /**
     * The hint is used as a format pattern, so a hint of "%d selected" with length 3 shows "3
     * selected". A null hint leaves the text unchanged.
     */
    fun setCountText(length: Int, text: String?) {
        if (text != null) {
            binding.switchView.text = String.format(text, length)
        }
    }
}
