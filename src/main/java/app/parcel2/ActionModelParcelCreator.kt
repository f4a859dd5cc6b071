/*
 * Rebuilds parcelled model objects for one class, chosen by the integer given at construction, and
 * serves as the Parcelable.Creator for each of those classes. createFromParcel and newArray switch
 * on the same index, so index 0 gives ActionSetValues in both, and every index outside 0 to 28
 * falls to FileURL. Most classes read themselves through their Parcel constructor. AsyncGroupData,
 * BackStackNavigate, Constraint, EncryptionInfo, ErrorInfo and FetchData are filled field by field
 * here, so those reads must follow the exact order in which the data was written into the parcel.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.ActionSilent
import hr.telleza.services.ae.core.android.model.ActionSilentProtected
import hr.telleza.services.ae.core.android.model.ActionSilentPublic
import hr.telleza.services.ae.core.android.model.ActionTrigger
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.CenterYConstraintType
import hr.telleza.services.ae.core.android.model.CompareDataType
import hr.telleza.services.ae.core.android.model.CompareDataTypeDate
import hr.telleza.services.ae.core.android.model.CompareDataTypeNumber
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringAlphabetical
import hr.telleza.services.ae.core.android.model.CompareDataTypeStringLength
import hr.telleza.services.ae.core.android.model.Constraint
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.EncryptionInfo
import hr.telleza.services.ae.core.android.model.ErrorInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileAsset
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * The casts to T cannot be checked at run time because of type erasure, so a creator built with an
 * index that does not match T fails only where the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
class ActionModelParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T = create(source) as T

    /**
     * Each branch consumes bytes from the parcel's current position. Branches 16 and 22 use
     * no-argument constructors and read nothing, so for them the next read by the caller starts
     * where this one began.
     */
    private fun create(source: Parcel): Any {
        return when (type) {
            0 -> ActionSetValues(source)
            1 -> ActionShare(source)
            2 -> ActionSilent(source)
            3 -> ActionSilentProtected(source)
            4 -> ActionSilentPublic(source)
            5 -> ActionTrigger(source)
            6 -> ActionURI(source)
            7 -> ActionURL(source)
            8 -> ActionWithLogic(source)
            9 -> ActionWithSideActions(source)
            10 -> AdaptiveElement(source)
            11 -> AsyncGroupData().apply {
                // The element count comes first and that many items follow. A negative count reads
                // no items and leaves elements as the constructor set it, a count of 0 assigns an
                // empty list, and pairs is read right after in the same way.
                val elementsSize = source.readInt()
                if (elementsSize >= 0) elements = ArrayList<AdaptiveElement>().apply { var i = 0; while (i < elementsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
                val pairsSize = source.readInt()
                if (pairsSize >= 0) pairs = ArrayList<KeyValuePair>().apply { var i = 0; while (i < pairsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
                // The action is read last and may be null, so the writer has to put it after both
                // lists.
                action = AppUtils.readNullableParcelable(source) as ActionAbstract?
            }
            12 -> BackStackNavigate().apply {
                val screenNamesSize = source.readInt()
                // Screen names are read with readNonNullString, and clearStack follows the last
                // name, so the count must match exactly or the flag is read from the wrong bytes.
                if (screenNamesSize >= 0) screenNames = ArrayList<String>().apply { var i = 0; while (i < screenNamesSize) { this.add(AppUtils.readNonNullString(source)); i++ } }
                clearStack = AppUtils.readBooleanCompat(source)
            }
            13 -> BottomConstraintType(source)
            14 -> CenterXConstraintType(source)
            15 -> CenterYConstraintType(source)
            16 -> CompareDataType()
            17 -> CompareDataTypeDate(source)
            18 -> CompareDataTypeNumber(source)
            19 -> CompareDataTypeStringAlphabetical(source)
            20 -> CompareDataTypeStringLength(source)
            // The reads run in a fixed order: a constraint type resolved by class name, an
            // optional id, an optional value type, then an int flag. A flag of 0 makes
            // constraintValue null and reads no double; any other flag, say 1, is followed by a
            // double such as 2.5 that becomes the value.
            21 -> Constraint().apply {
                constraintType = AppUtils.readParcelableByClassName(source) as ConstraintType
                constraintId = AppUtils.readNullableString(source)
                valueType = AppUtils.readNullableParcelable(source) as ConstraintType?
                constraintValue = source.readInt().takeIf { it != 0 }?.let { source.readDouble() }
            }
            22 -> ConstraintType()
            23 -> EncryptionInfo().apply {
                // The four key names use non-null, nullable, nullable and non-null reads in that
                // order, then come the list of keys to encrypt, the algorithm and keySize.
                // Swapping any two reads shifts every later field.
                keyIdKey = AppUtils.readNonNullString(source)
                ivKey = AppUtils.readNullableString(source)
                saltKey = AppUtils.readNullableString(source)
                keyDataKey = AppUtils.readNonNullString(source)
                val keysToEncSize = source.readInt()
                // A negative count skips only keysToEnc; algorithm is still read next.
                if (keysToEncSize >= 0) keysToEnc = ArrayList<String>().apply { var i = 0; while (i < keysToEncSize) { this.add(AppUtils.readNonNullString(source)); i++ } }
                algorithm = AppUtils.readNonNullString(source)
                keySize = source.readInt()
            }
            // errors and warnings are two separate count-prefixed lists, so a negative count for
            // one skips only that list and the other is still read.
            24 -> ErrorInfo().apply {
                errorCode = AppUtils.readNullableString(source)
                val errorsSize = source.readInt()
                if (errorsSize >= 0) errors = ArrayList<KeyValuePair>().apply { var i = 0; while (i < errorsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
                val warningsSize = source.readInt()
                if (warningsSize >= 0) warnings = ArrayList<KeyValuePair>().apply { var i = 0; while (i < warningsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
            }
            25 -> FetchData().apply {
                // tag is read before the param count, and params keeps its constructor value when
                // the count is negative.
                tag = AppUtils.readNonNullString(source)
                val paramsSize = source.readInt()
                if (paramsSize >= 0) params = ArrayList<KeyValuePair>().apply { var i = 0; while (i < paramsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
            }
            // Index 28 is the last explicit case, and every other value reaches the else branch
            // and is read as FileURL.
            26 -> FileAsset(source)
            27 -> FileEmb(source)
            28 -> FileInfo(source)
            else -> FileURL(source)
        }
    }

    /**
     * Returns an array of size nulls, typed to the class that create builds for the same index.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * These branches mirror create one to one, so a class added to one list must be added at the
     * same index in the other.
     */
    private fun arrays(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<ActionSetValues>(size)
            1 -> arrayOfNulls<ActionShare>(size)
            2 -> arrayOfNulls<ActionSilent>(size)
            3 -> arrayOfNulls<ActionSilentProtected>(size)
            4 -> arrayOfNulls<ActionSilentPublic>(size)
            5 -> arrayOfNulls<ActionTrigger>(size)
            6 -> arrayOfNulls<ActionURI>(size)
            7 -> arrayOfNulls<ActionURL>(size)
            8 -> arrayOfNulls<ActionWithLogic>(size)
            9 -> arrayOfNulls<ActionWithSideActions>(size)
            10 -> arrayOfNulls<AdaptiveElement>(size)
            11 -> arrayOfNulls<AsyncGroupData>(size)
            12 -> arrayOfNulls<BackStackNavigate>(size)
            13 -> arrayOfNulls<BottomConstraintType>(size)
            14 -> arrayOfNulls<CenterXConstraintType>(size)
            15 -> arrayOfNulls<CenterYConstraintType>(size)
            16 -> arrayOfNulls<CompareDataType>(size)
            17 -> arrayOfNulls<CompareDataTypeDate>(size)
            18 -> arrayOfNulls<CompareDataTypeNumber>(size)
            19 -> arrayOfNulls<CompareDataTypeStringAlphabetical>(size)
            20 -> arrayOfNulls<CompareDataTypeStringLength>(size)
            21 -> arrayOfNulls<Constraint>(size)
            22 -> arrayOfNulls<ConstraintType>(size)
            23 -> arrayOfNulls<EncryptionInfo>(size)
            24 -> arrayOfNulls<ErrorInfo>(size)
            25 -> arrayOfNulls<FetchData>(size)
            26 -> arrayOfNulls<FileAsset>(size)
            27 -> arrayOfNulls<FileEmb>(size)
            28 -> arrayOfNulls<FileInfo>(size)
            else -> arrayOfNulls<FileURL>(size)
        }
    }
}
