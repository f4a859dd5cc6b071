package hr.telleza.android.kommons.token

/**
 * Enum class for possible token MAC input types.
 */
enum class MacInputType(val code: Char) {
    /**
     * Each input type is tied to a distinct single-character code.
     */
    NUMERIC('n'),
    ALPHANUMERIC('a'),
    HEX('h')
}
