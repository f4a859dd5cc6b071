/*
 * An input filter that keeps only those inserted characters that each match the allowedChars regex
 * on their own, and drops the rest.
 */
package ui.widget

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class AllowedCharsFilter(allowedChars: String) : InputFilter {
    private val pattern = Pattern.compile(allowedChars)

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(end - start)
        var keepOriginal = true
        source?.subSequence(start, end)?.forEach { character ->
            if (pattern.matcher(character.toString()).matches()) {
                result.append(character)
            } else
                keepOriginal = false
        }
        // Returning null makes Android accept the input unchanged, which happens when every
        // character matched or source is null. Example: with "[0-9]", typing "a1b" inserts "1".
        return if (keepOriginal)
            null
        else {
            if (source is Spanned) {
                SpannableString(result).also {
                    TextUtils.copySpansFrom(source, start, result.length, null, it, 0)
                }
            } else
                result
        }
    }
}
