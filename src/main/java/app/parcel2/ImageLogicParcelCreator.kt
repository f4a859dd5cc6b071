/*
 * Serves as the Parcelable.Creator for frame, image, filter, list and logic model classes, picking
 * the class by the integer passed in at construction. createFromParcel and newArray map each index
 * to the same class, and every index outside 0 to 28 goes to the else branch as LogicValue. Most
 * classes rebuild themselves from the parcel in their own constructors. Frame and LEPagination are
 * filled field by field here, so those reads must match the order in which the data was written.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageGradientLinear
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.ImageURL
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterGrayscale
import hr.telleza.services.ae.core.android.model.ImgFilterOpacity
import hr.telleza.services.ae.core.android.model.ImgFilterOverlay
import hr.telleza.services.ae.core.android.model.ImgFilterResize
import hr.telleza.services.ae.core.android.model.ImgFilterRounded
import hr.telleza.services.ae.core.android.model.ImgFilterTinted
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.ListOperation
import hr.telleza.services.ae.core.android.model.ListOperationDelete
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.ListOperationReplace
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicCompare
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicNot
import hr.telleza.services.ae.core.android.model.LogicOr
import hr.telleza.services.ae.core.android.model.LogicValue

/**
 * The casts to T are unchecked because of type erasure, so pairing an index with the wrong T is
 * only detected when the caller uses the object.
 */
@Suppress("UNCHECKED_CAST")
class ImageLogicParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T = create(source) as T


    /**
     * Indexes 8, 19 and 23 build ImgFilter, ListOperation and LogicAbstract with no-argument
     * constructors and read nothing, which leaves the parcel position unchanged for those cases.
     */
    private fun create(source: Parcel): Any {
        return when (type) {
            // Reads four ints in left, top, right, bottom order; a frame written as 10, 20, 110,
            // 220 comes back with left 10, top 20, right 110 and bottom 220.
            0 -> Frame().apply {
                left = source.readInt()
                top = source.readInt()
                right = source.readInt()
                bottom = source.readInt()
            }
            1 -> HeightConstraintType(source)
            2 -> ImageColor(source)
            3 -> ImageEmb(source)
            4 -> ImageGradientLinear(source)
            5 -> ImageInfo(source)
            6 -> ImageRes(source)
            7 -> ImageURL(source)
            8 -> ImgFilter()
            9 -> ImgFilterGrayscale(source)
            10 -> ImgFilterOpacity(source)
            11 -> ImgFilterOverlay(source)
            12 -> ImgFilterResize(source)
            13 -> ImgFilterRounded(source)
            14 -> ImgFilterTinted(source)
            15 -> KeyValuePair(source)
            // The element list, the hasMore flag and the pair list come in this order. Each list
            // starts with a count, where a negative count reads no items and leaves that field as
            // the constructor set it, and a count of 0 assigns an empty list.
            16 -> LEPagination().apply {
                val elementsSize = source.readInt()
                if (elementsSize >= 0) elements = ArrayList<ListElement>().apply { var i = 0; while (i < elementsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
                // hasMore sits between the two lists, so it is read only after every element has
                // been consumed.
                hasMore = AppUtils.readBooleanCompat(source)
                val pairsSize = source.readInt()
                if (pairsSize >= 0) pairs = ArrayList<KeyValuePair>().apply { var i = 0; while (i < pairsSize) { this.add(AppUtils.readParcelableByClassName(source)); i++ } }
                // The action is read last and may be null.
                action = AppUtils.readNullableParcelable(source) as ActionAbstract?
            }
            17 -> LeadingConstraintType(source)
            18 -> ListElement(source)
            19 -> ListOperation()
            20 -> ListOperationDelete(source)
            21 -> ListOperationInsert(source)
            22 -> ListOperationReplace(source)
            23 -> LogicAbstract()
            24 -> LogicAnd(source)
            25 -> LogicCompare(source)
            26 -> LogicFinal(source)
            27 -> LogicNot(source)
            // Index 28 is the last explicit case, and every other index, negative ones included,
            // is read as LogicValue.
            28 -> LogicOr(source)
            else -> LogicValue(source)
        }
    }

    /**
     * Returns size nulls in an array typed to the class that create builds for the same index.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * These branches mirror create one to one, so keep both lists in step when adding or moving a
     * class.
     */
    private fun arrays(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<Frame>(size)
            1 -> arrayOfNulls<HeightConstraintType>(size)
            2 -> arrayOfNulls<ImageColor>(size)
            3 -> arrayOfNulls<ImageEmb>(size)
            4 -> arrayOfNulls<ImageGradientLinear>(size)
            5 -> arrayOfNulls<ImageInfo>(size)
            6 -> arrayOfNulls<ImageRes>(size)
            7 -> arrayOfNulls<ImageURL>(size)
            8 -> arrayOfNulls<ImgFilter>(size)
            9 -> arrayOfNulls<ImgFilterGrayscale>(size)
            10 -> arrayOfNulls<ImgFilterOpacity>(size)
            11 -> arrayOfNulls<ImgFilterOverlay>(size)
            12 -> arrayOfNulls<ImgFilterResize>(size)
            13 -> arrayOfNulls<ImgFilterRounded>(size)
            14 -> arrayOfNulls<ImgFilterTinted>(size)
            15 -> arrayOfNulls<KeyValuePair>(size)
            16 -> arrayOfNulls<LEPagination>(size)
            17 -> arrayOfNulls<LeadingConstraintType>(size)
            18 -> arrayOfNulls<ListElement>(size)
            19 -> arrayOfNulls<ListOperation>(size)
            20 -> arrayOfNulls<ListOperationDelete>(size)
            21 -> arrayOfNulls<ListOperationInsert>(size)
            22 -> arrayOfNulls<ListOperationReplace>(size)
            23 -> arrayOfNulls<LogicAbstract>(size)
            24 -> arrayOfNulls<LogicAnd>(size)
            25 -> arrayOfNulls<LogicCompare>(size)
            26 -> arrayOfNulls<LogicFinal>(size)
            27 -> arrayOfNulls<LogicNot>(size)
            28 -> arrayOfNulls<LogicOr>(size)
            else -> arrayOfNulls<LogicValue>(size)
        }
    }
}
