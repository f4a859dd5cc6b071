/*
 * Turns a color name into a color int: names starting with "#" are parsed as hex strings, and
 * anything else is looked up as a color resource in the app's own package.
 */
package app.color

import android.app.Application
import android.graphics.Color
import logging.Logger

class ColorResolver(private val application: Application) {

    fun resolveColor(name: String): Int {
        return when {
            name.startsWith("#") -> {
                Color.parseColor(name)
            }
            else -> {
                val id = application.resources.getIdentifier(name, "color", application.packageName)
                // A resource id of 0 means there is no such color resource, so the name is logged
                // and black is used instead of throwing.
                if (id == 0) {
                    Logger.log("Color name \"$name\" not found in resources")
                    Color.BLACK
                } else {
                    androidx.core.content.ContextCompat.getColor(application, id)
                }
            }
        }
    }
}
