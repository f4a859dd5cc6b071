package app.events

/**
 * Told when a piece of work ends.
 */
interface EndListener {
    fun onEnd()
}
