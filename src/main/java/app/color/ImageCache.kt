/*
 * Holds a context and an LruCache that keeps at most four entries.
 */
package app.color

import android.content.Context
import android.util.LruCache
import hr.telleza.android.core.ui.CoreUiApplication

class ImageCache(context: CoreUiApplication) {

    val context: Context = context

    val cache = LruCache<Any, Any>(4)
}
