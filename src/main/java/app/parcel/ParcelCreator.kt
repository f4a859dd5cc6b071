/*
 * A single Parcelable.Creator serves many parcelable types, selected by an integer type code.
 * createFromParcel and newArray switch on the same code, so both tables must keep the same
 * numbering. Codes 0 to 28 map to specific classes, and any other code falls back to
 * ActionCopyText. Most types rebuild themselves through a Parcel constructor; code 22 instead
 * fills an AEScreenManager field by field, in an order that must mirror how it was written. The
 * casts to T hold only when the creator's type parameter agrees with its code.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.SendFileStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFileUrl
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBUser
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction
import hr.telleza.services.ae.core.android.model.AEDecoratorSystemActions
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.AbstractPair
import hr.telleza.services.ae.core.android.model.ActionAEReplace
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionBroadcast
import hr.telleza.services.ae.core.android.model.ActionCloseApplication
import hr.telleza.services.ae.core.android.model.ActionCopyText
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * T is erased at runtime, so a creator whose T disagrees with its code does not fail here but with
 * a ClassCastException where the result is used as T.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
	
	override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

	
	private fun create(parcel: Parcel): Any = when (type) {
		0 -> SendFileStatus(parcel)
		1 -> VBFile(parcel)
		2 -> VBFileUrl(parcel)
		3 -> VBFolderFile(parcel)
		4 -> VBUser(parcel)
		5 -> AEBroadcastReceiver(parcel)
		6 -> AEDecorator(parcel)
		7 -> AEDecoratorAction(parcel)
		8 -> AEDecoratorConstraint(parcel)
		9 -> AEDecoratorLongClickAction(parcel)
		10 -> AEDecoratorSystemActions(parcel)
		11 -> AEGroupAbstract(parcel)
		12 -> AEGroupAsync(parcel)
		13 -> AEGroupAsyncProtected(parcel)
		14 -> AEGroupAsyncPublic(parcel)
		15 -> AEGroupConstraint(parcel)
		16 -> AEGroupHorizontal(parcel)
		17 -> AEGroupValidator(parcel)
		18 -> AEGroupVertical(parcel)
		19 -> AEInteractive(parcel)
		20 -> AEInteractiveValue(parcel)
		21 -> AEScreenAbstract(parcel)
		// Reading order is: screen count, screens, property count, properties, keepStack,
		// navigation, action. Changing it shifts every later read out of place.
		22 -> AEScreenManager().apply {
			// a negative count leaves the list unset
			val screenCount = parcel.readInt()
			if (screenCount >= 0) {
				screens = mutableListOf<AEScreenAbstract>()
				var index = 0
				// Example: a count of 2 reads two AEScreenAbstract entries by class name, while a
				// count of 0 leaves an empty list rather than null.
				while (index < screenCount) {
					(screens as MutableList<AEScreenAbstract>).add(AppUtils.readParcelableByClassName(parcel)); index++
				}
			}
			
			val propertyCount = parcel.readInt()
			// Properties use the same count-then-items layout, with each entry read by class name
			// as a KeyValuePair.
			if (propertyCount >= 0) {
				properties = mutableListOf<KeyValuePair>()
				var index = 0
				while (index < propertyCount) {
					(properties as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); index++
				}
			}
			
			keepStack = AppUtils.readBooleanCompat(parcel)
			// navigation and action may each be null, but a non-null object of another type fails
			// these casts.
			navigation = AppUtils.readNullableParcelable(parcel) as BackStackNavigate?
			action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
		}
		23 -> AbstractPair(parcel)
		24 -> ActionAEReplace(parcel)
		25 -> ActionAbstract(parcel)
		26 -> ActionBack(parcel)
		27 -> ActionBroadcast(parcel)
		28 -> ActionCloseApplication(parcel)
		else -> ActionCopyText(parcel)
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

	/**
	 * Arrays are created with the concrete element class, so newArray returns an array whose
	 * runtime type matches the code. For example, code 4 with size 3 gives a VBUser array of three
	 * nulls. The outer cast only fits the shared return type.
	 */
	private fun arrays(size: Int): Array<Any?> = (when (type) {
		0 -> arrayOfNulls<SendFileStatus>(size)
		1 -> arrayOfNulls<VBFile>(size)
		2 -> arrayOfNulls<VBFileUrl>(size)
		3 -> arrayOfNulls<VBFolderFile>(size)
		4 -> arrayOfNulls<VBUser>(size)
		5 -> arrayOfNulls<AEBroadcastReceiver>(size)
		6 -> arrayOfNulls<AEDecorator>(size)
		7 -> arrayOfNulls<AEDecoratorAction>(size)
		8 -> arrayOfNulls<AEDecoratorConstraint>(size)
		9 -> arrayOfNulls<AEDecoratorLongClickAction>(size)
		10 -> arrayOfNulls<AEDecoratorSystemActions>(size)
		11 -> arrayOfNulls<AEGroupAbstract>(size)
		12 -> arrayOfNulls<AEGroupAsync>(size)
		13 -> arrayOfNulls<AEGroupAsyncProtected>(size)
		14 -> arrayOfNulls<AEGroupAsyncPublic>(size)
		15 -> arrayOfNulls<AEGroupConstraint>(size)
		16 -> arrayOfNulls<AEGroupHorizontal>(size)
		17 -> arrayOfNulls<AEGroupValidator>(size)
		18 -> arrayOfNulls<AEGroupVertical>(size)
		19 -> arrayOfNulls<AEInteractive>(size)
		20 -> arrayOfNulls<AEInteractiveValue>(size)
		21 -> arrayOfNulls<AEScreenAbstract>(size)
		22 -> arrayOfNulls<AEScreenManager>(size)
		23 -> arrayOfNulls<AbstractPair>(size)
		24 -> arrayOfNulls<ActionAEReplace>(size)
		25 -> arrayOfNulls<ActionAbstract>(size)
		26 -> arrayOfNulls<ActionBack>(size)
		27 -> arrayOfNulls<ActionBroadcast>(size)
		28 -> arrayOfNulls<ActionCloseApplication>(size)
		else -> arrayOfNulls<ActionCopyText>(size)
	}) as Array<Any?>
	
}
