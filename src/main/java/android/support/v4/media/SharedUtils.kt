/*
 * Small stateless helpers, each exposed as a JVM static method that does one step. The steps are
 * reading an interface from a parcel, integer, unsigned and float arithmetic, string assembly with
 * StringBuilder, filling sets, maps and event builders, and throwing when a value is non-null. The
 * methods share no state and none calls another. Several change the builder, set or map passed in,
 * so callers see the effect in their own objects.
 */
package android.support.v4.media

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f1_2

import events.EventBuilder
import model.Event
import app.secret.SecretString
import app.viewmodel2.MutableExtras

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.mlkit_common.zzbe
import com.google.android.gms.internal.mlkit_vision_barcode.zzdf
import com.google.android.gms.internal.mlkit_vision_common.zzad

import java.util.Locale

import kotlin.coroutines.CoroutineContext

public object SharedUtils {
    /**
     * Reads a strong binder at the parcel's current position and turns it into an IObjectWrapper
     * through Stub.asInterface.
     */
    @JvmStatic
    public fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
        val asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // Recycling hands the parcel back to the pool, so the caller must not read from or write
        // to it after this call.
        parcel.recycle()
        return asInterface
    }

    /**
     * Multiplying before dividing keeps precision, and integer division truncates toward zero. For
     * example, 640 * 3 = 1920, 1920 / 4 = 480, and 480 + 10 = 490. A maxZoom of 0 throws
     * ArithmeticException, and a large product wraps around Int.
     */
    @JvmStatic
    public fun scaleIntWithOffset(imageSize: Int, zoomRatio: Int, maxZoom: Int, minZoom: Int): Int {
        return imageSize * zoomRatio / maxZoom + minZoom
    }

    /**
     * toUInt reinterprets the bits, so a negative i wraps and the sum acts as a subtraction. For
     * example, 5u plus -1 becomes 5u + 4294967295u, which wraps to 4u.
     */
    @JvmStatic
    public fun addUnsignedInt(value: UInt, i: Int): UInt {
        return value + i.toUInt()
    }

    /**
     * Passes input to zza on a fresh zzad and sets the zzb() result as the builder's details
     * before building. The builder is changed in place.
     */
    @JvmStatic
    public fun buildVisionModel(input: Int, builder: EventBuilder): Event {
        val details = zzad()
        details.zza(input)
        builder.setDetails(details.zzb())
        return builder.build()
    }

    /**
     * Same steps as buildVisionModel, with a zzbe as the details source.
     */
    @JvmStatic
    public fun buildCommonModel(input: Int, setRequiredModels: EventBuilder): Event {
        val details = zzbe()
        details.zza(input)
        setRequiredModels.setDetails(details.zzb())
        return setRequiredModels.build()
    }

    /**
     * IntRange includes both ends, so (2, 4) yields 2, 3 and 4. A start greater than the end gives
     * an empty iterator.
     */
    @JvmStatic
    public fun intRangeIterator(startIndex: Int, endIndex: Int): IntIterator {
        return IntRange(startIndex, endIndex).iterator()
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending.
     */
    @JvmStatic
    public fun newStringBuilderThreeStrings(partA: String, partB: String, partC: String): StringBuilder {
        val stringBuilder = StringBuilder(partA)
        stringBuilder.append(partB)
        return stringBuilder.append(partC)
    }

    @JvmStatic
    public fun concatStrings(trackingStartStr: String, trackingEndStr: String): String {
        return trackingStartStr + trackingEndStr
    }

    /**
     * capacity only sizes the buffer and does not limit the length. For example, (16, "id=", 7)
     * gives "id=7". A negative capacity throws NegativeArraySizeException.
     */
    @JvmStatic
    public fun concatIntStringInt(capacity: Int, text: String, number: Int): String =
        java.lang.StringBuilder(capacity)
            .append(text)
            .append(number)
            .toString()

    @JvmStatic
    public fun newStringBuilderIntString(prefix: String, number: Int, suffix: String): StringBuilder =
        java.lang.StringBuilder(prefix)
            .append(number)
            .append(suffix)

    /**
     * Shifts value by offset, scales it and adds base. For example, value 5, offset 1, scale 2 and
     * base 10 give 10 + 4 * 2 = 18.
     */
    @JvmStatic
    public fun mapLinear(value: Float, offset: Float, scale: Float, base: Float): Float {
        return base + (value - offset) * scale
    }

    @JvmStatic
    public fun createViewModel(factory: f1_2, modelClass: Class<ViewModel>, extras: MutableExtras): ViewModel =
        factory.a(modelClass)

    /**
     * Lowercasing uses the device's default locale, so the stored key can differ by locale. The
     * set drops a key that is already present.
     */
    @JvmStatic
    public fun addLowercaseToSet(secret: SecretString, obfuscatedKeySet: HashSet<String>) {
        obfuscatedKeySet.add(secret.toString().lowercase(Locale.getDefault()))
    }

    /**
     * Returns normally only for null and throws ClassCastException for any non-null argument.
     */
    @JvmStatic
    public fun requireNullParcelable(parcelable: Parcelable?) {
        if (parcelable != null) {
            throw ClassCastException()
        }
    }

    /**
     * A null message is appended as the text "null". The result is the builder's whole content,
     * including anything appended before this call.
     */
    @JvmStatic
    public fun appendExceptionMessage(exception: Exception, stringBuilder: StringBuilder): String {
        stringBuilder.append(exception.message)
        return stringBuilder.toString()
    }

    @JvmStatic
    public fun buildBarcodeModel(input: Int, setRequiredModels: EventBuilder): Event {
        val details = zzdf()
        details.zza(input)
        setRequiredModels.setDetails(details.zzb())
        return setRequiredModels.build()
    }

    /**
     * For example, ("a", 1, "-", 2, "z") builds "a1-2z".
     */
    @JvmStatic
    public fun newStringBuilderMixed(prefix: String, firstNumber: Int, middle: String, secondNumber: Int, suffix: String): StringBuilder =
        java.lang.StringBuilder(prefix)
            .append(firstNumber)
            .append(middle)
            .append(secondNumber)
            .append(suffix)

    @JvmStatic
    public fun concatStringInt(prefix: String, number: Int): String =
        java.lang.StringBuilder(prefix).append(number).toString()

    /**
     * For example, (32, "w=", 10, ",h=", 20) gives "w=10,h=20".
     */
    @JvmStatic
    public fun concatMixedFive(capacity: Int, first: String, firstNumber: Int, second: String, secondNumber: Int): String {
        return java.lang.StringBuilder(capacity)
            .append(first)
            .append(firstNumber)
            .append(second)
            .append(secondNumber)
            .toString()
    }

    @JvmStatic
    public fun newStringBuilder(text: String): StringBuilder = java.lang.StringBuilder().append(text)

    /**
     * For example, ("start ", 120, " ms") gives "start 120 ms".
     */
    @JvmStatic
    public fun concatStringIntString(trackingStartStr: String, timeToFirstReading: Int, trackingEndStr: String): String {
        return java.lang.StringBuilder(trackingStartStr)
            .append(timeToFirstReading).append(trackingEndStr)
            .toString()
    }

    /**
     * Appends to the caller's builder in place and returns all of its content. For example, a
     * builder holding "x" plus "a", "b", "c" returns "xabc".
     */
    @JvmStatic
    public fun appendThreeStrings(stringBuilder: StringBuilder, first: String, second: String, third: String): String {
        val stringBuilder1 = stringBuilder.append(first)
        stringBuilder1.append(second)
        stringBuilder1.append(third)
        return stringBuilder1.toString()
    }

    /**
     * Equal strings collapse in the set, so between one and four entries may be added.
     */
    @JvmStatic
    public fun addFourStringsToSet(obfuscatedKeySet: HashSet<String>, sqlCreateTable: String, instanceId: String, driverName: String, driverVersion: String) {
        obfuscatedKeySet.add(sqlCreateTable)
        obfuscatedKeySet.add(instanceId)
        obfuscatedKeySet.add(driverName)
        obfuscatedKeySet.add(driverVersion)
    }

    /**
     * Same rule as requireNullParcelable, for any object.
     */
    @JvmStatic
    public fun requireNullObject(`object`: Any?) {
        if (`object` != null) {
            throw ClassCastException()
        }
    }

    /**
     * Replaces any value already stored under key. The returned list is the stored instance, so
     * items added to it show up through the map.
     */
    @JvmStatic
    public fun putNewList(hashMap: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        var arrayList: ArrayList<Any?> = ArrayList<Any?>()
        hashMap[key] = arrayList
        return arrayList
    }

    /**
     * Pairs each string key with the Int argument given before it: sqlCreateTable gets instanceId,
     * sqlUpgradeTable gets driverVersion, and so on. If two keys are equal, the later put wins.
     */
    @JvmStatic
    public fun putFourEntries(instanceId: Int, driverName: HashMap<String, Int>, sqlCreateTable: String, driverVersion: Int, sqlUpgradeTable: String, sqlMergeVersions: Int, sqlDowngradeTables: String, sqlRemoveUnusedAehdTables: Int, sqlRemoveVersionCodeColumn: String) {
        driverName[sqlCreateTable] = instanceId
        driverName[sqlUpgradeTable] = driverVersion
        driverName[sqlDowngradeTables] = sqlMergeVersions
        driverName[sqlRemoveVersionCodeColumn] = sqlRemoveUnusedAehdTables
    }

    /**
     * Works like appendThreeStrings with a fourth part, returning the builder's full content.
     */
    @JvmStatic
    public fun appendFourStrings(stringBuilder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
        val stringBuilder1 = stringBuilder.append(first)
        stringBuilder1.append(second)
        stringBuilder1.append(third)
        stringBuilder1.append(fourth)
        return stringBuilder1.toString()
    }

    /**
     * Same appends as appendFourStrings, but returns nothing, so the caller reads the result from
     * its own builder.
     */
    @JvmStatic
    public fun appendFourStringsVoid(stringBuilder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        val stringBuilder1 = stringBuilder.append(first)
        stringBuilder1.append(second)
        stringBuilder1.append(third)
        stringBuilder1.append(fourth)
    }

    /**
     * Same null-only rule, for a coroutine context element.
     */
    @JvmStatic
    public fun requireNullElement(element: CoroutineContext.Element?) {
        if (element != null) {
            throw ClassCastException()
        }
    }
}
