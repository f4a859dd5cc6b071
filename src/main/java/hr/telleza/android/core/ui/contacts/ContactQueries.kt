/*
 * Reads contact data rows whose given column matches a list of values and turns them into Contact
 * objects. The values are quoted and joined into an IN clause, and rows come back sorted by
 * display name, ignoring case. Only email and phone rows with both a name and a value are kept.
 * Rows that repeat an already kept name and value are skipped.
 */
package hr.telleza.android.core.ui.contacts

import android.content.ContentResolver
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import app.binding.state.Contact

internal object ContactQueries {
    /**
     * Shared with getAllContacts, which reads the same columns by name.
     */
    val PROJECTION = arrayOf(
        ContactsContract.Data._ID,
        ContactsContract.Data.CONTACT_ID,
        ContactsContract.Data.DISPLAY_NAME,
        ContactsContract.Data.PHOTO_URI,
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1
    )

    fun queryContacts(
        contentResolver: ContentResolver,
        columnName: String,
        query: List<String>
    ): ArrayList<Contact> {
        val contactsList = arrayListOf<Contact>()
        // Example: ["5", "9"] becomes '5','9', which gives the selection column IN ('5','9').
        val queryParam = query.joinToString(
            prefix = "",
            separator = ",",
            postfix = "",
            transform = ListQuoter
        )

        // A null cursor leaves the result empty.
        val cur = contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            PROJECTION,
            "$columnName IN ($queryParam)",
            null,
            "${ContactsContract.Contacts.DISPLAY_NAME} COLLATE NOCASE"
        )

        cur?.apply {
            val idIndex = getColumnIndex(ContactsContract.Data._ID)
            val displayIndex = getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
            val photoIndex = getColumnIndex(ContactsContract.Data.PHOTO_URI)
            val dataIndex = getColumnIndex(ContactsContract.Data.DATA1)
            val typeIndex = getColumnIndex(ContactsContract.Data.MIMETYPE)

            while (moveToNext()) {
                val id = getLong(idIndex)
                // Rows without a display name are skipped, and so are rows of other types or rows
                // with no value.
                val displayName = getString(displayIndex) ?: continue
                val thumbnail = getString(photoIndex)
                val mimetype = getString(typeIndex)!!
                val data = when (mimetype) {
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> getString(dataIndex)
                    else -> null
                } ?: continue

                // Two rows are duplicates when they share a name and a value. Phone numbers are
                // compared after normalizing, so "+385 1 234" and "+3851234" count as one. The
                // search is linear over the kept rows, so the cost grows with the square of the
                // row count.
                val exists = contactsList.firstOrNull {
                    it.name == displayName &&
                            when (mimetype) {
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                                    PhoneNumberUtils.normalizeNumber(it.data) ==
                                            PhoneNumberUtils.normalizeNumber(data)
                                else -> it.data == data
                            }
                }

                // The first row in name order wins, so its id and thumbnail are the ones kept.
                if (exists == null) {
                    val contactItem = Contact(
                        id = id,
                        name = displayName!!,
                        data = data,
                        imageUrl = thumbnail
                    )
                    contactsList += contactItem
                }
            }
            close()
        }
        return contactsList
    }
}
