/*
 * Parcelable holder of encryption settings: key names, an optional IV key and salt key, the list
 * keysToEnc, a cipher transformation and a key size. writeToParcel writes these in a fixed order,
 * and any reader must follow that order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

class EncryptionInfo : DataObject {
    lateinit var keyIdKey: String

    @JvmField
    var ivKey: String? = null

    @JvmField
    var saltKey: String? = null

    lateinit var keyDataKey: String

    lateinit var keysToEnc: List<String>

    @JvmField
    var algorithm: String = "AES/GCM/NoPadding"

    @JvmField
    var keySize: Int = 128

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // keyIdKey, keyDataKey and keysToEnc are lateinit, so writing before any of them is set
        // throws UninitializedPropertyAccessException.
        writeString(keyIdKey)
        writeNullableString(ivKey, dest)
        writeNullableString(saltKey, dest)
        writeString(keyDataKey)

        // The count comes first, then each string; for example, ["a", "b"] writes 2, "a", "b".
        writeInt(keysToEnc.size)
        keysToEnc.forEach { writeString(it) }

        writeString(algorithm)
        writeInt(keySize)
    }

    override fun toString(): String = "EncryptionInfo"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EncryptionInfo> = ActionModelParcelCreator(23)
    }
}
