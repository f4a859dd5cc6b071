/*
 * Holds a slider's required list of items and its optional list of marks on top of
 * AEInteractiveValue, and copies both through an Android Parcel. Each list goes out as a count
 * followed by that many objects. The Parcel constructor reads them back in the same order, after
 * the base data.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AESlider : AEInteractiveValue {
  lateinit var values: List<SliderItem>
  var marks: List<SliderMark>? = null

  val sliderTypeName: String = "AESlider"
  final override val typeName
    get() = sliderTypeName

  final override fun validate() {
    super.validate()
    if(!this::values.isInitialized) {
      throw RuntimeException("Required response field values of type AESlider is missing")
    }
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    val valuesLocal = values
    dest.writeInt(valuesLocal.size)
    for (itCount in valuesLocal) {
      dest.writeDataObject(itCount)
    }
    val marksLocal = marks
    // A null marks list is written as the count -1 with no objects, and an empty one as 0, so the
    // two stay apart on reading: -1 leaves marks null and 0 gives an empty list.
    dest.writeInt(if(marksLocal == null) -1 else marksLocal.size)
    marksLocal?.let {
      for (itCount in marksLocal) {
        dest.writeDataObject(itCount)
      }
    }
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    var x = parcel.readInt()


    // values is always written with a size of zero or more; a negative count would leave it unset,
    // and validate would then throw.
    if(x >= 0) {
      values = mutableListOf<SliderItem>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as SliderItem)
        }
      }
    }
    x = parcel.readInt()


    if(x >= 0) {
      marks = mutableListOf<SliderMark>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as SliderMark)
        }
      }
    }
  }

  final override fun toString(): String = "AESlider"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AESlider> = object : Parcelable.Creator<AESlider> {
      override fun createFromParcel(parcel: Parcel): AESlider = AESlider(parcel)
      override fun newArray(size: Int): Array<AESlider?> = arrayOfNulls(size)
    }
  }
}
