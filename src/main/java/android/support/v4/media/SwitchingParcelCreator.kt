package android.support.v4.media

import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl

import app.action.AppUtils
import app.concurrent.BitmapConverter

import com.github.mikephil.charting.data.Entry
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeDrawable
import com.google.firebase.messaging.RemoteMessage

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
import hr.telleza.android.notificationsdk.payload.InitRecoveryNotificationPayload
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate

/**
 * One creator serves many classes, chosen by type. createFromParcel and newArray must map each
 * type to the same class. Any type without a branch, such as 15, falls to
 * InitRecoveryNotificationPayload in both methods.
 */
@Suppress("UNCHECKED_CAST")
public class SwitchingParcelCreator<T>(@JvmField public val type: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    private fun create(parcel: Parcel): Any? {
        return when (type) {
            18 -> ActionNavigateProtectedRefresh(parcel)
            19 -> ActionNavigatePublicRefresh(parcel)
            20 -> ActionNavigateRefresh(parcel)
            21 -> {
                // Fields are read in the order they were written: a parcelable tagged by class
                // name, an int, then a parcelable that may be null. Moving any read shifts every
                // field after it.
                val aEScreenManager = AppUtils.readParcelableByClassName(parcel) as AEScreenManager
                val readInt = parcel.readInt()
                val actionNavigate = AppUtils.readNullableParcelable(parcel) as ActionNavigate?
                AEScreenData(aEScreenManager, readInt, actionNavigate)
            }
            22 -> {
                val firstValue = parcel.readInt()
                val secondValue = parcel.readInt()
                // Four ints are read in write order: two for the constructor, then the span start
                // and end.
                RoundedBackgroundSpan(firstValue, secondValue).apply {
                    spanStart = parcel.readInt()
                    spanEnd = parcel.readInt()
                }
            }
            24 -> {
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val thirdString = parcel.readString()
                // The list is length-prefixed. A count of 0 gives an empty list, and a negative
                // count makes the ArrayList constructor throw IllegalArgumentException.
                val parcelableCount = parcel.readInt()
                val arrayList = ArrayList<Parcelable?>(parcelableCount)
                for (i in 0..<parcelableCount) {
                    // DeepLink's class loader lets app-defined parcelable classes in the list
                    // resolve. A null written in the list is read back as a null element.
                    val parcelable =
                        parcel.readParcelable<Parcelable?>(DeepLink::class.java.getClassLoader())
                    arrayList.add(parcelable)
                }
                // The third string read is passed last, after the list, so constructor order
                // differs from parcel order.
                DeepLink(firstString, secondString, arrayList, thirdString)
            }
            // Three strings are followed by an int in which any nonzero value means true.
            27 -> AuthenticationRequest(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0
            )
            23 -> ActionAsyncResponse(parcel)
            0 -> MediaBrowserCompat.MediaItem(parcel)
            10 -> ActivityResult(parcel)
            11 -> IntentSenderRequest(parcel)
            12 -> NavBackStackEntryState(parcel)
            13 -> ParcelImpl(parcel)
            17 -> {
                var bundle: Bundle? = null
                // validateObjectHeader returns the end position of this object, and fields are
                // scanned up to it. Only field 2 is kept as the bundle; if it appears twice, the
                // last one wins, and if it is absent the message gets a null bundle.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readHeader)
                    }
                }
                // Throws unless the reads stopped exactly at the end position.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                RemoteMessage(bundle)
            }
            1 -> {
                val createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel)
                // A null framework description yields null rather than a wrapper.
                if (createFromParcel == null) {
                    null
                } else {
                    // A media URI stored in the extras takes the place of the description's own URI
                    val extras: Bundle? = createFromParcel.extras
                    val mediaUri: Uri? = if (extras != null) {
                        // The class loader is set before the first get because a Bundle unparcels
                        // its values lazily on first access.
                        extras.classLoader = BitmapConverter::class.java.getClassLoader()
                        extras.getParcelable<Parcelable>("android.support.v4.media.description.MEDIA_URI") as Uri?
                    } else {
                        null
                    }
                    var bundle: Bundle? = null
                    if (mediaUri != null) {
                        // Extras holding only the URI and the null-bundle flag (size 2) were just
                        // a carrier, so the bundle stays null. Otherwise both helper keys are
                        // removed and the rest is kept.
                        if (!extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || extras.size() != 2) {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            bundle = extras
                        }
                    } else {
                        bundle = extras
                    }
                    MediaDescriptionCompat(
                        createFromParcel.mediaId, createFromParcel.title,
                        createFromParcel.subtitle, createFromParcel.description,
                        createFromParcel.iconBitmap, createFromParcel.iconUri,
                        bundle,
                        mediaUri ?: createFromParcel.mediaUri
                    )
                        .apply {
                            i = createFromParcel
                        }
                }
            }
            2 -> MediaMetadataCompat(parcel)
            3 -> {
                // The style is read first, but the constructor takes the value first.
                val ratingStyle = parcel.readInt()
                val readFloat = parcel.readFloat()
                RatingCompat(readFloat, ratingStyle)
            }
            4 -> MediaSessionCompat.QueueItem(parcel)
            5 -> MediaSessionCompat.ResultReceiverWrapper(parcel)
            6 -> MediaSessionCompat.Token(
                parcel.readParcelable<Parcelable>(
                    null
                )
            )
            7 -> ParcelableVolumeInfo(parcel)
            8 -> PlaybackStateCompat(parcel)
            9 -> ResultReceiver(parcel)
            14 -> Entry(parcel)
            16 -> BadgeDrawable.SavedState(parcel)
            25 -> ActionListSelectorDialogEx(parcel)
            26 -> LEAdaptiveElementEx(parcel)
            28 -> FatParcelable(parcel)
            else -> InitRecoveryNotificationPayload(parcel)
        }
    }

    /**
     * Each branch builds an array of its concrete class. The cast only changes the static type, so
     * storing an element of another class still throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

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
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            10 -> arrayOfNulls<ActivityResult>(size)
            11 -> arrayOfNulls<IntentSenderRequest>(size)
            12 -> arrayOfNulls<NavBackStackEntryState>(size)
            13 -> arrayOfNulls<ParcelImpl>(size)
            17 -> arrayOfNulls<RemoteMessage>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size)
            5 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size)
            6 -> arrayOfNulls<MediaSessionCompat.Token>(size)
            7 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            8 -> arrayOfNulls<PlaybackStateCompat>(size)
            9 -> arrayOfNulls<ResultReceiver>(size)
            14 -> arrayOfNulls<Entry>(size)
            16 -> arrayOfNulls<BadgeDrawable.SavedState>(size)
            25 -> arrayOfNulls<ActionListSelectorDialogEx>(size)
            26 -> arrayOfNulls<LEAdaptiveElementEx>(size)
            28 -> arrayOfNulls<FatParcelable>(size)
            else -> arrayOfNulls<InitRecoveryNotificationPayload>(size)
        } as Array<Any?>
    }
}
