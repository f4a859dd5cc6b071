package viewutils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import java.util.WeakHashMap

/**
 * Puts a loaded image on its view: the image of an image view, the background of any other.
 */
object HashUtils {

    // The newest request each view was given; a later answer of an older request is dropped, so a
    // reused view never shows a stale image.
    private val latestRequest = WeakHashMap<View, Int>()

    @JvmStatic
    fun applyDrawable(view: View?, requestId: Int, drawable: Drawable?, description: String?) {
        if (view == null) return
        synchronized(latestRequest) {
            val latest = latestRequest[view]
            if (latest != null && latest > requestId) return
            latestRequest[view] = requestId
        }
        if (view is ImageView) view.setImageDrawable(drawable) else view.background = drawable
        description?.let { view.contentDescription = it }
    }
}
