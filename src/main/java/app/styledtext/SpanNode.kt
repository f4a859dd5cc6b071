/*
 * Base for styled-text tag nodes: subclasses name their tag, read its attributes and build spans,
 * and applySpans attaches those spans over the node's start..end range.
 */
package app.styledtext

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.color.ImageCache
import org.xmlpull.v1.XmlPullParser

/**
 * Represents single styled text styling node
 */
abstract class SpanNode(val factory: ImageCache) {
    var start = 0
    var end = 0

    abstract fun getKey(): String

    abstract fun parseAttributes(xmlPullParser: XmlPullParser)

    abstract fun createSpans(): List<Any>?

    fun applySpans(spannableStringBuilder: SpannableStringBuilder) {
        createSpans()?.forEach {
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span, while text
            // inserted at end stays outside it.
            spannableStringBuilder.setSpan(it, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Nodes compare equal by class and tag key alone, so two f nodes with different attributes are
     * equal; hashCode uses the same key to stay consistent.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SpanNode

        if (getKey() != other.getKey()) return false

        return true
    }

    final override fun hashCode(): Int {
        return getKey().hashCode()
    }
}
