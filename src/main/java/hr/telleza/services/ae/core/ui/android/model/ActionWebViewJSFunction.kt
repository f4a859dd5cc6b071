/*
 * Wraps a single required function name as an action and sends it through a Parcel after the
 * ActionAbstract fields. The constructor reads it back in the same position. validate fails while
 * the name is unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.AppUtils

public open class ActionWebViewJSFunction : ActionAbstract {
  public constructor() {
  }
  public constructor(parcel : Parcel) : super(parcel) {
    functionName = AppUtils.readNonNullString(parcel)
  }
  final override fun validate() {
    if (!(::functionName.isInitialized)) throw RuntimeException("Required response field functionName of type ActionWebViewJSFunction is missing")
  }

  final override val typeName: String
    get() {
      return "ActionWebViewJSFunction"
    }

  /**
   * Because it is lateinit, an instance from the empty constructor holds no name until one is
   * assigned, and writeToParcel throws before then.
   */
  public lateinit var functionName: String

  final override fun writeToParcel(dest : Parcel, flags : Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(functionName)
  }

  final override fun toString() : String {
    return "ActionWebViewJSFunction"
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionWebViewJSFunction> = ModelCreator(15)
  }
}
