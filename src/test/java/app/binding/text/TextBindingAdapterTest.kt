package app.binding.text

import android.app.Application
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.styledtext.TypefaceSpan
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.services.ae.core.android.model.StyledString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextBindingAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val label = LayoutInflater.from(context).inflate(R.layout.element_ae_label_vm, null) as TextView

    @Test
    fun styledStringBecomesSpannedTextOnTheLabel() {
        TextBindingAdapter.setStyledText(label, StyledString("<f style=\"h\" color=\"#FF0000\">12,00</f> <u>EUR</u> &amp; <f color=\"K1\">x</f>"))

        val text = label.text as Spanned
        assertEquals("12,00 EUR & x", text.toString())
        val red = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(Color.RED, red[0].foregroundColor)
        assertEquals(0 to 5, text.getSpanStart(red[0]) to text.getSpanEnd(red[0]))
        assertEquals(1, text.getSpans(0, 5, TypefaceSpan::class.java).size)
        val underline = text.getSpans(0, text.length, UnderlineSpan::class.java).single()
        assertEquals(6 to 9, text.getSpanStart(underline) to text.getSpanEnd(underline))
        // A colour name is read from the app's colours.
        assertEquals(context.getColor(R.color.K1), red[1].foregroundColor)
    }

    @Test
    fun parsedTextIsKeptOnTheStyledStringAndNullClears() {
        val string = StyledStringEx().apply { value = "<s>2</s>" }
        TextBindingAdapter.setStyledText(label, string)
        assertEquals(1, string.text!!.getSpans(0, 1, SuperscriptSpan::class.java).size)
        // The kept text is shown again without parsing the value anew.
        string.value = "3"
        TextBindingAdapter.setStyledText(label, string)
        assertEquals("2", label.text.toString())
        TextBindingAdapter.setStyledText(label, null)
        assertEquals("", label.text.toString())
        // Text that is not well-formed markup is shown as it came.
        TextBindingAdapter.setStyledText(label, StyledString("a < b"))
        assertEquals("a < b", label.text.toString())
    }
}
