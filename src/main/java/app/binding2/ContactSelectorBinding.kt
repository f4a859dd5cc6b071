/*
 * Binds a contact-picker layout to an ActionContactSelectorViewModel. It sets the button labels,
 * the search hint and the query listener. It shows the multi-select switch only when the dialog
 * data allows several contacts, and keeps the switch's checked state in step with the view model's
 * loading value. setVariable, onFieldChange and invalidateAll record changes as bits in
 * dirtyFlags, and executeBindings takes and clears those bits under the object lock before it
 * touches any views. Both buttons send their clicks back into onClick by callback id; the select
 * path stores recent contact ids in shared preferences and emits the chosen contacts as Base64
 * JSON.
 */
package app.binding2

import android.util.Base64
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.action.AppUtils
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.contacts.ActionContactSelectorViewModel
import hr.telleza.android.core.ui.widget.AEToolbarView
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.services.ae.core.ui.android.model.UserContact

/**
 * Mapped view slots are 0 for the root LinearLayout, 1 for the search view, 2 for the switch, 3
 * for the cancel button, 4 for the select button, 5 for the toolbar and 6 for the list. The base
 * class receives slots 1, 2, 4, 5 and 6.
 */
class ContactSelectorBinding private constructor(component: DataBindingComponent?,
                                                          view: View, os: Array<kotlin.Any?>) : ContactsBindingBase(component, view, os[4] as AppCompatButton, os[6] as RecyclerView, os[1] as SearchView, os[2] as SwitchCompat, os[5] as AEToolbarView), ClickHandler {
    val switchCheckedListener = TwoWayListener(this, 0)
    /**
     * Bit 0x1 marks a change of the observed loading value, 0x2 a new view model and 0x4 a full
     * invalidation. The initial all-ones value is replaced with 0x4 by invalidateAll in init.
     */
    var dirtyFlags = -1L
    val cancelButton: AppCompatButton
    val cancelClickListener: ClickListener
    val selectClickListener: ClickListener

    override fun onClick(view: View, callbackId: Int) {
        when(callbackId) {
            // Callback id 1 comes from cancelClickListener and only signals navigation; nothing is
            // stored.
            1 -> viewModel?.navigation?.emit(true)
            2 -> {
                val vm = viewModel

                if (vm != null) {
                    val contacts = vm.sortedContacts
                    val userContacts = mutableListOf<UserContact>()

                    contacts.forEach {
                        // Names travel with a contact only when allowMultiple is set, so
                        // single-pick results carry null names.
                        val userContact = UserContact(it.data, if (vm.data.allowMultiple) it.name else null)
                        userContacts.add(userContact)
                    }

                    val app = vm.getApplication<CoreUiApplication>()

                    val recentsGone =
                        (app.getSharedPrefs() as KSSharedPreferences).getStringSet("RECENT_CONTACTS_LIST", mutableSetOf())
                    // Takes the last three selected contacts, newest first. For example, selected
                    // ids 1, 2, 3, 4 give {4, 3, 2}.
                    val latest = contacts.reversed().take(3).map { it.id.toString() }.toMutableSet()

                    if (recentsGone != null) {
                        // Stored ids are appended after the new ones, and ids already present are
                        // not duplicated. With new {5} and stored {7, 8, 9}, the set becomes 5
                        // followed by the stored ids in their iteration order.
                        latest.addAll(recentsGone)
                    }

                    val editor = (app.getSharedPrefs() as KSSharedPreferences).edit()
                    // take(3) on the insertion-ordered set keeps the fresh ids first and never
                    // saves more than three entries, so {5, 7, 8, 9} is saved as {5, 7, 8}.
                    editor.putStringSet("RECENT_CONTACTS_LIST", latest.take(3).toMutableSet())
                    editor.apply()

                    // The selection is sent as Jackson-written JSON of the UserContact list,
                    // Base64 encoded with NO_WRAP so the string holds no line breaks.
                    val b64 = Base64.encodeToString(
                        jacksonObjectMapper().writeValueAsBytes(userContacts),
                        Base64.NO_WRAP
                    )
                    vm.selection.emit(b64)
                }
            }
        }
    }

    /**
     * Public entry point: mapBindings collects seven views from the inflated layout, either by
     * binding tag or by the resource ids listed in sViewsWithIds.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds))

    init {
        super.button.tag = null
        (os[0] as LinearLayout).tag = null
        cancelButton = os[3] as AppCompatButton
        cancelButton.tag = null
        super.switchView.tag = null
        super.searchView.tag = null

        setRootTag(view)
        // Ids 1 and 2 are the callbackId values that onClick dispatches on.
        cancelClickListener = ClickListener(1, 0, this)
        selectClickListener = ClickListener(2, 0, this)
        // Sets only the 0x4 bit, so the first executeBindings attaches the click and switch
        // listeners and fills every view.
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: kotlin.Long
        // Copying and zeroing the flags under the lock means a change that arrives during the pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val vm = viewModel
        var switchChecked = false

        if (dirtyFlags and 0x7L != 0L) {
            val switchCheckedData = vm?.loading
            // Registering slot 0 makes changes of the loading LiveData arrive in onFieldChange
            // with localFieldId 0.
            updateLiveDataRegistration(0, switchCheckedData)
            // A null view model or a null value unboxes to false, leaving the switch unchecked.
            switchChecked = ViewDataBinding.safeUnbox(switchCheckedData?.value)
        }

        // Dialog data and the query callback are read only when the view model changed or
        // everything was invalidated. Otherwise they stay null and the block below that uses them
        // is skipped.
        val dialog = if (dirtyFlags and 0x6L != 0L) vm?.data else null
        val queryChanged = if (dirtyFlags and 0x6L != 0L) vm?.onQueryTextChange else null
        val queryHint = dialog?.searchHint
        val switchVisible = dialog?.allowMultiple ?: false
        val selectLabel = dialog?.selectAction?.label
        val cancelLabel = dialog?.cancelAction?.label

        // Listeners are attached only on a full invalidation, because they read the view model
        // when they fire rather than when they are set.
        if (dirtyFlags and 0x4L != 0L) {
            super.button.setOnClickListener(selectClickListener)
            this.cancelButton.setOnClickListener(cancelClickListener)
            CompoundButtonBindingAdapter.setListeners(super.switchView, null, switchCheckedListener)
        }
        if (dirtyFlags and 0x6L != 0L) {
            TextViewBindingAdapter.setText(super.button, selectLabel)
            TextViewBindingAdapter.setText(cancelButton, cancelLabel)

            searchView.queryHint = queryHint
            if (queryChanged == null) {
                searchView.setOnQueryTextListener(null)
            }
            searchView.setOnQueryTextListener(QueryTextListener(queryChanged))

            // The switch is visible only when allowMultiple is true; missing dialog data counts as
            // false.
            AppUtils.setVisibleOrGone(super.switchView, switchVisible)
        }
        if (dirtyFlags and 0x7L != 0L) {
            // Runs for every dirty bit, so a change of the loading value alone updates only the
            // checked state.
            CompoundButtonBindingAdapter.setChecked(super.switchView, switchChecked)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits rather than adding to them; 0x4 alone is enough, because
            // every branch in executeBindings tests a mask that includes it.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: kotlin.Any?): Boolean {
        var variableSet = true
        // 14: view model variable id
        if (14 == variableId) {
            viewModel = variable as ActionContactSelectorViewModel?
            synchronized(this) {
                // Bit 0x2 makes the next pass refresh the labels, hint, query listener, switch
                // visibility and loading registration.
                dirtyFlags = dirtyFlags or 0x2L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, `object`: kotlin.Any?, fieldId: Int): Boolean {
        // Only slot 0, the loading LiveData registered in executeBindings, is observed.
        if (localFieldId != 0)
            return false
        // Field 0 is the observed switch state
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    companion object {
        // Included layouts
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray?

        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            // The toolbar and list are found by resource id and placed in slots 5 and 6.
            sViewsWithIds.put(R.id.toolbar, 5)
            sViewsWithIds.put(R.id.list, 6)
        }
    }
}
