/*
 * Rebuilds one of thirty model classes from a Parcel, choosing the class by the integer kind fixed
 * when the creator is constructed, and builds arrays of that same class. Each ModelCreator2
 * instance acts as the Parcelable.Creator for one kind. createFromParcel calls create, which
 * either passes the parcel to the model's own Parcel constructor or builds an empty model and
 * fills its fields by reading the parcel in a fixed order. newArray calls arrays, whose kind
 * mapping must stay in step with create so that single objects and arrays use the same element
 * class.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import hr.telleza.services.ae.core.ui.android.model.KeyStyledStringPair
import hr.telleza.services.ae.core.ui.android.model.LEAdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.LEHeader
import hr.telleza.services.ae.core.ui.android.model.LEOrder
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions
import hr.telleza.services.ae.core.ui.android.model.LETransaction
import hr.telleza.services.ae.core.ui.android.model.LineChartData
import hr.telleza.services.ae.core.ui.android.model.LinkButtonStyle
import hr.telleza.services.ae.core.ui.android.model.NotificationBadge
import hr.telleza.services.ae.core.ui.android.model.PINProgressStep
import hr.telleza.services.ae.core.ui.android.model.POIContact
import hr.telleza.services.ae.core.ui.android.model.POICountryData
import hr.telleza.services.ae.core.ui.android.model.POIData
import hr.telleza.services.ae.core.ui.android.model.POIDetails
import hr.telleza.services.ae.core.ui.android.model.POIItem
import hr.telleza.services.ae.core.ui.android.model.POIService
import hr.telleza.services.ae.core.ui.android.model.POIServiceGroup
import hr.telleza.services.ae.core.ui.android.model.POIWorkingHours
import hr.telleza.services.ae.core.ui.android.model.PreloginData
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage
import hr.telleza.services.ae.core.ui.android.model.ProgressChartData
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import hr.telleza.services.ae.core.ui.android.model.PromoMessage
import hr.telleza.services.ae.core.ui.android.model.PromoMessageAbstract
import hr.telleza.services.ae.core.ui.android.model.PromoMessageLarge
import hr.telleza.services.ae.core.ui.android.model.RadioItem
import hr.telleza.services.ae.core.ui.android.model.RoundedButtonStyle
import hr.telleza.services.ae.core.ui.android.model.ScreenTrackData
import hr.telleza.services.ae.core.ui.android.model.SearchData
import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay

/**
 * The suppression covers the two casts to T and Array<T?>, which are unchecked because T is erased
 * at run time.
 */
