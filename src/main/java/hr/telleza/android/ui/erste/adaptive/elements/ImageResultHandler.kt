package hr.telleza.android.ui.erste.adaptive.elements

import app.image.ImageResult

internal class ImageResultHandler(private val view: ErsteParallaxSearchView) : Function1<Any, Unit> {

    /**
     * Sets the filter button icon. A result without a drawable leaves the current icon in place.
     */
    override fun invoke(p1: Any) {
        val value = p1 as ImageResult
        val drawable = value.drawable
        if (drawable != null) {
            view.filterButton?.setImageDrawable(drawable)
        }
    }

}
