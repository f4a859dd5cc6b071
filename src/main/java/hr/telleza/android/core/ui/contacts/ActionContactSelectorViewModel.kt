/*
 * Holds the state of a contact selector and builds its list of rows. getContacts runs on
 * viewModelScope. It reads the saved recent contact ids from shared preferences. It queries those
 * contacts and then all contacts off the main thread. It appends headers, rows and an optional
 * trailing section to the list it was given, then publishes that list through contacts. The init
 * block runs it once on creation, and other callers pass a fresh list to reload.
 */
package hr.telleza.android.core.ui.contacts

import android.app.Application
import android.provider.ContactsContract.Contacts
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelectorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.binding.state.ContactItem
import app.binding.state.Contact
import app.binding.state.ContactSectionItem
import app.binding.state.HeaderItem
import app.binding.toggle.SingleLiveEvent

class ActionContactSelectorViewModel(
    application: Application,
    val data: ActionContactSelectorDialog
) : AndroidViewModel(application) {
    val loading = SingleLiveEvent(false)
    val contacts = SingleLiveEvent<List<ContactItem>>()
    val query = SingleLiveEvent<String>()
    val error = SingleLiveEvent<Any?>()
    val navigation = SingleLiveEvent<Any?>()
    val selection = SingleLiveEvent<Any?>()
    /**
     * Keyed by Long, so putting the same key twice keeps one entry, and sortedContacts reads its
     * values.
     */
    var selectedContacts: HashMap<Long, Contact> = HashMap()
    val onQueryTextChange: (String) -> Unit = { query.setValue(it) }

    private val application = getApplication<Application>() as CoreUiApplication
    private val objectMapper = jacksonObjectMapper()

    /**
     * Selected contacts ordered by name ignoring case, e.g. "bob", "Alice" gives "Alice", "bob".
     */
    val sortedContacts: List<Contact> get() = selectedContacts.values.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

    init {
        getContacts(arrayListOf())
    }

    /**
     * Appends to the caller's list, not to a copy, so any rows already in the list stay ahead of
     * the new ones.
     */
    fun getContacts(items: MutableList<ContactItem>) {
        viewModelScope.launch {
            // Recent ids are stored as strings in a set, which has no order, so the recent
            // section's order comes from the query's name sort.
            val recentContacts = (application.getSharedPrefs() as KSSharedPreferences)
                .getStringSet("RECENT_CONTACTS_LIST", mutableSetOf())
                ?.toList() ?: emptyList()

            // With no saved ids, neither the recent header nor its query is added.
            if (recentContacts.isNotEmpty()) {
                items += HeaderItem(application.getString(R.string.payments__lbl_request_money_recent_contacts))
                items.addAll(
                    withContext(Dispatchers.IO) {
                        // Runs on the IO dispatcher because a content resolver query blocks the
                        // calling thread.
                        ContactQueries.queryContacts(
                            contentResolver = application.contentResolver,
                            columnName = Contacts._ID,
                            query = recentContacts
                        )
                    }
                )
            }
            // The recent ids are passed as filter values, so contacts already listed under the
            // recent header are dropped from this section.
            val contactsList = withContext(Dispatchers.IO) {
                getAllContacts(data.identifierList, application.contentResolver, recentContacts)
            }

            if (contactsList.isNotEmpty()) {
                items += HeaderItem(application.getString(R.string.payments__lbl_request_money_all_contacts))
                items.addAll(contactsList)
            }

            // The trailing section is added only when both the placeholder and the empty message
            // are non-empty.
            if (!data.searchPlaceholder.isNullOrEmpty() && !data.emptyMessage.isNullOrEmpty()) {
                items.add(
                    ContactSectionItem(
                        sectionTitle = data.searchPlaceholder,
                        sectionMessage = data.emptyMessage
                    )
                )
            }
            // Set once after every section is appended, so observers see the complete list.
            contacts.setValue(items)
        }
    }
}
