/*
 * Rebuilds one of many model objects from an Android Parcel, choosing the type by the integer kind
 * fixed when the creator is constructed. For some kinds it hands the whole Parcel to the type's
 * own Parcel constructor. For the rest it creates an empty instance and fills its fields one by
 * one through AppUtils read helpers. Those reads must follow exactly the order in which the
 * matching writer put the values, because a Parcel has no field names. newArray uses the same kind
 * numbers to pick the element type, so create and arrays must map each kind to the same class.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.SegmentData
import hr.telleza.services.ae.core.ui.android.model.SemiCircleProgressChartData
import hr.telleza.services.ae.core.ui.android.model.SliderItem
import hr.telleza.services.ae.core.ui.android.model.SliderMark
import hr.telleza.services.ae.core.ui.android.model.TabHolder
import hr.telleza.services.ae.core.ui.android.model.TimerData
import hr.telleza.services.ae.core.ui.android.model.ToolbarData
import hr.telleza.services.ae.core.ui.android.model.TrackData
import hr.telleza.services.ae.core.ui.android.model.UserContact
import hr.telleza.services.ae.core.ui.android.model.ValueAsyncCheck
import hr.telleza.services.ae.core.ui.android.model.ValueBound
import hr.telleza.services.ae.core.ui.android.model.ValueBoundDate
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKeyRange
import hr.telleza.services.ae.core.ui.android.model.ValueBoundNumber
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint
import hr.telleza.services.ae.core.ui.android.model.ValueConstraintAccountNumber
import hr.telleza.services.ae.core.ui.android.model.ValueRegex
import hr.telleza.services.ae.core.ui.android.model.ValueRounding
import hr.telleza.services.ae.core.ui.android.model.ViewPage
import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay
import hr.telleza.services.ae.core.ui.android.model.WalletPushTokenizationDataAbstract
import hr.telleza.services.ae.erste.android.model.ErsteAEProductSwipeViewPager
import hr.telleza.services.ae.erste.android.model.ErsteProductViewPage
import hr.fenlevik.mobile.smap.services.activation.android.model.ActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.InitRecoveryCodeActivationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.ChallengeResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair

// Shared Parcelable creator for several model types; kind selects the type.
@Suppress("UNCHECKED_CAST")
class TypeCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * The cast to T is unchecked because T is erased at runtime. If the caller's T does not match
     * the class that kind produces, nothing fails here; the ClassCastException appears later,
     * where the caller uses the result as T.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * Every branch returns, so the when acts as a table from kind to reader. Any kind outside 0 to
     * 28, including a negative one, falls through to the last branch.
     */
    private fun create(parcel: Parcel): Any? {
        when(kind) {
            // For kind 0 the read order is key, title, position, description, limit, the
            // constraints list, visibility, hint and footer. Moving any line here shifts every
            // read after it.
            0 -> return SegmentData().apply {
                key = AppUtils.readNonNullString(parcel)
                title = AppUtils.readNullableString(parcel)
                position = parcel.readInt()
                description = AppUtils.readNullableString(parcel)
                limit = AppUtils.readNullableInt(parcel)
                // a negative size means the list was written as null
                parcel.readInt().let { size ->
                    if (size >= 0) {
                        // A size of 0 still assigns an empty list, while a negative size leaves
                        // constraints unassigned. For example, a size of 3 reads three elements in
                        // a row before visibility is read.
                        constraints = ArrayList<ValueConstraint>().also { list ->
                            var index = 0
                            while (index < size) {
                                // Each element is read by class name, so the concrete class of
                                // every entry comes from the parcel data. The list's declared
                                // element type only fixes what the cast accepts.
                                list.add(AppUtils.readParcelableByClassName(parcel)); index++
                            }
                        }
                    }
                }
                // The nullable cast lets a null visibility pass through. A non-null value of a
                // different class would still throw here.
                visibility = AppUtils.readNullableParcelable(parcel) as LogicAbstract?
                hint = AppUtils.readNullableString(parcel)
                footer = AppUtils.readNullableString(parcel)
            }
            // For this kind and the other constructor-based kinds below, the empty apply block
            // adds nothing. All reading happens inside the type's Parcel constructor, so that
            // constructor alone decides how much of the parcel is consumed.
            1 -> return SemiCircleProgressChartData(parcel).apply {
            }
            // SliderItem and SliderMark both begin with an int value followed by a nullable label.
            // Only SliderItem then reads a trailing nullable action.
            2 -> return SliderItem().apply {
                value = parcel.readInt()
                label = AppUtils.readNullableString(parcel)
                action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
            }
            3 -> return SliderMark().apply {
                value = parcel.readInt()
                label = AppUtils.readNullableString(parcel)
            }
            // key and title are both read as non-null strings, in that order, before content.
            4 -> return TabHolder().apply {
                key = AppUtils.readNonNullString(parcel)
                title = AppUtils.readNonNullString(parcel)
                // The cast is non-null, so a null or wrongly typed value here throws instead of
                // leaving content unset.
                content = AppUtils.readParcelableByClassName(parcel) as AdaptiveElement
                action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
            }
            // Both fields are read as non-null strings, endTimestamp first and then pattern.
            5 -> return TimerData().apply {
                endTimestamp = AppUtils.readNonNullString(parcel)
                pattern = AppUtils.readNonNullString(parcel)
            }
            // Each list is filled by class-name reads, like the constraints list of kind 0.
            6 -> return ToolbarData().apply {
                // primaryActions and secondaryActions each carry their own size prefix, and primary is
                // always read first. For example, sizes -1 then 2 give a primary list left at its
                // default and a secondary list with two entries.
                parcel.readInt().let { size ->
                    if (size >= 0) {
                        primaryActions = ArrayList<ActionLogicWrapper>().also { list ->
                            var index = 0
                            while (index < size) {
                                list.add(AppUtils.readParcelableByClassName(parcel)); index++
                            }
                        }
                    }
                }
                parcel.readInt().let { size ->
                    if (size >= 0) {
                        secondaryActions = ArrayList<ActionLogicWrapper>().also { list ->
                            var index = 0
                            while (index < size) {
                                list.add(AppUtils.readParcelableByClassName(parcel)); index++
                            }
                        }
                    }
                }
            }
            7 -> return TrackData(parcel).apply {
            }
            8 -> return UserContact(parcel).apply {
            }
            9 -> return ValueAsyncCheck(parcel).apply {
            }
            10 -> return ValueBound(parcel).apply {
            }
            11 -> return ValueBoundDate(parcel).apply {
            }
            12 -> return ValueBoundKey(parcel).apply {
            }
            13 -> return ValueBoundKeyRange(parcel).apply {
            }
            14 -> return ValueBoundNumber(parcel).apply {
            }
            15 -> return ValueConstraint(parcel).apply {
            }
            16 -> return ValueConstraintAccountNumber(parcel).apply {
            }
            17 -> return ValueRegex(parcel).apply {
            }
            18 -> return ValueRounding(parcel).apply {
            }
            // For ViewPage, action is read as nullable, but content uses a non-null cast. A
            // missing or differently typed content therefore throws.
            19 -> return ViewPage().apply {
                id = AppUtils.readNonNullString(parcel)
                // id is read before the parameters list, and content is read last by class
                // name.
                parcel.readInt().let { size ->
                    if (size >= 0) {
                        parameters = ArrayList<KeyValuePair>().also { list ->
                            var index = 0
                            while (index < size) {
                                list.add(AppUtils.readParcelableByClassName(parcel)); index++
                            }
                        }
                    }
                }
                action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
                content = AppUtils.readParcelableByClassName(parcel) as AEGroupAbstract
            }
            // text and icon use non-null casts, with the backgroundColor string read between them.
            // All three values must be present in the parcel, in this order.
            20 -> return ViewPageOverlay().apply {
                text = AppUtils.readParcelableByClassName(parcel) as StyledString
                backgroundColor = AppUtils.readNonNullString(parcel)
                icon = AppUtils.readParcelableByClassName(parcel) as ImageInfo
            }
            // This branch builds the object with its no-argument constructor and reads nothing
            // from the parcel. The parcel's position is left unchanged for this kind.
            21 -> return WalletPushTokenizationDataAbstract().apply {
            }
            22 -> return ErsteAEProductSwipeViewPager(parcel).apply {
            }
            // id and backgroundColor are read as non-null strings. The list of pairs and every
            // other field are nullable or may be left unassigned, in the order primaryAction,
            // secondaryAction, styledText, backgroundColor, image, thumbnail and caption.
            23 -> return ErsteProductViewPage().apply {
                id = AppUtils.readNonNullString(parcel)
                parcel.readInt().let { size ->
                    if (size >= 0) {
                        pairs = ArrayList<KeyValuePair>().also { list ->
                            var index = 0
                            while (index < size) {
                                list.add(AppUtils.readParcelableByClassName(parcel)); index++
                            }
                        }
                    }
                }
                primaryAction = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
                secondaryAction = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
                styledText = AppUtils.readNullableParcelable(parcel) as StyledString?
                backgroundColor = AppUtils.readNonNullString(parcel)
                image = AppUtils.readNullableParcelable(parcel) as ImageInfo?
                thumbnail = AppUtils.readNullableParcelable(parcel) as ImageInfo?
                caption = AppUtils.readNullableString(parcel)
            }
            // Kinds 24, 26, 27 and 28 each read a single non-null string into their only field.
            24 -> return ActivationResult().apply {
                downloadId = AppUtils.readNonNullString(parcel)
            }
            // The three ints use the nullable reader, so each can come back as null apart from the
            // others. The final flag goes through AppUtils.readBooleanCompat rather than a plain
            // int read.
            25 -> return Init2PhaseActivationResult().apply {
                identificationCode = AppUtils.readNullableString(parcel)
                status = AppUtils.readNullableInt(parcel)
                attempts = AppUtils.readNullableInt(parcel)
                retryCount = AppUtils.readNullableInt(parcel)
                finished = AppUtils.readBooleanCompat(parcel)
            }
            26 -> return InitRecoveryCodeActivationResult().apply {
                identificationCode = AppUtils.readNonNullString(parcel)
            }
            27 -> return AuthenticationResult().apply {
                value = AppUtils.readNonNullString(parcel)
            }
            28 -> return ChallengeResult().apply {
                value = AppUtils.readNonNullString(parcel)
            }
            else -> return SecretPair().apply {
                // Reached for every unmatched kind; for example, kinds 29 and -1 both yield a
                // SecretPair that reads two non-null strings, first and then second.
                first = AppUtils.readNonNullString(parcel)
                second = AppUtils.readNonNullString(parcel)
            }
        }
    }

    /**
     * Like createFromParcel, the cast is unchecked. The array's real element class is the one
     * arrays picks for kind, so storing an element of another class raises ArrayStoreException.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Mirrors the kind numbers in create, including the default to SecretPair, so a kind added to
     * one method must be added to the other. For example, size 4 returns four null slots of the
     * chosen class.
     */
    private fun arrays(size: Int): Array<out Any?> {
        when(kind) {
            0 -> return arrayOfNulls<SegmentData>(size)
            1 -> return arrayOfNulls<SemiCircleProgressChartData>(size)
            2 -> return arrayOfNulls<SliderItem>(size)
            3 -> return arrayOfNulls<SliderMark>(size)
            4 -> return arrayOfNulls<TabHolder>(size)
            5 -> return arrayOfNulls<TimerData>(size)
            6 -> return arrayOfNulls<ToolbarData>(size)
            7 -> return arrayOfNulls<TrackData>(size)
            8 -> return arrayOfNulls<UserContact>(size)
            9 -> return arrayOfNulls<ValueAsyncCheck>(size)
            10 -> return arrayOfNulls<ValueBound>(size)
            11 -> return arrayOfNulls<ValueBoundDate>(size)
            12 -> return arrayOfNulls<ValueBoundKey>(size)
            13 -> return arrayOfNulls<ValueBoundKeyRange>(size)
            14 -> return arrayOfNulls<ValueBoundNumber>(size)
            15 -> return arrayOfNulls<ValueConstraint>(size)
            16 -> return arrayOfNulls<ValueConstraintAccountNumber>(size)
            17 -> return arrayOfNulls<ValueRegex>(size)
            18 -> return arrayOfNulls<ValueRounding>(size)
            19 -> return arrayOfNulls<ViewPage>(size)
            20 -> return arrayOfNulls<ViewPageOverlay>(size)
            21 -> return arrayOfNulls<WalletPushTokenizationDataAbstract>(size)
            22 -> return arrayOfNulls<ErsteAEProductSwipeViewPager>(size)
            23 -> return arrayOfNulls<ErsteProductViewPage>(size)
            24 -> return arrayOfNulls<ActivationResult>(size)
            25 -> return arrayOfNulls<Init2PhaseActivationResult>(size)
            26 -> return arrayOfNulls<InitRecoveryCodeActivationResult>(size)
            27 -> return arrayOfNulls<AuthenticationResult>(size)
            28 -> return arrayOfNulls<ChallengeResult>(size)
            else -> return arrayOfNulls<SecretPair>(size)
        }
    }


}
