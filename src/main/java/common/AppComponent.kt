package common

/**
 * Text helpers shared by the validators and input views: numbers reported by other fields and
 * typed segment text are brought to one plain form before they are stored or compared.
 */
object AppComponent {

    /**
     * A reported number in the plain form BigDecimal reads: spaces dropped and the last of '.' or
     * ',' taken as the decimal separator, the other one as grouping. Null stays null.
     */
    fun normalizeNumber(value: String?): String? {
        val plain = value?.filterNot { it.isWhitespace() } ?: return null
        val decimal = maxOf(plain.lastIndexOf('.'), plain.lastIndexOf(','))
        if (decimal < 0) return plain
        val whole = plain.substring(0, decimal).filterNot { it == '.' || it == ',' }
        return whole + "." + plain.substring(decimal + 1)
    }

    /** Typed text without the spaces a formatter or the user put between its characters. */
    fun normalize(text: String): String = text.filterNot { it.isWhitespace() }
}
