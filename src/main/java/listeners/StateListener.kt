package listeners

/**
 * Told when a piece of work starts and when it completes.
 */
interface StateListener {
    fun onStart()
    fun onComplete()
}
