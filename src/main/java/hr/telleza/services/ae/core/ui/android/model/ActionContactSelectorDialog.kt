/*
 * Describes a contact-selector dialog: a title, cancel and multi-select flags, optional texts for
 * the message, search hint, placeholder and empty state, a key with an optional list of identifier
 * strings, and nested cancel and select actions. validate requires the title, the key and both
 * actions. writeToParcel and the Parcel constructor must agree field by field. Their order differs
 * from the declaration order: dialogTitle comes first and cancelable second.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class ActionContactSelectorDialog : ActionAbstract {
  /**
   * An object built with the no-argument constructor starts with cancelable true and allowMultiple
   * false; reading from a parcel replaces both with the stored values.
   */
  var cancelable: Boolean = true
  lateinit var dialogTitle: String
  var allowMultiple: Boolean = false
  var message: String? = null
  var searchHint: String? = null
  var searchPlaceholder: String? = null
  var emptyMessage: String? = null
  lateinit var identifierListKey: String
  var identifierList: List<String>? = null
  lateinit var cancelAction: ActionAbstract
  lateinit var selectAction: ActionAbstract

  val contactSelectorDialogTypeName: String = "ActionContactSelectorDialog"
  final override val typeName
    get() = contactSelectorDialogTypeName

  final override fun validate() {
    if(!this::dialogTitle.isInitialized) {
      throw RuntimeException("Required response field dialogTitle of type ActionContactSelectorDialog is missing")
    }
    if(!this::identifierListKey.isInitialized) {
      throw RuntimeException("Required response field identifierListKey of type ActionContactSelectorDialog is missing")
    }
    if(!this::cancelAction.isInitialized) {
      throw RuntimeException("Required response field cancelAction of type ActionContactSelectorDialog is missing")
    }
    if(!this::selectAction.isInitialized) {
      throw RuntimeException("Required response field selectAction of type ActionContactSelectorDialog is missing")
    }
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // dialogTitle is written before cancelable even though it is declared after it; the
    // constructor reads in this same order, so swapping on one side alone would shift every later
    // field.
    dest.writeString(dialogTitle)
    dest.writeBooleanCompat(cancelable)
    dest.writeBooleanCompat(allowMultiple)
    writeNullableString(message, dest)
    writeNullableString(searchHint, dest)
    writeNullableString(searchPlaceholder, dest)
    writeNullableString(emptyMessage, dest)
    dest.writeString(identifierListKey)
    val identifierListLocal = identifierList
    // The list is framed by its size, with -1 for null: ["a","b"] gives 2, "a", "b", and an empty
    // list gives 0 and reads back as an empty list, not null.
    dest.writeInt(if(identifierListLocal == null) -1 else identifierListLocal.size)
    identifierListLocal?.let {
      for (itCount in identifierListLocal) {
        dest.writeString(itCount)
      }
    }
    dest.writeDataObject(cancelAction)
    dest.writeDataObject(selectAction)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    dialogTitle = parcel.readNonNullString()
    cancelable = parcel.readBooleanCompat()
    allowMultiple = parcel.readBooleanCompat()
    message = parcel.readNullableString()
    searchHint = parcel.readNullableString()
    searchPlaceholder = parcel.readNullableString()
    emptyMessage = parcel.readNullableString()
    identifierListKey = parcel.readNonNullString()
    var x = parcel.readInt()


    if(x >= 0) {
      identifierList = mutableListOf<String>().also{
        for(i in 0 until x){
          // Each item was written with writeString from a non-null List<String>, so
          // readNonNullString matches it.
          it.add(parcel.readNonNullString())
        }
      }
    }
    // The two actions come last, cancelAction before selectAction, and each cast throws
    // ClassCastException if the stored object is not an ActionAbstract.
    cancelAction = parcel.readParcelableByClassName() as ActionAbstract
    selectAction = parcel.readParcelableByClassName() as ActionAbstract
  }

  final override fun toString(): String = "ActionContactSelectorDialog"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionContactSelectorDialog> = object : Parcelable.Creator<ActionContactSelectorDialog> {
      override fun createFromParcel(parcel: Parcel): ActionContactSelectorDialog = ActionContactSelectorDialog(parcel)
      override fun newArray(size: Int): Array<ActionContactSelectorDialog?> = arrayOfNulls(size)
    }
  }
}
