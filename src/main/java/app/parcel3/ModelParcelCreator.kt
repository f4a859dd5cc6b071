/*
 * Rebuilds UI model objects from an Android Parcel through a single Parcelable.Creator class,
 * where the integer type picks which model to build. createFromParcel and newArray both switch on
 * that same number, so each type pairs one model with arrays of that model, and any number outside
 * 0 to 28 falls back to IntPair. Some models read themselves through a constructor that takes the
 * Parcel. The rest are created empty and have their properties filled one by one in a fixed read
 * order. Lists are stored as an int count followed by that many entries, and a negative count
 * leaves the list property unset.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils.readBigDecimal
import app.action.readBigDecimal
import app.action.AppUtils.readBooleanCompat
import app.action.readBooleanCompat
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableString
import app.action.readNullableString
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName

import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.ChartDataSeries
import hr.telleza.services.ae.core.ui.android.model.ChartLegend
import hr.telleza.services.ae.core.ui.android.model.ChartLegendItem
import hr.telleza.services.ae.core.ui.android.model.ChartPeriod
import hr.telleza.services.ae.core.ui.android.model.ColorGradient
import hr.telleza.services.ae.core.ui.android.model.ColumnChartData
import hr.telleza.services.ae.core.ui.android.model.ColumnData
import hr.telleza.services.ae.core.ui.android.model.ColumnGroupData
import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData
import hr.telleza.services.ae.core.ui.android.model.ConfigurableButtonStyle
import hr.telleza.services.ae.core.ui.android.model.CornerRadius
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import hr.telleza.services.ae.core.ui.android.model.Currency
import hr.telleza.services.ae.core.ui.android.model.CurrencySpec
import hr.telleza.services.ae.core.ui.android.model.DeepLinkHandler
import hr.telleza.services.ae.core.ui.android.model.DialogDataPIN
import hr.telleza.services.ae.core.ui.android.model.DigitalWalletDataAbstract
import hr.telleza.services.ae.core.ui.android.model.ElementValidityData
import hr.telleza.services.ae.core.ui.android.model.EventTrackData
import hr.telleza.services.ae.core.ui.android.model.ExchangeCurrency
import hr.telleza.services.ae.core.ui.android.model.ExchangeRateData
import hr.telleza.services.ae.core.ui.android.model.FormattedDate
import hr.telleza.services.ae.core.ui.android.model.GooglePayPushTokenizationData
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData
import hr.telleza.services.ae.core.ui.android.model.HorizontalColumnChartData
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData
import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem
import hr.telleza.services.ae.core.ui.android.model.ImgFilterNotificationBadge
import hr.telleza.services.ae.core.ui.android.model.IntPair
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint


import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

/**
 * Unchecked casts are suppressed because T is erased at runtime. The caller must pair each type
 * number with the matching T; a mismatch is not caught here and only shows up as a
 * ClassCastException where the result is first used as T.
 */
