package app.livedata

import androidx.lifecycle.LiveData
import app.camera.compat.TaggedHolder
import app.concurrent.DispatchCallable
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data whose value is recomputed from the database while it has active observers.
 * @property [database] database whose executors run the computation
 * @property container holder that keeps this live data while it is active
 * @property inTransaction whether the transaction executor is used instead of the query executor
 * @property computeFunction function called to compute a new live data value
 */

class DatabaseLiveData
	(
	@JvmField
	val database: RoomDatabase,
	val container : TaggedHolder,
	computeFunction: DispatchCallable,
	tableNames: Array<String>)
	: LiveData<Any?>   () {
	// Always false here, so the query executor is the one used.
	val inTransaction           = false
	val computeFunction: Callable<*>              = computeFunction
	val observer:   TableObserver                 = TableObserver(tableNames, owner = this)
	// Starts true so the first refresh computes a value.
	val invalid:     AtomicBoolean = AtomicBoolean(true)
	val computing:   AtomicBoolean = AtomicBoolean(false)
	val registered:  AtomicBoolean = AtomicBoolean(false)
	// Kind 0 recomputes and posts the value.
	val refreshRunnable             = LiveDataRunnable(this, 0)
	// Kind 1 marks the data invalid and schedules a refresh.
	val invalidationRunnable        = LiveDataRunnable(this, 1)

	// container.second is cast to a mutable set; this stays in it only while active.
	@Suppress("UNCHECKED_CAST")
	override fun onActive() {
		(container.second as MutableSet<Any?>).add(this)
		(if (inTransaction) database.internalTransactionExecutor else database.internalQueryExecutor).execute(refreshRunnable)
	}

	@Suppress("UNCHECKED_CAST")
	override fun onInactive() {
		(container.second as MutableSet<Any?>).remove(this)
	}

	// made public so the refresh runnable can post computed values
	public override fun postValue(value: Any?) = super.postValue(value)
}
