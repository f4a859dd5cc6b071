@file:JvmName("AppExtensions")

package app.action

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal

// Receiver forms of the helpers of AppUtils.

fun Parcel.writeDataObject(value: Parcelable?) = AppUtils.writeDataObject(this, value)

fun Parcel.writeNullableDataObject(value: Parcelable?) = AppUtils.writeDataObject(this, value)

fun Parcel.writeNullableParcelable(value: Parcelable?) = AppUtils.writeDataObject(this, value)

fun <T> Parcel.readParcelableByClassName(): T = AppUtils.readParcelableByClassName(this)

fun <T> Parcel.readNullableParcelable(): T = AppUtils.readNullableParcelable(this)

fun <T> Parcel.readDataObject(): T = AppUtils.readParcelableByClassName(this)

fun <T> Parcel.readNullableDataObject(): T = AppUtils.readNullableParcelable(this)

fun String?.writeNullableString(dest: Parcel) = AppUtils.writeNullableString(this, dest)

fun Parcel.readNullableString(): String? = AppUtils.readNullableString(this)

fun Parcel.readNonNullString(): String = AppUtils.readNonNullString(this)

fun Parcel.writeBooleanCompat(value: Boolean) = AppUtils.writeBooleanCompat(this, value)

fun Parcel.readBooleanCompat(): Boolean = AppUtils.readBooleanCompat(this)

fun Parcel.writeNullableInt(value: Int?) = AppUtils.writeNullableInt(this, value)

fun Parcel.readNullableInt(): Int? = AppUtils.readNullableInt(this)

fun Parcel.writeBigDecimal(value: BigDecimal?) = AppUtils.writeBigDecimal(this, value)

fun Parcel.readBigDecimal(): BigDecimal = AppUtils.readBigDecimal(this)
fun <T> Parcel.readParcelable(): T = AppUtils.readParcelableByClassName(this)
fun Int.dpToPx(context: Context): Int = AppUtils.dpToPx(this, context)

fun ViewGroup.wrapGroup(): Sequence<View> = AppUtils.wrapGroup(this)
