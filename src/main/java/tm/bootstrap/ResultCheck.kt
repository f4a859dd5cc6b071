package tm.bootstrap

/** Tells from a network call's result whether the call is to be repeated. */
typealias ResultCheck = (Any?) -> Boolean
