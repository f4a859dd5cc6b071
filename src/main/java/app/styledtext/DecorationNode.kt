package app.styledtext

import android.text.style.StrikethroughSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import app.color.ImageCache
import org.xmlpull.v1.XmlPullParser

/**
 * Node that represents tags that apply decoration to text (strikethrough,
 * superscript and underline)
 */
class DecorationNode(factory: ImageCache, val kind: Int) : SpanNode(factory) {
    /**
     * Kind 0 strikes through, 1 raises to superscript, any other underlines; key and span must
     * stay paired since equality uses the key.
     */
    override fun getKey() = when (kind) {
        0 -> "del"
        1 -> "s"
        else -> "u"
    }

    override fun parseAttributes(xmlPullParser: XmlPullParser) {
        // No attributes
    }

    override fun createSpans(): List<Any>? {
        return when (kind) {
            0 -> listOf(StrikethroughSpan())
            1 -> listOf(SuperscriptSpan())
            else -> listOf(UnderlineSpan())
        }
    }
}
