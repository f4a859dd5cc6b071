/*
 * Holds a group of child elements along with a layout mode, an optional frame and title, and
 * optional minimum and maximum sizes, and moves them through a Parcel after the AEInteractive
 * fields. validate adds a check for the element list on top of the superclass checks. The writer
 * and the Parcel constructor share one field order, and the group subclasses in this document
 * append their own data after maxSize.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

/**
 * AEGroupAbstract
 * This adaptive element represent group of adaptive elements. It holds "frame",
 * list of "elements" and optional "title".
 */
open class AEGroupAbstract : AEInteractive {
    override val typeName = "AEGroupAbstract"
    /**
     * This defaults to 0 and is always parcelled, so it has no null marker.
     */
    var layoutMode: Int = 0
    var frame: Frame? = null
    public var title: String? = null

    public lateinit var elements: List<AdaptiveElement>

    public var minSize: Int? = null
    public var maxSize: Int? = null

    override fun validate() {
        super.validate()
        if (!this::elements.isInitialized) {
            throw RuntimeException("Required response field elements of type AEGroupAbstract is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(layoutMode)
        AppUtils.writeNullableDataObject(dest, frame)
        // This helper takes the value before the parcel, the reverse of the writeNullableInt calls
        // below.
        AppUtils.writeNullableString(title, dest)
        // Reading elements before it is set throws UninitializedPropertyAccessException, so a
        // group should pass validate before it is parcelled. Two elements write 2 and then two
        // objects.
        dest.writeInt(elements.size)
        for (v in elements) {
            AppUtils.writeDataObject(dest, v)
        }
        AppUtils.writeNullableInt(dest, minSize)
        AppUtils.writeNullableInt(dest, maxSize)
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        layoutMode = parcel.readInt()
        frame = AppUtils.readNullableParcelable(parcel)
        title = AppUtils.readNullableString(parcel)
        val elementsSize = parcel.readInt()
        // A negative count leaves elements uninitialized, and a zero count gives an empty list.
        if (elementsSize >= 0) {
            elements = mutableListOf<AdaptiveElement>().apply {
                repeat(elementsSize) {
                    add(AppUtils.readParcelableByClassName(parcel) as AdaptiveElement)
                }
            }
        }
        // minSize and maxSize are read after the whole element list, which matches the write
        // order.
        minSize = AppUtils.readNullableInt(parcel)
        maxSize = AppUtils.readNullableInt(parcel)
    }

    override fun toString(): String = "AEGroupAbstract"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupAbstract> = ParcelCreator(11)
    }
}
