/*
 * Holds a parsed deep link (command, tag, optional auth and key-value data) as a Parcelable value
 * so it can travel in an Intent bundle; equality and hashing both cover all four fields.
 */
package hr.telleza.android.core.ui.deeplink

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator
import hr.telleza.services.ae.core.android.model.KeyValuePair

class DeepLink(
    val command: String,
    val tag: String,
    data: ArrayList<KeyValuePair>,
    val auth: String?
) : Parcelable {

    /**
     * Same list instance as the constructor argument, only exposed as read-only, so later changes
     * to that ArrayList show through here.
     */
    val data: List<KeyValuePair> = data

    override fun hashCode(): Int {
        var result = command.hashCode()
        result = 31 * result + tag.hashCode()
        // A null auth contributes 0 instead of throwing.
        result = 31 * result + (auth?.hashCode() ?: 0)
        return 31 * result + data.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLink) return false
        return command == other.command &&
            tag == other.tag &&
            auth == other.auth &&
            data == other.data
    }

    override fun toString(): String {
        return "DeepLink(command=$command, tag=$tag, auth=$auth, data=$data)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(command)
        out.writeString(tag)
        out.writeString(auth)
        // The count comes before the items and the field order is fixed; the reading side has to
        // consume them in exactly this order.
        out.writeInt(data.size)
        for (o in data) out.writeParcelable(o, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = SwitchingParcelCreator(24)
    }

}
