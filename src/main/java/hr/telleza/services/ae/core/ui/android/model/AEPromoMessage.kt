/*
 * Holds a list of promo messages as an adaptive element and moves it across an Android Parcel.
 * writeToParcel lets the parent write its fields first, then writes a count and each message. The
 * Parcel constructor reads them back in that same order, so the two sides must change together.
 * validate only checks that messages was assigned.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AEPromoMessage : AdaptiveElement {
    private val typeNameValue = "AEPromoMessage"

    lateinit var messages: List<PromoMessageAbstract>

    override fun validate() {
        if (!::messages.isInitialized) throw RuntimeException("Required response field messages of type AEPromoMessage is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The size prefix drives the read loop in the Parcel constructor; an empty list writes 0
        // and no items.
        dest.writeInt(messages.size)
        
        for (messages_item in this.messages) {
            AppUtils.writeDataObject(dest, messages_item)
        }
        
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        val messages_size = parcel.readInt()
        // A negative count skips this block and leaves messages unset, so a later validate call
        // throws. For a count of 3, exactly three items are read.
        if (messages_size >= 0) {
            messages = ArrayList()
            var messages_item_i = 0
            while (messages_item_i < messages_size) {
                (messages as MutableList<PromoMessageAbstract>).add(AppUtils.readParcelableByClassName(parcel) as PromoMessageAbstract)
                messages_item_i++
            }
        }
        
    }

    constructor()

    override fun toString(): String = "AEPromoMessage"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEPromoMessage> = AEModelParcelCreator(26)
    }
}
