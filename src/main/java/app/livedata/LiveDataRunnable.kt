package app.livedata

/**
 * Only a kind of 0 refreshes; 1 is the only other kind created, by DatabaseLiveData.
 */
class LiveDataRunnable(@JvmField val owner: DatabaseLiveData, val kind: Int) : Runnable { // 0 = refreshing
	override fun run(): Unit = owner.run { // any other kind = invalidating
		when{
			kind != 0    -> {
				val isActive = hasActiveObservers()
				// Only the false-to-true change schedules a refresh, so repeated invalidations
				// queue nothing more. With no active observers the flag stays set until onActive
				// refreshes.
				if (invalid.compareAndSet(false, true) && isActive)
					(if (inTransaction) database.internalTransactionExecutor else database.internalQueryExecutor).execute(refreshRunnable)
			}
			else -> {
				// The table observer is added on the first refresh only, however often this runs.
				if (registered.compareAndSet(false, true)) {
					val tracker = database.invalidationTracker
					tracker.addObserver(WeakObserver(tracker, observer))
				}
				var computed: Boolean
				do {
					computed = false
					// compute in only one thread at a time
					if (computing.compareAndSet(false, true)) {
						try{
							var value: Any?       = null
							// Recomputes while invalidations arrive mid-computation; only the last
							// value is posted.
							while (invalid.compareAndSet(true, false)){
								try{
									value       = computeFunction.call()
									computed    = true
								}catch (e: Exception) {
									throw RuntimeException("Exception while computing database live data.", e)
								}
							}
							if(computed) postValue(value)
						}finally{
							computing.set(false)
						}
					}
					// check invalid after releasing compute lock
					// to avoid the following scenario.    // Thread A runs
					// computation.    // Thread A checks invalid, it's false. // some
					// other thread sets invalid to true. // Thread B runs,
					// fails to acquire compute lock and skips.    // Thread A
					// releases compute lock. // We've left invalid in set state. The
					// check below recovers.
				} while (computed && invalid.get())
			}
		}
	}
}
