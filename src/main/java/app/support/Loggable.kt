package app.support

/**
 * Something that describes itself in the log.
 */
interface Loggable {
    fun getDescription(): String
}
