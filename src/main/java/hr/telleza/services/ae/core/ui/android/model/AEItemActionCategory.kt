/*
 * Describes a category entry with an optional icon, a plain-string title, an optional image, an
 * enabled flag and a required click action, carried through a Parcel after the AdaptiveElement
 * fields. lateinit cannot hold a primitive Boolean, so the enabled flag uses a Delegates.notNull
 * delegate instead. validate therefore detects an unset flag by catching the exception thrown on
 * read. The Parcel constructor and writeToParcel keep the order icon, title, image, isEnabled,
 * clickAction.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import kotlin.properties.Delegates
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEItemActionCategory : AdaptiveElement {

    val className = "AEItemActionCategory"

    var icon: ImageInfo? = null
    /**
     * A String, not a StyledString: it is written with writeString and read back with
     * readNonNullString.
     */
    lateinit var title: String
    var image: ImageInfo? = null

    /**
     * Has no default. An instance made with the no-argument constructor must set it before
     * writeToParcel or validate, since both read it.
     */
    var isEnabled: Boolean by Delegates.notNull()
    lateinit var clickAction: ActionAbstract

    constructor(): super()

    /**
     * icon and image share a type, so swapping their reads here without swapping the writes would
     * silently exchange them.
     */
    constructor(p: Parcel) : super(p) {
        this.icon = p.readNullableParcelable()
        this.title = p.readNonNullString()
        this.image = p.readNullableParcelable()
        this.isEnabled = p.readBooleanCompat()
        this.clickAction = p.readDataObject()
    }

    final override fun validate() {
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type $className is missing")
        }
        // reading a Delegates.notNull property throws until a value has been set
        try {
            this.isEnabled
        } catch (e: IllegalStateException) {
            // Turns the delegate's IllegalStateException into the same RuntimeException message
            // format used for the lateinit fields.
            throw RuntimeException("Required response field isEnabled of type $className is missing")
        }
        if (!this::clickAction.isInitialized) {
            throw RuntimeException("Required response field clickAction of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * Reading isEnabled or either lateinit field here throws if that field was never assigned.
     * Call validate first to get an error that names the field.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableDataObject(this.icon)
        dest.writeString(this.title)
        dest.writeNullableDataObject(this.image)
        dest.writeBooleanCompat(this.isEnabled)
        dest.writeDataObject(this.clickAction)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEItemActionCategory> = object : Parcelable.Creator<AEItemActionCategory> {
            override fun createFromParcel(parcel: Parcel): AEItemActionCategory = AEItemActionCategory(parcel)

            override fun newArray(size: Int): Array<AEItemActionCategory?> = arrayOfNulls(size)
        }
    }
}
