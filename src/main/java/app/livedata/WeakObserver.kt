package app.livedata

import java.lang.ref.WeakReference

/**
 * Holds the real observer weakly; once it is collected, the next invalidation unregisters this
 * wrapper from the tracker instead.
 */
class WeakObserver(val tracker: InvalidationTracker, observer: TableObserver) :
    InvalidationObserver(observer.tables) {

    val delegate = WeakReference(observer)

    override fun onInvalidated(tables: Set<String>) {
        delegate.get()?.onInvalidated(tables) ?: tracker.removeObserver(this)
    }
}
