/*
 * An image filter whose only parcelled value is a notification badge. The Parcel constructor reads
 * the badge and writeToParcel writes it and nothing else, so the two must stay in step.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.services.ae.core.android.model.ImgFilter
import kotlin.jvm.JvmField

/**
 * Image filter with notification badge support - Implementation of [ImgFilter]
 */
class ImgFilterNotificationBadge : ImgFilter {

    val typeName = "ImgFilterNotificationBadge"
    override val schemaTypeName get() = typeName
    lateinit var badge: NotificationBadge

    constructor(): super()

    constructor(parcel: Parcel) {
        // The badge is read by class name and cast, so an object of another type fails here with
        // ClassCastException.
        badge = AppUtils.readParcelableByClassName(parcel) as NotificationBadge
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeDataObject(dest, badge)
    }

    override fun toString(): String {
        return "ImgFilterNotificationBadge"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterNotificationBadge> = ModelParcelCreator(28)
    }
}
