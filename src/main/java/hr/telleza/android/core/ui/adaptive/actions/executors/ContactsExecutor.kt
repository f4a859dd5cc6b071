/*
 * Lets the user pick one contact from the device's contact list and passes its display name and
 * its phone number or email address on to a follow-up action. execute builds a pick intent and
 * checks READ_CONTACTS, asking for it first if needed. Once the permission is in place it starts
 * the picker with request code 1354. Both answers come back through listeners set on the
 * ScreenManagerActivity. The permission listener either starts the picker or opens the
 * permission-denied screen. The result listener reads the chosen row and hands the pair to
 * handleAction. Each call replaces the listeners that an earlier call set on the activity.
 */
package hr.telleza.android.core.ui.adaptive.actions.executors

import app.adaptive.ScreenManagerActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.staticscreens.PermissionDeniedActivity
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelector
import app.action.AppUtils

/**
 * Executor responsible for selecting a contact from the native device contact list.
 * [ScreenManagerActivity] hosts the interface for starting activities for result - [Activity.startActivityForResult]
 * invocations require Android to answer with an [Activity.onActivityResult] event. Considering that,
 * it is available in the scope of this executor.
 *
 */
class ContactsExecutor {

    /**
     * Takes charge of verifying permission and opening the activity for picking a contact.
     *
     * When selection is finished, Android will send [Activity.RESULT_OK] if there is a positive case, or some other
     * value in the negative case.
     * Inspecting that and selected data is available by looking into the result Intent data.
     *
     * @param activity ScreenManagerActivity available to access function for activity result receiving.
     * @param action ActionContactSelector defining the action that was triggered.
     */
    fun execute(activity: ScreenManagerActivity, action: ActionContactSelector) {
        val intent = Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI)
        // The identifier type chooses the MIME type that the picker filters on: phone entries for
        // "contactIdentifierType/phoneNumber" and email entries for "contactIdentifierType/email".
        when (action.identifierType) {
            "contactIdentifierType/phoneNumber" -> {
                intent.type = CommonDataKinds.Phone.CONTENT_TYPE
            }
            "contactIdentifierType/email" -> {
                intent.type = CommonDataKinds.Email.CONTENT_TYPE
            }
            else -> {
                intent.type = null
            }
        }
        val permissionToCheck = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_CONTACTS
        )
        // Without the permission, the picker is not started here. It starts only after the user
        // grants the permission in the system dialog.
        if (permissionToCheck != PackageManager.PERMISSION_GRANTED) {
            // 4785: contacts permission request, 1354: contact selection request
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_CONTACTS),
                4785
            )
            // This listener is set right after the request, but the answer arrives later as a
            // callback, so the listener is in place by then. A denied request, or one with an
            // empty grantResults array, opens the permission-denied screen instead of the picker.
            activity.onRequestPermissionsResultListener = { requestCode, _, grantResults ->
                if (requestCode == 4785 && grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    activity.startActivityForResult(intent, 1354)
                } else {
                    // PermissionDeniedActivity gets its title, its label and its icon resource id
                    // through these three extras.
                    val i = Intent(activity, PermissionDeniedActivity::class.java)
                    i.putExtra("TITLE", activity.getString(R.string.common__title_permission_single))
                    i.putExtra("LABEL", activity.getString(R.string.common__lbl_permission_contacts))
                    i.putExtra("ICON_ID", R.drawable.img_template_beneficiary_empty)
                    activity.startActivity(
                        i
                    )
                }
            }
        } else {
            activity.startActivityForResult(intent, 1354)
        }

        // This listener is set after the picker has been started, which works because Android
        // delivers the result later. Only RESULT_OK answers for request 1354 that carry a non-null
        // data URI are handled, so cancelling the picker does nothing.
        activity.onActivityResultListener = onActivityResultListener@{ requestCode: Int, resultCode: Int, data: Intent? ->
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1354 && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val contentResolver = activity.contentResolver
                        // Each branch gives a two-element list with the name first and the
                        // identifier second. A failed query or read is printed and leaves its
                        // values null, and the follow-up action still runs with those nulls.
                        val results: List<String?> = when (action.identifierType) {
                            "contactIdentifierType/phoneNumber" -> {
                                var name: String? = null
                                var phone: String? = null
                                try {
                                    // The query uses the picked entry's own URI, and only the
                                    // cursor's first row is read.
                                    val cursor = contentResolver.query(
                                        uri,
                                        arrayOf(
                                            CommonDataKinds.Phone.DISPLAY_NAME,
                                            CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                            CommonDataKinds.Phone.NUMBER
                                        ),
                                        null,
                                        null,
                                        null
                                    )
                                    try {
                                        if (cursor != null && cursor.moveToFirst()) {
                                            var columnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
                                            name = cursor.getString(columnIndex)
                                            //data4 -> Phone.NORMALIZED_NUMBER
                                            columnIndex =
                                                cursor.getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER)
                                            // The normalized number is preferred. For example, if
                                            // it is null and NUMBER holds "091 234 5678", the
                                            // stored value becomes "0912345678" because the spaces
                                            // are removed.
                                            phone = cursor.getString(columnIndex)
                                            if (phone == null) {
                                                //data1 -> Phone.NUMBER
                                                columnIndex =
                                                    cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                                                phone =
                                                    cursor.getString(columnIndex).replace(
                                                        " ",
                                                        ""
                                                    )
                                            }
                                            try {
                                                cursor.close()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                listOf(name, phone)
                            }
                            "contactIdentifierType/email" -> {
                                var name: String? = null
                                var email: String? = null
                                try {
                                    val cursor = contentResolver.query(
                                        uri,
                                        arrayOf(
                                            CommonDataKinds.Email.DISPLAY_NAME,
                                            CommonDataKinds.Email.ADDRESS
                                        ),
                                        null,
                                        null,
                                        null
                                    )
                                    try {
                                        if (cursor != null && cursor.moveToFirst()) {
                                            //data4 -> Email.DISPLAY_NAME
                                            var columnIndex =
                                                cursor.getColumnIndex(CommonDataKinds.Email.DISPLAY_NAME)
                                            name = cursor.getString(columnIndex)
                                            // The email is read inside its own try, so a failure
                                            // here keeps the name that was already read.
                                            try {
                                                //data1 -> Email.ADDRESS
                                                columnIndex =
                                                    cursor.getColumnIndex(CommonDataKinds.Email.ADDRESS)
                                                email = cursor.getString(columnIndex)
                                                cursor.close()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                listOf(name, email)
                            }
                            else -> {
                                // Any other identifier type returns from the listener without
                                // running the follow-up action.
                                return@onActivityResultListener
                            }
                        }
                        var name: String? = results[0]
                        var identifier: String? = results[1]
                        val selectAction = action.selectAction
                        // The picked values are added to selectAction under the key names that the
                        // action gives, so the next action can read them.
                        AppUtils.addKeyValuePairs(
                            selectAction,
                            KeyValuePair(action.nameKey, name),
                            KeyValuePair(action.identifierKey, identifier)
                        )
                        // The select action now carries the contact's name and identifier, and the
                        // activity runs it.
                        activity.handleAction(selectAction)
                    }
                }
            }
        }
    }
}
