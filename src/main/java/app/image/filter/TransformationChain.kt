/*
 * Runs the transformations in list order, each one receiving the previous result, and recycles
 * intermediate bitmaps. An empty list returns the input unchanged.
 */
package app.image.filter

import android.content.Context
import android.graphics.Bitmap

class TransformationChain(transformations: ArrayList<ImageTransformation>) : ImageTransformation {

    private val transformations = transformations

    override fun transform(context: Context, bitmap: Bitmap?): Bitmap? {
        var last = bitmap
        for (transformation in transformations) {
            val result = transformation.transform(context, last)
            // The caller's input, and any bitmap a step passes straight through, are never
            // recycled. If A yields B and then C, B is recycled once C arrives.
            if (last != bitmap && last != result) {
                last?.recycle()
            }
            last = result
        }

        return last
    }

    override fun equals(other: Any?): Boolean {
        return if (other is TransformationChain) {
            transformations == other.transformations
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return transformations.hashCode()
    }

}
