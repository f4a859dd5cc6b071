/*
 * Holds an open container of a required list of ProductViewPage objects and an optional action,
 * extended by the accordion and swipe pagers. validate requires pages. writeToParcel writes the
 * page count, each page, and then the action, and the Parcel constructor reads them back in that
 * order. Subclasses add their own fields after this layout.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEProductViewPageContainer : AEInteractiveValue {
    /**
     * Subclasses override this, so each one reports its own type name.
     */
    override val typeName = "AEProductViewPageContainer"
    lateinit var pages: List<ProductViewPage>
    var action: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::pages.isInitialized) throw RuntimeException("Required response field pages of type AEProductViewPageContainer is missing")
    }

    override fun toString(): String = "AEProductViewPageContainer"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // pages is required, so the count written here is never -1, unlike the nullable lists in
        // other models.
        dest.writeInt(pages.size)
        pages.forEach {
            dest.writeDataObject(it)
        }
        dest.writeNullableDataObject(action)
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.run {
            run {
                val size = readInt()
                // writeToParcel never writes a negative count, so pages is always assigned when
                // reading data it produced. A count of 0 gives an empty list.
                if (size >= 0) {
                    pages = mutableListOf<ProductViewPage>()
                    for (i in 1..size) {
                        (pages as MutableList<ProductViewPage>).add(readParcelableByClassName() as ProductViewPage)
                    }
                }
            }
            action = parcel.readNullableParcelable() as ActionAbstract?
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEProductViewPageContainer> = AEModelParcelCreator(23)
    }
}
