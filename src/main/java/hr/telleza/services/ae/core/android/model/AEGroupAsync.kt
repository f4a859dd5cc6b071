/*
 * Extends the vertical group with what it needs to load data: a required fetch description,
 * required trigger keys, optional fallback keys, an optional source and two flags. Its fields are
 * parcelled after everything AEGroupVertical writes. Both key lists are stored as a count followed
 * by that many strings, but only the fallback list uses -1 for null. validate requires fetchData
 * and triggerKeys on top of the superclass checks.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

/**
 * AEGroupAsync
 * This adaptive element represent group of adaptive elements. It contains required "fetchData"
 * and required "triggerKeys".
 */
open class AEGroupAsync : AEGroupVertical {
    override val typeName = "AEGroupAsync"
    lateinit var fetchData: FetchData

    public lateinit var triggerKeys: MutableList<String>

    /**
     * cancellable and prefetch default to false and are always parcelled, each through the
     * writeBooleanCompat and readBooleanCompat pair.
     */
    public var cancellable: Boolean = false;
    public var fallbackKeys: MutableList<String>? = null

    public var source: String? = null
    public var prefetch: Boolean = false

    override fun validate() {
        super.validate()
        if (!this::fetchData.isInitialized) {
            throw RuntimeException("Required response field fetchData of type AEGroupAsync is missing")
        }
        if (!this::triggerKeys.isInitialized) {
            throw RuntimeException("Required response field triggerKeys of type AEGroupAsync is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, fetchData)
        // The trigger list is lateinit, so it has no -1 marker, and parcelling it before it is set
        // throws.
        dest.writeInt(triggerKeys.size)
        for (v in triggerKeys) {
            dest.writeString(v)
        }
        AppUtils.writeBooleanCompat(dest, cancellable)
        // With fallbackKeys null this writes -1 and no strings; with the keys "a" and "b" it
        // writes 2 and then both strings.
        dest.writeInt(fallbackKeys?.size ?: -1)
        fallbackKeys?.let {
            for (v in it) {
                dest.writeString(v)
            }
        }
        AppUtils.writeNullableString(source, dest)
        AppUtils.writeBooleanCompat(dest, prefetch)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        fetchData = AppUtils.readParcelableByClassName(parcel) as FetchData
        val keySize = parcel.readInt()
        if (keySize >= 0) {
            triggerKeys = mutableListOf<String>().apply {
                repeat(keySize) {
                    // Each key is read with readNonNullString, so the list holds non-null strings
                    // as its type requires.
                    add(AppUtils.readNonNullString(parcel))
                }
            }
        }
        cancellable = AppUtils.readBooleanCompat(parcel);
        val cKeySize = parcel.readInt()
        // Only a count of zero or more builds the list, so -1 restores the null default.
        if (cKeySize >= 0) {
            fallbackKeys = mutableListOf<String>().apply {
                repeat(cKeySize) {
                    add(AppUtils.readNonNullString(parcel))
                }
            }
        }
        source = AppUtils.readNullableString(parcel)
        // source and then prefetch come last, in the same order they are written.
        prefetch = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString(): String = "AEGroupAsync"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupAsync> = ParcelCreator(12)
    }
}
