/*
 * Wraps one child element with an optional image info, start and end frames, a scale and a
 * priority, and carries them through a Parcel. validate requires only child; the rest may stay
 * null. writeToParcel and the Parcel constructor walk the fields in one shared order. Every
 * decorator subclass in this document appends its own fields after these, so reordering here
 * shifts each subclass's layout.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

/**
 * AEDecorator
 * This adaptive element represent decorator for some child component.
 *
 * AEDecorator has optional image info, start and end frames.
 */
open class AEDecorator : AdaptiveElement {
    override val typeName = "AEDecorator"
    lateinit var child: AdaptiveElement
    var imageInfo: ImageInfo? = null
    var startFrame: Frame? = null
    var endFrame: Frame? = null
    var scale: Float? = null
    public var priority: Int? = null

    override fun validate() {
        if (!this::child.isInitialized) {
            throw RuntimeException("Required response field child of type AEDecorator is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, child)
        AppUtils.writeNullableDataObject(dest, imageInfo)
        AppUtils.writeNullableDataObject(dest, startFrame)
        AppUtils.writeNullableDataObject(dest, endFrame)

        // A nullable Float is written behind a flag: scale 1.5 writes 1 then 1.5, while null
        // writes only 0 and no float.
        if (scale != null) {
            dest.writeInt(1);
            dest.writeFloat(scale!!);
        } else {
            dest.writeInt(0);
        }
        AppUtils.writeNullableInt(dest, priority);
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        child = AppUtils.readParcelableByClassName(parcel) as AdaptiveElement
        imageInfo = AppUtils.readNullableParcelable(parcel)
        startFrame = AppUtils.readNullableParcelable(parcel)
        endFrame = AppUtils.readNullableParcelable(parcel)

        // Any nonzero flag means a float follows, matching the writer's 1/0 marker.
        if (parcel.readInt() != 0) {
            scale = parcel.readFloat();
        } else {
            scale = null;
        }

        // This must stay last and paired with writeNullableInt, since subclasses start reading
        // right after it.
        priority = AppUtils.readNullableInt(parcel);
    }

    override fun toString(): String = "AEDecorator"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecorator> = ParcelCreator(6)
    }
}