@Suppress("UNCHECKED_CAST")
class ModelParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    /**
     * Delegates to create and casts its untyped result to T.
     */
    override fun createFromParcel(source: Parcel): T = create(source) as T

    /**
     * Parcel carries no field names, so each branch must read exactly the values that were
     * written, in the same order and with the same encodings. Reading one value too many or too
     * few shifts every later read, including those of any enclosing object being read from the
     * same parcel.
     */
    private fun create(source: Parcel): Any {
        when (type) {
            0 -> return ChartData(source)
            // The instance is created empty and filled inside apply, and apply returns that same
            // instance once every read is done.
            1 -> return ChartDataSeries().apply {
                startDate = readNonNullString(source)
                // A negative count leaves the list unset.
                val intCount = source.readInt()
                // A count of zero still creates an empty list, so empty and unset stay distinct.
                // For example, count 3 reads three ints into valuesDateOffsets, while count -1
                // reads nothing and leaves the property as the constructor set it.
                if (intCount >= 0) {
                    valuesDateOffsets = ArrayList()
                    repeat(intCount) {
                        (valuesDateOffsets as MutableList<Number>).add(source.readInt())
                    }
                }
                // This second count is independent of the first, so the offsets list and the
                // values list may differ in length.
                val decimalCount = source.readInt()
                if (decimalCount >= 0) {
                    values = ArrayList()
                    // Each decimal is asserted non-null with !!, so a null from readBigDecimal
                    // throws NullPointerException and aborts reading the whole object.
                    repeat(decimalCount) {
                        (values as MutableList<BigDecimal>).add(readBigDecimal(source)!!)
                    }
                }
                // The four scalar fields come after both lists, so a wrong list count above would
                // make these reads pick up list data instead.
                amountFormat = readParcelableByClassName(source)
                label = readNullableString(source)
                color = readNonNullString(source)
                backgroundColor = readNonNullString(source)
            }
            2 -> return ChartLegend().apply {
                title = readParcelableByClassName(source)
                // Uses the same count-then-entries layout as the series lists, with each legend
                // item read by class name.
                val count = source.readInt()
                if (count >= 0) {
                    items = ArrayList()
                    repeat(count) {
                        (items as MutableList<ChartLegendItem>).add(readParcelableByClassName(source))
                    }
                }
            }
            3 -> return ChartLegendItem().apply {
                color = readNonNullString(source)
                label = readParcelableByClassName(source)
            }
            4 -> return ChartPeriod().apply {
                label = readNonNullString(source)
                // A negative count leaves additionalFetchData unset after label has already been
                // read.
                val count = source.readInt()
                if (count >= 0) {
                    additionalFetchData = ArrayList()
                    repeat(count) {
                        (additionalFetchData as MutableList<KeyValuePair>).add(readParcelableByClassName(source))
                    }
                }
            }
            // The two opacities are read as raw ints, and the visibility flag comes last.
            5 -> return ColorGradient().apply {
                startColor = readNonNullString(source)
                endColor = readNullableString(source)
                startOpacity = source.readInt()
                endOpacity = source.readInt()
                visible = readBooleanCompat(source)
            }
            // ColumnChartData defines its own parcel layout in its Parcel constructor, as do the
            // other branches that pass source straight to a constructor.
            6 -> return ColumnChartData(source)
            7 -> {
                return ColumnData().apply {
                    // A column carries only its sections list, so its entire encoding is the count
                    // plus that many section entries.
                    val count = source.readInt()
                    if (count >= 0) {
                        sections = ArrayList()
                        repeat(count) {
                            (sections as MutableList<ColumnSectionData>).add(readParcelableByClassName(source))
                        }
                    }
                }
            }
            8 -> return ColumnGroupData().apply {
                // The columns list comes first. With a negative count, the next read is
                // bubbleLabel.
                val count = source.readInt()
                if (count >= 0) {
                    columns = ArrayList()
                    repeat(count) {
                        (columns as MutableList<ColumnData>).add(readParcelableByClassName(source))
                    }
                }
                bubbleLabel = readParcelableByClassName(source)
                label = readNonNullString(source)
                valueLabel = readNullableParcelable(source)
                footerLabel = readNullableParcelable(source)
            }
            9 -> return ColumnSectionData().apply {
                // value is asserted non-null like the series decimals, so a null here also ends
                // the read with NullPointerException.
                value = readBigDecimal(source)!!
                color = readNonNullString(source)
                caption = readNullableString(source)
                note = readNullableParcelable(source)
            }
            10 -> return ConfigurableButtonStyle(source)
            11 -> return CornerRadius().apply {
                // The radius is one int, followed by four booleans that say which corners it
                // applies to, in the order top-left, top-right, bottom-right, bottom-left.
                radius = source.readInt()
                topLeft = readBooleanCompat(source)
                topRight = readBooleanCompat(source)
                bottomRight = readBooleanCompat(source)
                bottomLeft = readBooleanCompat(source)
            }
            12 -> return CountryDigest().apply {
                countryId = readNonNullString(source)
                digest = readNonNullString(source)
            }
            13 -> return Currency().apply {
                name = readNullableString(source)
                code = readNonNullString(source)
            }
            14 -> return CurrencySpec().apply {
                id = readNonNullString(source)
                format = readParcelableByClassName(source)
                // The constraints list sits between format and description, so its count is the
                // third value read for a CurrencySpec.
                val count = source.readInt()
                if (count >= 0) {
                    constraints = ArrayList()
                    repeat(count) {
                        (constraints as MutableList<ValueConstraint>).add(readParcelableByClassName(source))
                    }
                }
                description = readNullableString(source)
                flag = readParcelableByClassName(source)
                action = readNullableParcelable(source)
            }
            15 -> return DeepLinkHandler().apply {
                urlPattern = readNonNullString(source)
                action = readParcelableByClassName(source)
                title = readNullableString(source)
                enabled = readBooleanCompat(source)
            }
            // Nine values are read in this order, mixing nullable and non-null strings, so the
            // writer must match both the order and the nullability of each one.
            16 -> return DialogDataPIN().apply {
                headerText = readNullableString(source)
                descriptionText = readNullableString(source)
                signingMethodKey = readNonNullString(source)
                dialogTitle = readNonNullString(source)
                dialogButton = readNonNullString(source)
                pinInputLabel = readNonNullString(source)
                pinHelpText = readNullableString(source)
                toolbar = readNullableParcelable(source)
                closable = readBooleanCompat(source)
            }
            17 -> return DigitalWalletDataAbstract(source)
            18 -> {
                return ElementValidityData().apply {
                    // The validity flag is read before the text and the optional action.
                    valid = readBooleanCompat(source)
                    validityText = readNullableString(source)
                    action = readNullableParcelable(source)
                }
            }
            19 -> return EventTrackData(source)
            20 -> {
                return ExchangeCurrency().apply {
                    currency = readNonNullString(source)
                    displayName = readNullableParcelable(source)
                    flag = readParcelableByClassName(source)
                    amountFormat = readNullableParcelable(source)
                    // defaultValue is read as a double before the rates count, so the count is the
                    // fifth value read after the four object fields.
                    defaultValue = source.readDouble()
                    val count = source.readInt()
                    if (count >= 0) {
                        rates = ArrayList()
                        repeat(count) {
                            (rates as MutableList<ExchangeRateData>).add(readParcelableByClassName(source))
                        }
                    }
                }
            }
            21 -> {
                return ExchangeRateData().apply {
                    counterCurrency = readNonNullString(source)
                    // The multiplier is read as a raw double with no presence flag, so it can
                    // never be null.
                    multiplier = source.readDouble()
                }
            }
            22 -> {
                return FormattedDate().apply {
                    // The date is stored as an int presence flag followed by epoch milliseconds. A
                    // flag of 0 yields null and consumes no long. Any nonzero flag reads the long,
                    // so flag and long must be written together.
                    date = if (source.readInt() != 0) Date(source.readLong()) else null
                    day = readParcelableByClassName(source)
                    month = readParcelableByClassName(source)
                }
            }
            23 -> return GooglePayPushTokenizationData(source)
            24 -> return GooglePayWalletData(source)
            25 -> return HorizontalColumnChartData(source)
            26 -> return HorizontalProgressChartData(source)
            // The two required parcelables are read by class name and the two optional ones
            // through readNullableParcelable, in the field order shown.
            27 -> return IconSelectorItem().apply {
                id = readNonNullString(source)
                label = readParcelableByClassName(source)
                icon = readParcelableByClassName(source)
                secondIcon = readNullableParcelable(source)
                action = readNullableParcelable(source)
            }
            28 -> return ImgFilterNotificationBadge(source)
            else -> {
                // The else branch covers 29 and every other number, negative ones included. An
                // unknown type therefore reads two ints as an IntPair instead of failing.
                return IntPair().apply {
                    x = source.readInt()
                    y = source.readInt()
                }
            }
        }
    }

    /**
     * Parcel calls newArray when it reads typed arrays of this model; the result is an array of
     * the requested size holding only nulls, ready to be filled.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * This switch must keep the same numbering as create. Otherwise the element class of the array
     * would differ from the objects the creator produces, and storing them would fail.
     */
    private fun arrays(size: Int): Array<out Any?> {
        when (type) {
            0 -> return arrayOfNulls<ChartData>(size)
            1 -> return arrayOfNulls<ChartDataSeries>(size)
            2 -> return arrayOfNulls<ChartLegend>(size)
            3 -> return arrayOfNulls<ChartLegendItem>(size)
            4 -> return arrayOfNulls<ChartPeriod>(size)
            5 -> return arrayOfNulls<ColorGradient>(size)
            6 -> return arrayOfNulls<ColumnChartData>(size)
            7 -> return arrayOfNulls<ColumnData>(size)
            8 -> return arrayOfNulls<ColumnGroupData>(size)
            9 -> return arrayOfNulls<ColumnSectionData>(size)
            10 -> return arrayOfNulls<ConfigurableButtonStyle>(size)
            11 -> return arrayOfNulls<CornerRadius>(size)
            12 -> return arrayOfNulls<CountryDigest>(size)
            13 -> return arrayOfNulls<Currency>(size)
            14 -> return arrayOfNulls<CurrencySpec>(size)
            15 -> return arrayOfNulls<DeepLinkHandler>(size)
            16 -> return arrayOfNulls<DialogDataPIN>(size)
            17 -> return arrayOfNulls<DigitalWalletDataAbstract>(size)
            18 -> return arrayOfNulls<ElementValidityData>(size)
            19 -> return arrayOfNulls<EventTrackData>(size)
            20 -> return arrayOfNulls<ExchangeCurrency>(size)
            21 -> return arrayOfNulls<ExchangeRateData>(size)
            22 -> return arrayOfNulls<FormattedDate>(size)
            23 -> return arrayOfNulls<GooglePayPushTokenizationData>(size)
            24 -> return arrayOfNulls<GooglePayWalletData>(size)
            25 -> return arrayOfNulls<HorizontalColumnChartData>(size)
            26 -> return arrayOfNulls<HorizontalProgressChartData>(size)
            27 -> return arrayOfNulls<IconSelectorItem>(size)
            28 -> return arrayOfNulls<ImgFilterNotificationBadge>(size)
            else -> return arrayOfNulls<IntPair>(size)
        }
    }
}
