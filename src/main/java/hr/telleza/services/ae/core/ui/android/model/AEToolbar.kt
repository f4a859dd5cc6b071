/*
 * Holds toolbar content on top of AdaptiveElement, all of it optional: toolbar data, a title, a
 * list of key and styled-string pairs, a styled text, and an expanded flag that starts false.
 * writeToParcel and the Parcel constructor walk these fields in the same order after the base
 * data, so a change to one needs the same change to the other.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEToolbar : AdaptiveElement {
  var toolbarData: ToolbarData? = null
  var title: String? = null
  var styledPairs: List<KeyStyledStringPair>? = null
  var styledText: StyledString? = null
  var expanded: Boolean = false

  val toolbarTypeName: String = "AEToolbar"
  final override val typeName
    get() = toolbarTypeName

  /**
   * No field here is required, because each one starts as null or false.
   */
  final override fun validate() {
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeNullableDataObject(toolbarData)
    writeNullableString(title, dest)
    val styledPairsLocal = styledPairs
    // The list is framed by its size, with -1 standing for null; two pairs give 2 followed by two
    // objects, and the reader mirrors this at the x check.
    dest.writeInt(if(styledPairsLocal == null) -1 else styledPairsLocal.size)
    styledPairsLocal?.let {
      for (itCount in styledPairsLocal) {
        dest.writeDataObject(itCount)
      }
    }
    dest.writeNullableDataObject(styledText)
    // The flag is written last, so readBooleanCompat must stay the final read in the constructor.
    dest.writeBooleanCompat(expanded)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    toolbarData = parcel.readNullableParcelable()
    title = parcel.readNullableString()
    var x = parcel.readInt()


    if(x >= 0) {
      styledPairs = mutableListOf<KeyStyledStringPair>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as KeyStyledStringPair)
        }
      }
    }
    styledText = parcel.readNullableParcelable()
    expanded = parcel.readBooleanCompat()
  }

  final override fun toString(): String = "AEToolbar"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AEToolbar> = object : Parcelable.Creator<AEToolbar> {
      override fun createFromParcel(parcel: Parcel): AEToolbar = AEToolbar(parcel)
      override fun newArray(size: Int): Array<AEToolbar?> = arrayOfNulls(size)
    }
  }
}
