package app.bootstrap

/**
 * Throws ClassCastException on null or on any value that is not a Boolean.
 */
val BooleanUnbox: (Any?) -> Boolean = { it as Boolean }
