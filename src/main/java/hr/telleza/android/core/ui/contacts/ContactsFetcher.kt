/*
 * Loads the email and phone data rows of the requested kinds into Contact objects, sorted by
 * display name, ignoring case. Identifier type strings are mapped to data MIME types and quoted
 * into an IN clause. Cursor rows are then filtered and de-duplicated in the same way as in
 * ContactQueries. Finally, rows whose id appears among filterValues are removed.
 */
package hr.telleza.android.core.ui.contacts

import android.content.ContentResolver
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import app.binding.state.Contact

internal fun getAllContacts(
    identifierTypes: List<String>?,
    resolver: ContentResolver,
    filterValues: List<String>
): List<Contact> {
    val allContactsItems = mutableListOf<Contact>()
    // A null list means both kinds. Unknown strings are dropped, so
    // ["contactIdentifierType/email", "other"] gives only the email type. A non-null list with no
    // known strings gives an empty type list.
    val filteredTypes = identifierTypes
        ?.mapNotNull {
            return@mapNotNull when (it) {
                "contactIdentifierType/email" -> ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                "contactIdentifierType/phoneNumber" -> ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                else -> null
            }
        } ?: listOf(
        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
    )
    // Example: with both kinds, the two MIME types are each wrapped in single quotes and joined by
    // a comma.
    val queryParam = filteredTypes.joinToString(
        prefix = "",
        separator = ",",
        postfix = "",
        transform = ListQuoter
    )
    val cur = resolver.query(
        ContactsContract.Data.CONTENT_URI,
        ContactQueries.PROJECTION,
        "${ContactsContract.Data.MIMETYPE} IN ($queryParam)",
        null,
        "${ContactsContract.Contacts.DISPLAY_NAME} COLLATE NOCASE"
    )

    cur?.apply {
        val idIndex = getColumnIndex(ContactsContract.Data._ID)
        val displayIndex = getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
        val photoIndex = getColumnIndex(ContactsContract.Data.PHOTO_URI)
        val dataIndex = getColumnIndex(ContactsContract.Data.DATA1)
        val mimeIndex = getColumnIndex(ContactsContract.Data.MIMETYPE)

        // Rows with no name, or with no email or phone value, are skipped. The MIMETYPE value is
        // asserted non-null.
        while (moveToNext()) {
            val id = getLong(idIndex)
            val name = getString(displayIndex) ?: continue
            val thumbnail = getString(photoIndex)
            val mimetype = getString(mimeIndex)!!
            val data = when (mimetype) {
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> getString(
                    dataIndex
                )
                else -> null
            } ?: continue

            // A row with the same name and the same value, or the same normalized phone number,
            // counts as a duplicate. The first row in name order is kept.
            val exists = allContactsItems.firstOrNull {
                it.name == name && when (mimetype) {
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                        PhoneNumberUtils.normalizeNumber(it.data) ==
                                PhoneNumberUtils.normalizeNumber(data)

                    else -> it.data == data
                }
            }

            if (exists == null) {
                val contactItem =
                    Contact(
                        id = id,
                        name = name,
                        data = data,
                        imageUrl = thumbnail
                    )

                allContactsItems += contactItem
            }
        }
    }

    // Closed only after the loop ends. With a null cursor this does nothing and the list stays
    // empty.
    cur?.close()

    // Contacts already shown among the recent ones are left out
    allContactsItems.removeAll { filterValues.contains(it.id.toString()) }

    // The removal compares each contact's id as a string against filterValues, so id 42 is removed
    // when "42" is present.
    return allContactsItems
}
