package app.support

/**
 * Turns a value into the form it is sent or shown in.
 */
interface ValueConverter {
    fun convert(obj: Any): Any
}
