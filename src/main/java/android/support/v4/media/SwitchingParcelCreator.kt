/*
 * Builds parcelable objects, and arrays of them, for the class chosen by the type fixed when the
 * creator is made. createFromParcel either hands the parcel to a class's parcel constructor or
 * reads the fields itself in a fixed order, then casts the result to T. newArray makes a
 * null-filled array whose element class matches that same type. Types 18 to 28 each have a branch,
 * and any other type fails in both methods with IllegalStateException.
 */
package android.support.v4.media

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import hr.telleza.android.ae.core.actions.refresh.ActionNavigateProtectedRefresh
import hr.telleza.android.ae.core.actions.refresh.ActionNavigatePublicRefresh
import hr.telleza.android.ae.core.actions.refresh.ActionNavigateRefresh
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.styledstring.node.RoundedBackgroundSpan
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.ActionAsyncResponse
import hr.telleza.android.core.ui.deeplink.DeepLink
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.extended.LEAdaptiveElementEx
import hr.telleza.android.core.ui.mtoken.AuthenticationRequest
import hr.telleza.android.evneren.FatParcelable
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * One creator serves many classes, chosen by type. createFromParcel and newArray must map each
 * type to the same class. Library classes (media, activity results, navigation, messaging, charts,
 * badges) and InitRecoveryNotificationPayload (type 29) are read by their own CREATOR, not here,
 * so no other type has a class.
 */
@Suppress("UNCHECKED_CAST")
public class SwitchingParcelCreator<T>(@JvmField public val type: Int) : Parcelable.Creator<T> {
    /**
     * The cast to T is unchecked. A type that does not match T surfaces as ClassCastException only
     * where the caller uses the result.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    private fun create(parcel: Parcel): Any? {
        return when (type) {
            18 -> ActionNavigateProtectedRefresh(parcel)
            19 -> ActionNavigatePublicRefresh(parcel)
            20 -> ActionNavigateRefresh(parcel)
            // Reads the fields in the order they were written: a manager resolved by class name,
            // an int, then a nullable action. Changing this order misreads every later field.
            21 -> {
                val aEScreenManager = AppUtils.readParcelableByClassName(parcel) as AEScreenManager
                val readInt = parcel.readInt()
                val actionNavigate = AppUtils.readNullableParcelable(parcel) as ActionNavigate?
                AEScreenData(aEScreenManager, readInt, actionNavigate)
            }
            // The first two ints go to the constructor, and the next two set the span bounds after
            // construction.
            22 -> {
                val firstValue = parcel.readInt()
                val secondValue = parcel.readInt()
                RoundedBackgroundSpan(firstValue, secondValue).apply {
                    spanStart = parcel.readInt()
                    spanEnd = parcel.readInt()
                }
            }
            // Reads three strings, a count, then that many parcelables with DeepLink's class
            // loader. A null first or second string makes !! throw NullPointerException. A
            // negative count makes the ArrayList constructor throw IllegalArgumentException.
            24 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                val parcelableCount = parcel.readInt()
                val arrayList = ArrayList<Parcelable?>(parcelableCount)
                for (i in 0..<parcelableCount) {
                    val parcelable =
                        parcel.readParcelable<Parcelable?>(DeepLink::class.java.getClassLoader())
                    arrayList.add(parcelable)
                }
                DeepLink(firstString!!, secondString!!, arrayList as ArrayList<KeyValuePair>, thirdString)
            }
            // Two required strings, one nullable string, then an int where any nonzero value means
            // true.
            27 -> AuthenticationRequest(
                parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                parcel.readInt() != 0
            )
            // Types 23, 25, 26 and 28 read themselves through constructors that take the parcel.
            23 -> ActionAsyncResponse(parcel)
            25 -> ActionListSelectorDialogEx(parcel)
            26 -> LEAdaptiveElementEx(parcel)
            28 -> FatParcelable(parcel)
            else -> error("No parcelable of type $type")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Each branch must name the same class as the matching branch in create. The array's runtime
     * element class is that concrete class, not Object.
     */
    private fun arrays(size: Int): Array<Any?> {
        return when (type) {
            18 -> arrayOfNulls<ActionNavigateProtectedRefresh>(size)
            19 -> arrayOfNulls<ActionNavigatePublicRefresh>(size)
            20 -> arrayOfNulls<ActionNavigateRefresh>(size)
            21 -> arrayOfNulls<AEScreenData>(size)
            22 -> arrayOfNulls<RoundedBackgroundSpan>(size)
            24 -> arrayOfNulls<DeepLink>(size)
            27 -> arrayOfNulls<AuthenticationRequest>(size)
            23 -> arrayOfNulls<ActionAsyncResponse>(size)
            25 -> arrayOfNulls<ActionListSelectorDialogEx>(size)
            26 -> arrayOfNulls<LEAdaptiveElementEx>(size)
            28 -> arrayOfNulls<FatParcelable>(size)
            else -> error("No parcelable of type $type")
        } as Array<Any?>
    }
}
