package app.bootstrap

/** True once the run is stopping, so a retried network call gives up. */
typealias StoppingCheck = () -> Boolean

/** One attempt of a network call; its result goes to the ResultCheck. */
typealias UpRequestSender = () -> Any?
