package hr.telleza.android.core.ui.widget.input

import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui4.ActionModeCallback
import app.ui4.AmountChangeListener
import com.google.android.material.textfield.TextInputEditText
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import java.math.BigDecimal
import logging.Logger
import app.binding.StyleableAttrs

/**
 * AmountEditText, which limits input to numbers and allows decimals
 */
open class InputAmountEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs, R.attr.editTextStyle),
    InputFilter {

    /**
     * Notified after each format while triggerListener is true, even when an empty amount is left
     * blank.
     */
    var changeAmountListener: AmountChangeListener? = null

    /* flag indicates formatting operation is in progress */
    var formattingDisplayTextInProgress = false

    /* flag indicates negative sign entered */
    private var negative = false

    /* flag indicates if negative input is allowed */
    private var allowNegative = false

    /*
     * print a space between currency and amount
     */
    var spaceBetweenCurrencyAndAmount = true
        set(value) {
            field = value
            // Reformats at once so the display follows the new spacing.
            formatAmount()
        }

    /** The separator used to separate decimals */
    private var decimalSeparator: String? = ","

    /** The separator used to separate groups of digits */
    private var groupingSeparator: String? = "."

    /** The number of digits per group */
    private var groupSize = 3

    /** Input is rejected once the edit position reaches this value */
    private var maxValue = Integer.MAX_VALUE

    /** Maximum number of integer digits, ignored if not positive */
    var maxNumberOfDigits = -1

    /** The prefix to the amount */
    var prefix: String? = ""

    /** The suffix after the amount */
    var suffix: String? = ""

    /** Accepts digits and the minus sign */
    open val digitsKeyListener: DigitsKeyListener = DigitsKeyListener.getInstance("0123456789-")

    /** Entered digits without separators */
    val amount = StringBuilder(50)

    /** determine if change listener is triggered */
    var triggerListener = true

    /** Number of fraction digits */
    var numberOfDecimalPlaces = 2
        set(n) {
            val d = n - field
            // Growing the scale appends zeros so the value stays the same: amount "1234" at 2
            // places (12,34) becomes "12340" at 3 places (12,340).
            if (n > field && (!enableEmptyString || amount.isNotEmpty())) {
                val e = d + amountLength
                while (amountLength < e) {
                    amount.append('0')
                }
            } else {
                // cut the subtracted decimal places
                val e = amountLength - (field - n)
                // Shrinking drops trailing digits, so "1234" at 2 places becomes "123" (12,3); the
                // length stops at zero when more places are removed than digits exist.
                amount.setLength(if (e < 0) 0 else minOf(e, amountLength))
            }
            field = n
            formatAmount()
        }

    /** If set to true, no value is displayed when the amount is empty */
    var enableEmptyString = false

    init {
        if (attrs != null) {
            // The indices below are positions in StyleableAttrs.groupAttrs; a missing string keeps
            // the field default.
            val a = context.obtainStyledAttributes(attrs, StyleableAttrs.groupAttrs)
            val prefixTemp = a.getString(1)
            if (prefixTemp != null) prefix = prefixTemp
            val suffixTemp = a.getString(2)
            if (suffixTemp != null) suffix = suffixTemp
            val groupingSeparatorTmp = a.getString(7)
            if (groupingSeparatorTmp != null) groupingSeparator = groupingSeparatorTmp
            val decimalSeparatorTmp = a.getString(4)
            if (decimalSeparatorTmp != null) decimalSeparator = decimalSeparatorTmp
            val decimalPlacesTmp = a.getString(3)
            if (decimalPlacesTmp != null) {
                try {
                    // Goes through the setter, so the amount and the display are updated here too.
                    numberOfDecimalPlaces = Integer.parseInt(decimalPlacesTmp)
                } catch (e: NumberFormatException) {
                    Logger.tag("InputAmountEditText").error(e)
                }
            }
            maxValue = a.getInt(0, Integer.MAX_VALUE)
            enableEmptyString = a.getBoolean(5, false)

            // A TypedArray must be recycled once it has been read.
            a.recycle()
        }
        // Keeps the IME from opening its full-screen extracted editor, so edits stay in this view.
        imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Number pad, phone pad while the hardware keyboard is hidden
        inputType = if (resources.configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES)
            InputType.TYPE_CLASS_NUMBER
        else
            InputType.TYPE_CLASS_PHONE
        // The view is its own only filter, so every edit is routed through filter() below.
        filters = arrayOf<InputFilter>(this)
        // Selection, long press and the context menu stay off, in line with the caret pinning in
        // onSelectionChanged.
        setTextIsSelectable(false)
        setLongClickable(false)
        customSelectionActionModeCallback = ActionModeCallback()
    }


    /**
     * Keeps amount free of leading zeros and within maxNumberOfDigits integer digits.
     */
    private fun normalizeAmount() {
        val existingValue = !TextUtils.isEmpty(amount)

        // remove preceding zeros
        while (amount.isNotEmpty() && amount[0] == '0') {
            amount.deleteCharAt(0)
        }

        // Trims from the right, dropping the newest digits: with 3 digits and 2 places, "123456"
        // becomes "12345" (123,45).
        if (maxNumberOfDigits > 0 && amount.isNotEmpty()) {
            val currentNumberOfDigits = amountLength - numberOfDecimalPlaces
            if (currentNumberOfDigits > maxNumberOfDigits) {
                amount.setLength(maxNumberOfDigits + numberOfDecimalPlaces)
            }
        }

        // A value cleared to nothing becomes "0", so the field shows zero rather than going blank
        // under enableEmptyString; an amount that was already empty loses its sign.
        if (existingValue && amount.isEmpty()) {
            // text field empty, fill with digit 0...
            amount.append('0')
        } else if (amount.isEmpty() && allowNegative && negative) {
            // no longer negative
            negative = false
        }
    }

    /** Update the display value of this text field to indicate the value of the amount field */
    fun formatAmount() {
        // The flag lets the setText below pass through filter() and setText without being parsed
        // again; finally resets it even if formatting throws.
        try {
            formattingDisplayTextInProgress = true
            // With an empty amount under enableEmptyString the listener is told, but the text is
            // left as it is.
            if (TextUtils.isEmpty(amount) && enableEmptyString) {
                if (triggerListener) {
                    changeAmountListener?.onAmountChanged(this)
                }
                return
            }

            // Format the amount...
            val buf = StringBuilder(amount)
            // Apply the number of decimals...
            buf.reverse()
            // The digits are reversed so that decimals and groups are counted from the right.
            val numberOfDecimalPlacesPlusOne = numberOfDecimalPlaces + 1

            // Pads so at least one integer digit exists: "5" at 2 places shows as "0,05".
            while (buf.length < numberOfDecimalPlacesPlusOne) {
                buf.append('0')
            }

            val decSymB = StringBuilder(decimalSeparator ?: "")
            // Separators are reversed too, so multi-character ones read correctly after the final
            // reverse.
            decSymB.reverse()
            val grpSymB = StringBuilder(groupingSeparator ?: "")
            grpSymB.reverse()

            // correction for decimal places
            var offset = 0
            // Put in the decimal period...
            if (numberOfDecimalPlaces > 0 && !TextUtils.isEmpty(decSymB)) {
                buf.insert(numberOfDecimalPlaces, decSymB)
                // Grouping starts after the fraction digits and the decimal separator.
                offset = numberOfDecimalPlaces + decSymB.length
            }

            // put in the grouping separators
            if (groupSize > 0 && !TextUtils.isEmpty(grpSymB)) {
                // For "1234567" at 2 places: the reversed text is "76,54321", a "." goes in at
                // index 6, and the result reverses to "12.345,67".
                var cnt = offset + groupSize
                while (cnt < buf.length) {
                    buf.insert(cnt, grpSymB)
                    // Steps over the group and the separator just inserted.
                    cnt += groupSize + grpSymB.length
                }
            }

            buf.reverse()
            // Put in the prefix/suffix...
            if (!TextUtils.isEmpty(prefix)) {
                if (spaceBetweenCurrencyAndAmount) {
                    buf.insert(0, ' ')
                }
                buf.insert(0, prefix)
            }

            if (!TextUtils.isEmpty(suffix)) {
                if (spaceBetweenCurrencyAndAmount) {
                    buf.append(' ')
                }
                buf.append(suffix)
            }

            // put in the negative sign!
            if (allowNegative && negative) {
                // The sign goes before any prefix, so prefix "P" gives "-P 1,00".
                buf.insert(0, "-")
            }

            setText(buf)
            if (triggerListener) {
                changeAmountListener?.onAmountChanged(this)
            }
        } finally {
            formattingDisplayTextInProgress = false
        }
    }

    /**
     * Filter input view according to parent key listener
     */
    final override fun filter(src: CharSequence?, start: Int, end: Int, dst: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Text written by formatAmount and onRestoreInstanceState must be kept as it is, or it
        // would be parsed again.
        if (formattingDisplayTextInProgress) {
            // formatting in progress, accept the text unchanged
            return null
        }
        var filteredSrc: CharSequence? = src
        // Accept input if it passes the default filtering; null means the source is accepted unchanged
        val accepted = digitsKeyListener.filter(src, start, end, dst, dstart, dend)

        // Now modify the internal numeric value....
        if (accepted == null) {
            // For a deletion, as many trailing digits are removed as display characters were
            // deleted; because the caret is held at the end of the amount, digits always leave
            // from the right.
            if (src != null && src.isEmpty()) {
                // backspace pressed, shorten the field
                val count = dend - dstart
                // Deleting more characters than there are digits clears the amount and its sign.
                if (count > amountLength) {
                    amount.setLength(0)
                    negative = false
                } else {
                    amount.setLength(amountLength - count)
                }
                filteredSrc = null
            }
        } else {
            filteredSrc = accepted
        }

        if (filteredSrc != null) {
            // maxValue is compared with the edit end position in the display text, not with the
            // numeric value.
            if (dend >= maxValue) {
                // don't update the value if the resulting value would be greater than the max
                return ""
            }

            // Look at each character that was entered, and see if
            // it was legal. If so, add it to the value
            var newNegative = negative

            // Each '-' toggles the sign when negatives are allowed and is dropped otherwise; every
            // other accepted character is appended as a digit.
            for (i in 0 until filteredSrc.length) {
                val keyChar = filteredSrc[i]
                if (keyChar == '-') {
                    if (allowNegative) {
                        newNegative = !newNegative
                    }
                } else {
                    amount.append(keyChar)
                }
            }
            if (allowNegative) {
                negative = newNegative
            }
        }

        // Normalizing first keeps leading zeros and surplus integer digits out of the display.
        normalizeAmount()
        formatAmount()

        // Returning "" discards the raw edit, because formatAmount has already written the
        // display.
        return ""
    }

    final override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // The fields are restored before the super call so that the restored text is shown with
        // them.
        amount.setLength(0)
        amount.append(state.amount)
        decimalSeparator = state.decimalSeparator
        groupingSeparator = state.groupingSeparator
        // Runs the setter, which pads or cuts the just-restored amount when the current place
        // count differs from the saved one.
        numberOfDecimalPlaces = state.numberOfDecimalPlaces
        groupSize = state.groupSize
        prefix = state.prefix
        suffix = state.suffix
        spaceBetweenCurrencyAndAmount = state.spaceBetweenCurrencyAndAmount
        enableEmptyString = state.enableEmptyString
        allowNegative = state.allowNegative
        negative = state.negative
        maxNumberOfDigits = state.maxNumberOfDigits

        // With the flag set, the saved text passes through filter() and setText without being
        // parsed again.
        try {
            formattingDisplayTextInProgress = true
            super.onRestoreInstanceState(state.superState)
        } finally {
            formattingDisplayTextInProgress = false
        }
    }

    final override fun onSaveInstanceState(): Parcelable? {
        // No SavedState is made when the superclass saves nothing.
        val superState = super.onSaveInstanceState() ?: return null

        return SavedState(superState).apply {
            amount = this@InputAmountEditText.amount.toString()
            decimalSeparator = this@InputAmountEditText.decimalSeparator
            groupingSeparator = this@InputAmountEditText.groupingSeparator
            numberOfDecimalPlaces = this@InputAmountEditText.numberOfDecimalPlaces
            groupSize = this@InputAmountEditText.groupSize
            prefix = this@InputAmountEditText.prefix
            suffix = this@InputAmountEditText.suffix
            spaceBetweenCurrencyAndAmount = this@InputAmountEditText.spaceBetweenCurrencyAndAmount
            enableEmptyString = this@InputAmountEditText.enableEmptyString
            allowNegative = this@InputAmountEditText.allowNegative
            negative = this@InputAmountEditText.negative
            maxNumberOfDigits = this@InputAmountEditText.maxNumberOfDigits
        }
    }

    /**
     * Pins the caret to the end of the amount, before the suffix and its space, whatever was
     * selected: "1,00 S" (length 6) puts it at 4.
     */
    final override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (length() <= 0) {
            return
        }
        var position = text?.length ?: 0
        position -= suffix?.length ?: 0

        if (!TextUtils.isEmpty(suffix)) {
            // skip the space before the suffix
            if (spaceBetweenCurrencyAndAmount) position--
        }

        try {
            Selection.setSelection(text, position)
        } catch (e: IndexOutOfBoundsException) {
            Logger.tag("InputAmountEditText").error(e)
        }
    }

    /**
     * Context menu actions and the menu itself are refused.
     */
    final override fun onTextContextMenuItem(id: Int) = false
    final override fun showContextMenu() = false

    /* Support saving and restoring the widget's data. */
    internal class SavedState : View.BaseSavedState {
        var amount: String? = null
        var decimalSeparator: String? = null
        var groupingSeparator: String? = null
        var numberOfDecimalPlaces: Int = 0
        var groupSize: Int = 0
        var prefix: String? = null
        var suffix: String? = null
        var spaceBetweenCurrencyAndAmount: Boolean = false
        var enableEmptyString: Boolean = false
        var allowNegative: Boolean = false
        var negative: Boolean = false
        var maxNumberOfDigits: Int = 0

        constructor(superState: Parcelable) : super(superState) {}

        constructor(parcel: Parcel) : super(parcel) {
            this.amount = parcel.readString()
            this.decimalSeparator = parcel.readString()
            this.groupingSeparator = parcel.readString()
            this.numberOfDecimalPlaces = parcel.readInt()
            this.groupSize = parcel.readInt()
            this.prefix = parcel.readString()
            this.suffix = parcel.readString()
            // Booleans travel as one byte each, with nonzero meaning true.
            this.spaceBetweenCurrencyAndAmount = parcel.readByte().toInt() != 0
            this.enableEmptyString = parcel.readByte().toInt() != 0
            this.allowNegative = parcel.readByte().toInt() != 0
            this.negative = parcel.readByte().toInt() != 0
            this.maxNumberOfDigits = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(this.amount)
            out.writeString(this.decimalSeparator)
            out.writeString(this.groupingSeparator)
            out.writeInt(this.numberOfDecimalPlaces)
            out.writeInt(this.groupSize)
            out.writeString(this.prefix)
            out.writeString(this.suffix)
            out.writeByte((if (this.spaceBetweenCurrencyAndAmount) 1 else 0).toByte())
            out.writeByte((if (this.enableEmptyString) 1 else 0).toByte())
            out.writeByte((if (this.allowNegative) 1 else 0).toByte())
            out.writeByte((if (this.negative) 1 else 0).toByte())
            out.writeInt(this.maxNumberOfDigits)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    /**
     * Parsed from getPlainString; an empty amount under enableEmptyString gives ZERO.
     */
    val bigDecimal: BigDecimal
        get() {
            val plainString = getPlainString()
            return if (plainString != null) BigDecimal(plainString) else BigDecimal.ZERO
        }

    /**
     * Set the listener that will be notified when the amount display is changed.
     *
     * @param listener The view that will handle the events.
     */
    fun setOnChangeAmountListener(listener: AmountChangeListener?) {
        this.changeAmountListener = listener
    }

    /**
     * A null format changes nothing; otherwise the place count goes through its setter before the
     * other fields are replaced and the display is reformatted.
     */
    fun setFormat(format: AmountFormat?) {
        if (format != null) {
            numberOfDecimalPlaces = format.decimalPlaces
            groupSize = format.groupSize
            groupingSeparator = format.grpSym
            decimalSeparator = format.decSym
            prefix = format.prefix
            suffix = format.suffix
            formatAmount()
        }
    }

    val amountLength: Int
        get() = amount.length

    /** current amount in cents */
    val amountInCents: Long
        get() {
            // Returns the digits as an unscaled long, so "12,34" gives 1234; an empty amount gives
            // -1 under enableEmptyString and 0 otherwise.
            if (TextUtils.isEmpty(amount)) {
                return if (enableEmptyString) -1L else 0L
            }
            val cents = amount.toString()
            return java.lang.Long.parseLong(cents)
        }

    /**
     * Set amount text with string presentation as parameter. If passed value is null empty string is set
     */
    open fun setAmount(amountText: String?) {
        var bd = ""
        if (amountText != null) {
            // Rounds half up to the place count, so "12.345" at 2 places becomes "12.35"; a string
            // BigDecimal cannot parse throws NumberFormatException.
            bd = BigDecimal(amountText).setScale(numberOfDecimalPlaces, BigDecimal.ROUND_HALF_UP).toPlainString()
        }
        // The listener stays quiet while the value is set from code.
        triggerListener = false
        amount.setLength(bd.length)
        setText(bd)
        triggerListener = true
    }

    /**
     * Parses the digits of non-empty text into the amount and displays it formatted;
     * empty text, or text set while formatting, is passed on unchanged.
     */
    final override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Non-empty text is parsed by dropping every non-digit, so it must already carry exactly
        // numberOfDecimalPlaces fraction digits: "12.35" at 2 places gives amount "1235".
        if (!formattingDisplayTextInProgress && text.isNotEmpty()) {
            // reset the amount before parsing the new text
            negative = false
            amount.setLength(0)

            if (!TextUtils.isEmpty(text)) {
                // Only a leading '-' counts, and only when negatives are allowed.
                negative = allowNegative && text.startsWith('-')
                amount.append(text.replace("[^\\d]".toRegex(), ""))
                normalizeAmount()
            }
            formatAmount()
        } else {
            super.setText(text, type)
        }
    }

    /**
     * Always uses '.' whatever decimalSeparator is, so BigDecimal can parse the result: amount "5"
     * at 2 places gives "0.05". Returns null only when the amount is empty under
     * enableEmptyString.
     */
    open fun getPlainString(): String? {
        if (TextUtils.isEmpty(amount) && enableEmptyString) {
            return null
        }

        val amountBuilder = StringBuilder(amount)

        amountBuilder.reverse()
        var numberOfDecimalPlacesPlusOne = numberOfDecimalPlaces + 1

        while (amountBuilder.length < numberOfDecimalPlacesPlusOne) {
            amountBuilder.append('0')
        }

        // Put in the decimal period...
        amountBuilder.insert(numberOfDecimalPlaces, '.')
        amountBuilder.reverse()

        // put in the negative sign!
        if (allowNegative && negative) {
            amountBuilder.insert(0, '-')
        }

        return amountBuilder.toString()
    }

    companion object {
        @JvmStatic
        fun setAmountFromDecimal(view: InputAmountEditText, value: BigDecimal) {
            // Uses the same rounding as setAmount, and the listener is not notified.
            val maxDecimals = value.setScale(view.numberOfDecimalPlaces, BigDecimal.ROUND_HALF_UP)
            view.triggerListener = false
            val plainString = maxDecimals.toPlainString()
            view.amount.setLength(plainString.length)
            view.setText(plainString)
            view.triggerListener = true
        }
    }
}
