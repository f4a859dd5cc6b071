/*
 * Read-only date field that shows the selected LocalDate as text: assigning selectedDate shows a
 * localized today or yesterday label, or else the date printed with the datePattern formatter.
 * Setting datePattern rebuilds that formatter, and init does this once from the styled attribute
 * or the default pattern.
 */
package hr.telleza.android.core.ui.widget.input

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import dem2.droid.rs.erste.R
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import app.binding.StyleableAttrs

/**
 * Showing string representation of selected date.
 */
class InputDateEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs, R.attr.editTextStyle) {

    /**
     * Callback for date selection
     */
    var onDateChangedCallback: ((DateTime) -> Unit)? = null

    /**
     * Date pattern formatter
     *
     * @see datePattern
     */
    private var datePatternFormatter: DateTimeFormatter? = null

    /**
     * Minimum selection date limit.
     */
    var minDate: LocalDate? = null

    /**
     * Maximum selection date limit.
     */
    var maxDate: LocalDate? = null

    /**
     * Currently selected date
     */
    var selectedDate = LocalDate()
        set(value) {
            field = value
            // Each new date updates the text at once, but the initial LocalDate() does not pass
            // through this setter, so it is not shown until a date is assigned.
            setDateText(value)
        }

    /**
     * String representation of selected date pattern format. (dd.MM.yyyy)
     *
     * @see datePatternFormatter
     */
    var datePattern = "dd.MM.yyyy"
        set(value) {
            field = value
            datePatternFormatter = DateTimeFormat.forPattern(value)
        }

    /**
     * Only an exact match with today or the day before today gets a label; any other date is
     * printed with the formatter, or null if none has been built.
     */
    private fun setDateText(value: LocalDate) {
        val today = LocalDate()
        val dateString: String? = when {
            today.compareTo(value) == 0 -> context.resources.getString(R.string.common__lbl_today)
            today.minusDays(1).compareTo(value) == 0 -> context.resources.getString(R.string.common__lbl_yesterday)
            else -> datePatternFormatter?.print(value)
        }

        setText(dateString)
    }

    /**
     * Assigning datePattern here runs its setter, so the formatter exists before any date is set
     * after construction.
     */
    init {
        inputType = DEFAULT_FLAGS
        isFocusableInTouchMode = false

        context.obtainStyledAttributes(attrs, StyleableAttrs.iconAttrs, 0, 0).apply {
            datePattern = getString(0) ?: datePattern
            recycle()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
