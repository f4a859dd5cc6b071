/*
 * Models a barcode scanner screen with optional content, the two key strings barcodeDataKey and
 * barcodeScannedKey, a required post-scan action, a permission label, and an optional hint and
 * icon. It extends AEScreenBase, so its parcel is the base screen fields followed by these seven
 * fields in declaration order. validate runs the parent checks first, then requires the four
 * lateinit fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import kotlin.jvm.JvmField

class AEScreenBarcodeScanner : AEScreenBase {
    private val typeNameValue = "AEScreenBarcodeScanner"

    var content: AdaptiveElement? = null
    lateinit var barcodeDataKey: String
    lateinit var barcodeScannedKey: String
    lateinit var postScanAction: ActionRequest
    lateinit var permissionLabel: String
    var hint: String? = null
    var icon: ImageInfo? = null

    /**
     * Call this before writeToParcel: the four lateinit fields are written without null handling,
     * and reading an unset one throws.
     */
    override fun validate() {
        super.validate()
        if (!::barcodeDataKey.isInitialized) throw RuntimeException("Required response field barcodeDataKey of type AEScreenBarcodeScanner is missing")
        if (!::barcodeScannedKey.isInitialized) throw RuntimeException("Required response field barcodeScannedKey of type AEScreenBarcodeScanner is missing")
        if (!::postScanAction.isInitialized) throw RuntimeException("Required response field postScanAction of type AEScreenBarcodeScanner is missing")
        if (!::permissionLabel.isInitialized) throw RuntimeException("Required response field permissionLabel of type AEScreenBarcodeScanner is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // content is the first of this class's fields written and the first read in the
        // constructor; the write order here must match the reads below exactly.
        AppUtils.writeNullableDataObject(dest, content)

        dest.writeString(barcodeDataKey)
        dest.writeString(barcodeScannedKey)
        AppUtils.writeDataObject(dest, postScanAction)
        dest.writeString(permissionLabel)
        // The argument order differs from writeNullableDataObject: here the value comes before the
        // parcel.
        AppUtils.writeNullableString(hint, dest)
        AppUtils.writeNullableDataObject(dest, icon)
        
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        // Each cast must match the type written at the same position, or a ClassCastException is
        // thrown here.
        content = (AppUtils.readNullableParcelable(parcel) as AdaptiveElement?)

        barcodeDataKey = AppUtils.readNonNullString(parcel)
        barcodeScannedKey = AppUtils.readNonNullString(parcel)
        postScanAction = (AppUtils.readParcelableByClassName(parcel) as ActionRequest)
        permissionLabel = AppUtils.readNonNullString(parcel)
        hint = AppUtils.readNullableString(parcel)
        icon = (AppUtils.readNullableParcelable(parcel) as ImageInfo?)
        
    }

    constructor()

    override fun toString(): String = "AEScreenBarcodeScanner"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenBarcodeScanner> = AEModelParcelCreator(28)
    }
}
