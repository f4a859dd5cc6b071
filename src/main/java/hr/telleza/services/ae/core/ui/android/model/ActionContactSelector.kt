/*
 * Describes a contact-selector action with a name key, an identifier key, an identifier type and a
 * nested selectAction, and carries them through an Android Parcel after the ActionAbstract data.
 * validate requires both keys and selectAction, while identifierType may be null.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class ActionContactSelector : ActionAbstract {
  lateinit var nameKey: String
  lateinit var identifierKey: String
  /**
   * This default applies only to the no-argument constructor; the Parcel constructor overwrites it
   * with whatever was read, so a written null stays null.
   */
  var identifierType: String? = "contactIdentifierType/phoneNumber"
  lateinit var selectAction: ActionAbstract

  val contactSelectorTypeName: String = "ActionContactSelector"
  final override val typeName
    get() = contactSelectorTypeName

  /**
   * Fields are checked in declaration order and the first unset one throws; identifierType is not
   * checked.
   */
  final override fun validate() {
    if(!this::nameKey.isInitialized) {
      throw RuntimeException("Required response field nameKey of type ActionContactSelector is missing")
    }
    if(!this::identifierKey.isInitialized) {
      throw RuntimeException("Required response field identifierKey of type ActionContactSelector is missing")
    }
    if(!this::selectAction.isInitialized) {
      throw RuntimeException("Required response field selectAction of type ActionContactSelector is missing")
    }
  }

  /**
   * The strings go out with plain writeString, and the reader takes them back with
   * readNonNullString (readString for the nullable identifierType) in this same order:
   * nameKey, identifierKey, identifierType, then selectAction.
   */
  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(nameKey)
    dest.writeString(identifierKey)
    dest.writeString(identifierType)
    dest.writeDataObject(selectAction)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    // The two keys are non-null String properties, so they are read back with readNonNullString.
    nameKey = parcel.readNonNullString()
    identifierKey = parcel.readNonNullString()
    identifierType = parcel.readString()
    // The cast throws ClassCastException if the object read back is not an ActionAbstract.
    selectAction = parcel.readParcelableByClassName() as ActionAbstract
  }

  final override fun toString(): String = "ActionContactSelector"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionContactSelector> = object : Parcelable.Creator<ActionContactSelector> {
      override fun createFromParcel(parcel: Parcel): ActionContactSelector = ActionContactSelector(parcel)
      override fun newArray(size: Int): Array<ActionContactSelector?> = arrayOfNulls(size)
    }
  }
}
