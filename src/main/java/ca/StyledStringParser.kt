package ca

import android.content.Context
import android.app.Application
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Xml
import androidx.core.content.res.ResourcesCompat
import app.color.ColorResolver
import app.styledtext.TypefaceSpan
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.StyledString
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.StringReader

/**
 * Turns the server's styled strings into spanned text. The markup is the one the nodes of
 * app.styledtext read: `<f style="h|s|r" size="16" color="#RRGGBB|name">`, `<a url="...">`,
 * `<bg color="...">`, `<del>`, `<s>` (superscript) and `<u>`; tags nest, text outside tags is plain.
 * Font files and colour names need a context; without one, only `#` colours and sizes apply.
 */
class StyledStringParser(private val context: Context? = null) {

    fun parse(string: StyledString): SpannableStringBuilder = parse(string.value)

    fun parse(value: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val parser = Xml.newPullParser()
        // The value is a fragment, so it gets a root element; entities such as &amp; are decoded.
        parser.setInput(StringReader("<t>$value</t>"))
        val open = ArrayList<Pair<Int, List<Any>>>()
        try {
            var event = parser.next()
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> if (parser.depth > 1) {
                        open += builder.length to spansFor(parser)
                    }
                    XmlPullParser.TEXT -> builder.append(parser.text)
                    XmlPullParser.END_TAG -> if (parser.depth > 1) {
                        val (start, spans) = open.removeAt(open.size - 1)
                        for (span in spans) {
                            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            // Text that is not well-formed markup is shown as it came.
            return SpannableStringBuilder(value)
        }
        return builder
    }

    private fun spansFor(parser: XmlPullParser): List<Any> {
        fun attr(name: String): String? = parser.getAttributeValue(null, name)
        return when (parser.name) {
            "f" -> {
                val result = ArrayList<Any>(3)
                attr("style")?.let { style -> font(style)?.let { result += TypefaceSpan(it) } }
                attr("color")?.let { color(it) }?.let { result += ForegroundColorSpan(it) }
                // The size is in density-independent pixels.
                attr("size")?.let { result += AbsoluteSizeSpan(it.toInt(), true) }
                result
            }
            "a" -> listOf(URLSpan(attr("url")))
            "bg" -> listOfNotNull(attr("color")?.let { color(it) }?.let { BackgroundColorSpan(it) })
            "del" -> listOf(StrikethroughSpan())
            "s" -> listOf(SuperscriptSpan())
            "u" -> listOf(UnderlineSpan())
            else -> emptyList()
        }
    }

    private fun font(style: String) = context?.let {
        ResourcesCompat.getFont(
            it,
            when (style) {
                "h" -> R.font.font_heavy
                "s" -> R.font.font_semibold
                else -> R.font.font_regular
            }
        )
    }

    // "#RRGGBB" or "#AARRGGBB" is parsed directly, anything else is a colour resource name.
    private fun color(name: String): Int? = when {
        name.startsWith("#") -> Color.parseColor(name)
        context == null -> null
        else -> ColorResolver(context.applicationContext as Application).resolveColor(name)
    }
}
