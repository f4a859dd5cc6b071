package app.splashscreen

/**
 * The condition that keeps the splash screen up: until isReady answers true the content is not
 * drawn.
 */
interface FailureListener {
    fun isReady(): Boolean
}

typealias KeepOnScreenCondition = FailureListener
