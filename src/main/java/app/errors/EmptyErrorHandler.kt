package app.errors

/**
 * A single shared instance that declares no state of its own: the result posted while a call is
 * still running.
 */
object EmptyErrorHandler : Result()
