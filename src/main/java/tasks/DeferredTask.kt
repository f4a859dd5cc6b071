package tasks

/**
 * Work held back until its caller runs it: the work itself, the callback that gets its result,
 * and whether it may run.
 */
class DeferredTask<T> {
    var deferred: (() -> T)? = null

    var resultCallback: ((T) -> Unit)? = null

    var enabled: Boolean = false
}