@Suppress("UNCHECKED_CAST")
class ModelCreator2<T>(val kind: Int) :
    Parcelable.Creator<T> {
    /**
     * The cast checks nothing at run time. If kind names a class other than the caller's T, the
     * ClassCastException appears later, where the result is used as its concrete type.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * Kinds 0 to 28 each pick one class, and every other value, negative ones included, falls to
     * the else branch and yields SearchData. Parcel reads are positional, so each branch must read
     * its fields in the same order and with the same encodings that were used to write them.
     */
    private fun create(parcel: Parcel): Any =
        when (kind) {
            // Kinds 0 through 8 pass the whole parcel to the model's Parcel constructor, which
            // then does all of the reading for that model.
            0 ->
                KeyStyledStringPair(
                    parcel
                )

            1 ->
                LEAdaptiveElement(
                    parcel
                )

            2 ->
                LEHeader(
                    parcel
                )

            3 ->
                LEOrder(
                    parcel
                )

            4 ->
                LESelectable(
                    parcel
                )

            5 ->
                LESwipeActions(
                    parcel
                )

            6 ->
                LETransaction(
                    parcel
                )

            7 ->
                LineChartData(
                    parcel
                )

            8 ->
                LinkButtonStyle(
                    parcel
                )

            // NotificationBadge is built with its no-argument constructor, and the only thing read
            // is a single string for color.
            9 -> {
                val model = NotificationBadge()
                model.color = AppUtils.readNonNullString(parcel)
                model
            }

            10 ->
                PINProgressStep(
                    parcel
                )

            // POIContact reads one string through the non-null helper and then three through the
            // nullable helper. The order type, phone, email, website must match the written order,
            // or later fields receive the wrong values.
            11 -> {
                val model = POIContact()
                model.type = AppUtils.readNonNullString(parcel)
                model.phone = AppUtils.readNullableString(parcel)
                model.email = AppUtils.readNullableString(parcel)
                model.website = AppUtils.readNullableString(parcel)
                model
            }

            12 -> {
                val model = POICountryData()
                model.countryDigest = AppUtils.readParcelableByClassName<CountryDigest>(parcel)
                // A list is stored as an int count followed by that many elements. A negative
                // count such as -1 skips the assignment, so pois keeps whatever the POICountryData
                // constructor set. A count of 0 gives an empty list.
                val pois_size = parcel.readInt()
                if (pois_size >= 0) {
                    // MutableList calls the lambda once for each index, from 0 upward. A count of
                    // 3 therefore makes three consecutive element reads, which leaves the parcel
                    // positioned just after the third POIItem.
                    model.pois = MutableList<POIItem>(pois_size, { _ -> AppUtils.readParcelableByClassName<POIItem>(parcel) })
                }
                model
            }

            13 -> {
                val model = POIData()
                // The two lists are stored back to back. The data count is only read after every
                // service group has been consumed, because that count sits immediately after the
                // last group's bytes.
                val serviceGroups_size = parcel.readInt()
                if (serviceGroups_size >= 0) {
                    model.serviceGroups = MutableList<POIServiceGroup>(serviceGroups_size, { _ -> AppUtils.readParcelableByClassName<POIServiceGroup>(parcel) })
                }
                val data_size = parcel.readInt()
                if (data_size >= 0) {
                    model.data = MutableList<POICountryData>(data_size, { _ -> AppUtils.readParcelableByClassName<POICountryData>(parcel) })
                }
                model
            }

            // Kinds 14 and 15 again pass the parcel to the model's own constructor.
            14 ->
                POIDetails(
                    parcel
                )

            15 ->
                POIItem(
                    parcel
                )

            // POIService reads exactly two strings, id and then name, both through the non-null
            // helper.
            16 -> {
                val model = POIService()
                model.id = AppUtils.readNonNullString(parcel)
                model.name = AppUtils.readNonNullString(parcel)
                model
            }

            17 -> {
                // The group name comes before the count of services, and each service is then read
                // as a whole nested model.
                val model = POIServiceGroup()
                model.name = AppUtils.readNonNullString(parcel)
                val services_size = parcel.readInt()
                if (services_size >= 0) {
                    model.services = MutableList<POIService>(services_size, { _ -> AppUtils.readParcelableByClassName<POIService>(parcel) })
                }
                model
            }

            18 -> {
                // The title and the optional subtitle come first, followed by a counted list of
                // KeyStyledStringPair entries for days, read with the same negative-count rule.
                val model = POIWorkingHours()
                model.title = AppUtils.readNonNullString(parcel)
                model.subtitle = AppUtils.readNullableString(parcel)
                val days_size = parcel.readInt()
                if (days_size >= 0) {
                    model.days = MutableList<KeyStyledStringPair>(days_size, { _ -> AppUtils.readParcelableByClassName<KeyStyledStringPair>(parcel) })
                }
                model
            }

            19 -> {
                val model = PreloginData()
                // Messages are read with the declared element type PromoMessageAbstract. A
                // negative count leaves messages at its constructor value.
                val messages_size = parcel.readInt()
                if (messages_size >= 0) {
                    model.messages = MutableList<PromoMessageAbstract>(messages_size, { _ -> AppUtils.readParcelableByClassName<PromoMessageAbstract>(parcel) })
                }
                model
            }

            20 -> {
                // ProductViewPage has the longest fixed sequence: id, the counted items list, four
                // optional actions from primary to quaternary, headline, subheadline, a boolean,
                // footerAction, backgroundColor, image, icon, overlay, and then four optional
                // strings. Inserting or moving any read shifts every read after it.
                val model = ProductViewPage()
                model.id = AppUtils.readNonNullString(parcel)
                val items_size = parcel.readInt()
                if (items_size >= 0) {
                    model.items = MutableList<KeyValuePair>(items_size, { _ -> AppUtils.readParcelableByClassName<KeyValuePair>(parcel) })
                }
                model.primaryAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.secondaryAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.tertiaryAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.quaternaryAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.headline = AppUtils.readNullableParcelable<StyledString>(parcel)
                model.subheadline = AppUtils.readNullableParcelable<StyledString>(parcel)
                // The highlighted flag sits between subheadline and footerAction. It is read
                // through readBooleanCompat, so the written side must use the matching boolean
                // encoding at this position.
                model.highlighted = AppUtils.readBooleanCompat(parcel)
                model.footerAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.backgroundColor = AppUtils.readNonNullString(parcel)
                model.image = AppUtils.readNullableParcelable<ImageInfo>(parcel)
                model.icon = AppUtils.readNullableParcelable<ImageInfo>(parcel)
                model.overlay = AppUtils.readNullableParcelable<ViewPageOverlay>(parcel)
                model.title = AppUtils.readNullableString(parcel)
                model.description = AppUtils.readNullableString(parcel)
                model.caption = AppUtils.readNullableString(parcel)
                model.footnote = AppUtils.readNullableString(parcel)
                model
            }

            // Kinds 21 to 23 and 25 delegate to Parcel constructors, as do 27 and 28 further down.
            21 ->
                ProgressChartData(
                    parcel
                )

            22 ->
                ProgressStep(
                    parcel
                )

            23 ->
                PromoMessage(
                    parcel
                )

            24 ->
                PromoMessageAbstract(

                )

            25 ->
                PromoMessageLarge(
                    parcel
                )

            26 -> {
                // RadioItem reads icon through the nullable parcelable helper but reads label
                // through readParcelableByClassName, so the two fields are encoded differently
                // even though they are adjacent.
                val model = RadioItem()
                model.id = AppUtils.readNonNullString(parcel)
                model.icon = AppUtils.readNullableParcelable<ImageInfo>(parcel)
                model.label = AppUtils.readParcelableByClassName<StyledString>(parcel)
                model
            }

            27 ->
                RoundedButtonStyle(
                    parcel
                )

            28 ->
                ScreenTrackData(
                    parcel
                )

            else -> {
                // Any kind outside 0 to 28 lands here. SearchData reads hint, two optional logic
                // objects for visibility and enablement, an optional action, an optional name, a
                // counted actions list and finally an optional layout.
                val model = SearchData()
                model.hint = AppUtils.readNullableString(parcel)
                model.visibilityLogic = AppUtils.readNullableParcelable<LogicAbstract>(parcel)
                model.enabledLogic = AppUtils.readNullableParcelable<LogicAbstract>(parcel)
                model.action = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
                model.name = AppUtils.readNullableString(parcel)
                // The actions list follows the same count convention as the others: a negative
                // count leaves actions unassigned, and a count of n reads n ActionLogicWrapper
                // elements in order.
                val actions_size = parcel.readInt()
                if (actions_size >= 0) {
                    model.actions = MutableList<ActionLogicWrapper>(actions_size, { _ -> AppUtils.readParcelableByClassName<ActionLogicWrapper>(parcel) })
                }
                model.layout = AppUtils.readNullableParcelable<AdaptiveElement>(parcel)
                model
            }
        }

    /**
     * The array returned has a concrete component type, but the cast to Array<T?> is unchecked
     * because of erasure. A kind that does not match T only fails where the array is later used as
     * T's array type.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Mirrors the kind mapping in create: each kind returns an array of length size, filled with
     * nulls, whose component type is that kind's class, and every unmatched kind gives a
     * SearchData array. For example, kind 12 with size 4 yields an Array<POICountryData?> of four
     * nulls. A negative size makes arrayOfNulls throw NegativeArraySizeException.
     */
    private fun arrays(size: Int): Array<out Any?> =
        when (kind) {
            0 ->
                arrayOfNulls<KeyStyledStringPair>(size)
            1 ->
                arrayOfNulls<LEAdaptiveElement>(size)
            2 ->
                arrayOfNulls<LEHeader>(size)
            3 ->
                arrayOfNulls<LEOrder>(size)
            4 ->
                arrayOfNulls<LESelectable>(size)
            5 ->
                arrayOfNulls<LESwipeActions>(size)
            6 ->
                arrayOfNulls<LETransaction>(size)
            7 ->
                arrayOfNulls<LineChartData>(size)
            8 ->
                arrayOfNulls<LinkButtonStyle>(size)
            9 ->
                arrayOfNulls<NotificationBadge>(size)
            10 ->
                arrayOfNulls<PINProgressStep>(size)
            11 ->
                arrayOfNulls<POIContact>(size)
            12 ->
                arrayOfNulls<POICountryData>(size)
            13 ->
                arrayOfNulls<POIData>(size)
            14 ->
                arrayOfNulls<POIDetails>(size)
            15 ->
                arrayOfNulls<POIItem>(size)
            16 ->
                arrayOfNulls<POIService>(size)
            17 ->
                arrayOfNulls<POIServiceGroup>(size)
            18 ->
                arrayOfNulls<POIWorkingHours>(size)
            19 ->
                arrayOfNulls<PreloginData>(size)
            20 ->
                arrayOfNulls<ProductViewPage>(size)
            21 ->
                arrayOfNulls<ProgressChartData>(size)
            22 ->
                arrayOfNulls<ProgressStep>(size)
            23 ->
                arrayOfNulls<PromoMessage>(size)
            24 ->
                arrayOfNulls<PromoMessageAbstract>(size)
            25 ->
                arrayOfNulls<PromoMessageLarge>(size)
            26 ->
                arrayOfNulls<RadioItem>(size)
            27 ->
                arrayOfNulls<RoundedButtonStyle>(size)
            28 ->
                arrayOfNulls<ScreenTrackData>(size)
            else ->
                arrayOfNulls<SearchData>(size)
        }
}
