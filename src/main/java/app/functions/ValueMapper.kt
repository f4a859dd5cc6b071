package app.functions

/**
 * Maps one value to another.
 */
interface ValueMapper {
    fun apply(any: Any?): Any?
}
