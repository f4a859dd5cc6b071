/*
 * Callback that puts an ImageResult's drawable on the ParallaxSearchView's filter_button
 * ImageView, keeping the current image when the drawable is null or the button is not found.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import android.widget.ImageView
import app.image.ImageResult
import dem2.droid.rs.erste.R

internal class ImageResultHandler(private val view: ParallaxSearchView) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val value = p1 as ImageResult
        val drawable = value.drawable
        if (drawable != null) {
            view.findViewById<ImageView>(R.id.filter_button)?.setImageDrawable(drawable)
        }
    }

}
