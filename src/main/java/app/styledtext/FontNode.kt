/*
 * Builds the spans for an f tag from its style, size and color attributes. parseAttributes stores
 * them, and createSpans turns them into typeface, letter-spacing, foreground-color and
 * absolute-size spans, in that order, skipping any whose attribute was absent. Loaded typefaces
 * are cached in the factory's cache under the raw style string, so each style is loaded only once
 * per cache.
 */
package app.styledtext

import provider.AdaptiveElementsProvider
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import app.di.ComponentProvider
import app.typeface.TypefaceData
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extensions.getFontOrThrow
import org.xmlpull.v1.XmlPullParser

/**
 * Node that represents the `f` tag
 */
class FontNode(provider: AdaptiveElementsProvider) : SpanNode((provider as ComponentProvider).secondaryStore) {
    /**
     * Both this field and the constructor cast the provider to ComponentProvider, so any other
     * provider fails with ClassCastException.
     */
    val fontProvider: ComponentProvider = provider as ComponentProvider
    var fontStyle: String? = null
    var textColor: Int? = null
    var fontSize: String? = null

    override fun getKey() = "f"

    override fun createSpans(): List<Any>? {
        val result = ArrayList<Any>(3)

        fontStyle?.let { style ->
            var fontData = factory.cache[style] as TypefaceData?
            if (fontData == null) {
                val font = factory.context.run {
                    // Only "h" and "s" select specific fonts; any other style, for example "b",
                    // loads the regular font but is still cached under its own key.
                    when (style) {
                        "h" -> getFontOrThrow(R.font.font_heavy)
                        "s" -> getFontOrThrow(R.font.font_semibold)
                        else -> getFontOrThrow(R.font.font_regular)
                    }
                }

                fontData = TypefaceData(font)
                factory.cache.put(style, fontData)
            }

            result += TypefaceSpan(fontData.typeface)

            fontData.letterSpacing?.let { spacing ->
                result += SpacingSpan(spacing, fontSize?.toInt() ?: -1)
            }
        }

        textColor?.let { color ->
            result += ForegroundColorSpan(color)
        }

        // The size must be an integer string, because a value like "14.5" makes toInt() throw
        // NumberFormatException; the true flag makes the size count in dp.
        fontSize?.let { size ->
            result += AbsoluteSizeSpan(size.toInt(), true)
        }

        return result
    }

    override fun parseAttributes(xmlPullParser: XmlPullParser) {
        fontStyle = xmlPullParser.getAttributeValue(null, "style")
        fontSize = xmlPullParser.getAttributeValue(null, "size")
        xmlPullParser.getAttributeValue(null, "color")?.let { color ->
            textColor = fontProvider.primaryStore.resolveColor(color)
        }
    }
}
