/*
 * Bundles an optional hint, name, visibility and enabled logic, a main action, a list of
 * ActionLogicWrapper items and a layout element. Every field is nullable. writeToParcel writes
 * them in one fixed order that a reader must mirror exactly.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.LogicAbstract

open class SearchData : DataObject {
    /**
     * All fields default to null, so an object built with no assignments still writes without
     * throwing.
     */
    var hint: String? = null
    var visibilityLogic: LogicAbstract? = null
    var enabledLogic: LogicAbstract? = null
    var action: ActionAbstract? = null
    var name: String? = null
    var actions: List<ActionLogicWrapper>? = null
    var layout: AdaptiveElement? = null

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        AppUtils.writeNullableString(hint, dest)
        AppUtils.writeNullableDataObject(dest, visibilityLogic)
        AppUtils.writeNullableDataObject(dest, enabledLogic)
        AppUtils.writeNullableDataObject(dest, action)
        AppUtils.writeNullableString(name, dest)
        // null writes -1, an empty list writes 0, and n wrappers write n followed by each wrapper
        // in list order.
        dest.writeInt(if (actions == null) -1 else actions!!.size)
        if (actions != null) {
            for (wrapper: ActionLogicWrapper in actions!!) {
                AppUtils.writeDataObject(dest, wrapper)
            }
        }
        AppUtils.writeNullableDataObject(dest, layout)
    }

    final override fun toString(): String {
        return "SearchData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchData> = ModelCreator2(29)
    }
}
