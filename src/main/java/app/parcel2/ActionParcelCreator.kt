/*
 * Rebuilds action objects from a Parcel, using a fixed index chosen at construction to pick one of
 * 30 action classes. createFromParcel and newArray each switch on that index through the same
 * table, so one creator instance always produces a single concrete class and arrays of it. Indices
 * 0 to 28 map to named classes, and every other value, negative or larger, falls to
 * ActionScreenAction. The caller's type argument T is never checked against the index.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionGroupValidatorUpdate
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.ActionMaps
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionNext
import hr.telleza.services.ae.core.android.model.ActionPasteValue
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionProxyPublic
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionQuit
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReset
import hr.telleza.services.ae.core.android.model.ActionReturnData
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.LogicAbstract

/**
 * Needed because both public methods cast a result to T; after erasure, a mismatched T only fails
 * where the caller uses the value.
 */
@Suppress("UNCHECKED_CAST")
class ActionParcelCreator<T>(val index: Int) : Parcelable.Creator<T> {

    /**
     * Delegates to create and casts the result to T without a check.
     */
    public override fun createFromParcel(parcel: Parcel): T = create(parcel) as T


    /**
     * Each branch except 10 passes the parcel to a constructor of that class that takes a Parcel.
     */
    private fun create(parcel: Parcel): Any {
        return when (index) {
            0 -> ActionCopyValue(parcel)
            1 -> ActionDelayed(parcel)
            2 -> ActionDisable(parcel)
            3 -> ActionDownload(parcel)
            4 -> ActionError(parcel)
            5 -> ActionGroupValidatorUpdate(parcel)
            6 -> ActionInitiateEmail(parcel)
            7 -> ActionInitiatePhone(parcel)
            8 -> ActionInitiateSMS(parcel)
            9 -> ActionLEOperation(parcel)
            // Index 10 builds the wrapper empty and then fills it with three sequential reads: the
            // action first, then the primary and secondary logic. Since a Parcel is read in order,
            // swapping these lines would give each field another field's data. A null action fails
            // the non-null cast.
            10 -> ActionLogicWrapper().apply {
                action = AppUtils.readParcelableByClassName(parcel) as ActionAbstract
                logicPrimary = AppUtils.readNullableParcelable(parcel) as LogicAbstract?
                logicSecondary = AppUtils.readNullableParcelable(parcel) as LogicAbstract?
            }
            11 -> ActionMaps(parcel)
            12 -> ActionMultiActions(parcel)
            13 -> ActionNavigate(parcel)
            14 -> ActionNavigateProtected(parcel)
            15 -> ActionNavigatePublic(parcel)
            16 -> ActionNavigateSigned(parcel)
            17 -> ActionNavigateStatic(parcel)
            18 -> ActionNext(parcel)
            19 -> ActionPasteValue(parcel)
            20 -> ActionPersist(parcel)
            21 -> ActionProxy(parcel)
            22 -> ActionProxyProtected(parcel)
            23 -> ActionProxyPublic(parcel)
            24 -> ActionProxySigned(parcel)
            25 -> ActionQuit(parcel)
            26 -> ActionRequest(parcel)
            27 -> ActionReset(parcel)
            28 -> ActionReturnData(parcel)
            else -> ActionScreenAction(parcel)
        }
    }

    public override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Must list the same index-to-class pairs as create, so index 12 gives an ActionMultiActions
     * from createFromParcel and also as the element type of newArray.
     */
    private fun arrays(size: Int): Array<out Any?> = when (index) {
        0 -> arrayOfNulls<ActionCopyValue>(size)
        1 -> arrayOfNulls<ActionDelayed>(size)
        2 -> arrayOfNulls<ActionDisable>(size)
        3 -> arrayOfNulls<ActionDownload>(size)
        4 -> arrayOfNulls<ActionError>(size)
        5 -> arrayOfNulls<ActionGroupValidatorUpdate>(size)
        6 -> arrayOfNulls<ActionInitiateEmail>(size)
        7 -> arrayOfNulls<ActionInitiatePhone>(size)
        8 -> arrayOfNulls<ActionInitiateSMS>(size)
        9 -> arrayOfNulls<ActionLEOperation>(size)
        // The arrays hold nulls of the requested size; size 0 gives an empty typed array.
        10 -> arrayOfNulls<ActionLogicWrapper>(size)
        11 -> arrayOfNulls<ActionMaps>(size)
        12 -> arrayOfNulls<ActionMultiActions>(size)
        13 -> arrayOfNulls<ActionNavigate>(size)
        14 -> arrayOfNulls<ActionNavigateProtected>(size)
        15 -> arrayOfNulls<ActionNavigatePublic>(size)
        16 -> arrayOfNulls<ActionNavigateSigned>(size)
        17 -> arrayOfNulls<ActionNavigateStatic>(size)
        18 -> arrayOfNulls<ActionNext>(size)
        19 -> arrayOfNulls<ActionPasteValue>(size)
        20 -> arrayOfNulls<ActionPersist>(size)
        21 -> arrayOfNulls<ActionProxy>(size)
        22 -> arrayOfNulls<ActionProxyProtected>(size)
        23 -> arrayOfNulls<ActionProxyPublic>(size)
        24 -> arrayOfNulls<ActionProxySigned>(size)
        25 -> arrayOfNulls<ActionQuit>(size)
        26 -> arrayOfNulls<ActionRequest>(size)
        27 -> arrayOfNulls<ActionReset>(size)
        28 -> arrayOfNulls<ActionReturnData>(size)
        else -> arrayOfNulls<ActionScreenAction>(size)
    }
}
