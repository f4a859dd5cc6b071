package app.errors

/**
 * The outcome of a remote call: [Success] with the method's result or [Error] with the exception.
 */
sealed class Result
