package app.util

/**
 * Makes a new unique id on each call.
 */
interface IdGenerator {
    fun generateId(): String
}
