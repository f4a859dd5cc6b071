/*
 * Successful remote result carrying the called method's return value, which may be null.
 */
package app.errors

data class Success(val methodResult: Any?) : Result()
