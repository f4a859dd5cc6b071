package app.binding.card

/**
 * The details code read from an error response.
 */
class ErrorDetail(val code: Int)
