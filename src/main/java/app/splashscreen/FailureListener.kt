package app.splashscreen

/**
 * The condition that keeps the splash screen up: the content is drawn once it is ready.
 */
interface FailureListener {
    fun isReady(): Boolean
}

typealias KeepOnScreenCondition = FailureListener
