/*
 * Turns an a or bg tag into a URL span or a rounded background span. parseAttributes stores the
 * url string or the parsed color int in the single value field, and createSpans reads it back.
 */
package app.styledtext

import android.graphics.Color
import android.text.style.URLSpan
import app.color.ImageCache
import hr.telleza.android.ae.core.styledstring.node.RoundedBackgroundSpan
import org.xmlpull.v1.XmlPullParser

/**
 * Node that represents `a` or `bg` tag. Kind 0 is a link, any other kind a background color.
 */
class ColorOrLinkNode(factory: ImageCache, val kind: Int) : SpanNode(factory) {
    var value: Any? = null

    override fun getKey() = when (kind) {
        0 -> "a"
        else -> "bg"
    }

    /**
     * For bg with no color attribute, value stays null, so this returns null and applySpans adds
     * nothing.
     */
    override fun createSpans(): List<Any>? = when (kind) {
        0 -> listOf(
            URLSpan(
                value as String?
                    ?: throw UninitializedPropertyAccessException("lateinit property url has not been initialized")
            )
        )
        else -> (value as Int?)?.let { listOf(RoundedBackgroundSpan(it, 5)) }
    }

    override fun parseAttributes(xmlPullParser: XmlPullParser) {
        when (kind) {
            0 -> {
                // A missing url attribute throws here, because the result is assigned to a
                // non-null String.
                val url: String = xmlPullParser.getAttributeValue(null, "url")
                value = url
            }
            else -> xmlPullParser.getAttributeValue(null, "color")?.let { value = Color.parseColor(it) }
        }
    }
}
