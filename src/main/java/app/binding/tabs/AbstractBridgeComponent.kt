package app.binding.tabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import reporting.ThreatMarkLogger
import app.connection.PermissionManager
import app.messages.ErrorInfo2
import app.messages.LogTags
import app.remote.messages.AppComponents
import app.remote.messages.ContextRepository
import app.remote.messages.SystemServices
import tm.deferred.ValueSupplier
import tm.format.ErrorCode
import app.action.AppUtils
import errors.ThrowableFormatter
import loader.DataSource2
import loader.DataStore
import loader.StorageFactory
import protector.core.ValueConsumer
import storage.FileDataStore
import tracking.CallTracker
import java.io.Serializable

/**
 * The meaning of holder and store depends on the constructor: an error list, a preferences key, a
 * listener giving the context, or a model class. Each method casts them and throws if the object
 * was built another way.
 */
abstract class AbstractBridgeComponent<T> : DataSource2<T?>, ThreatMarkLogger {

    var holder: Any? = null
    val store: Any?

    constructor(holder: Any?, store: Serializable?) {
        this.holder = holder
        this.store = store
    }

    constructor(contextRepository: ContextRepository, preferencesFileKey: String) {
        holder = contextRepository
        store = preferencesFileKey
    }

    constructor(bridge: AppComponents) {
        holder = bridge
        store = ArrayList<Any?>()
    }

    /**
     * holder stays null here; registerReceiver later stores its MultiReceiver in it.
     */
    constructor(owner: CheckedChangeListener) {
        store = owner
    }

    abstract val type: Int

    override fun describe(): String = LogTags.tagOf(this)

    abstract fun getValue(): Any?

    override fun isDebugEnabled(): Boolean = AppUtils.enabled

    fun reportError(error: Throwable, type: ErrorCode) {
        addEvent(error = ErrorInfo2(type.value, ThrowableFormatter.messageOf(error)))
    }

    fun addEvent(error: ErrorInfo2): Boolean {
        val events = store as ArrayList<ErrorInfo2>
        // Locking the list keeps reportError from several threads consistent with the snapshot in
        // getData.
        synchronized(events) { return events.add(error) }
    }

    fun unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored. holder is cleared either way.
        val receiver = holder as BroadcastReceiver? ?: return
        try {
            val ctx: Context = (store as CheckedChangeListener).context
            ctx.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
            // ignored
        }
        holder = null
    }

    fun consumeValue(consumer: ValueConsumer<Any?>): AbstractBridgeComponent<T> {
        val captured = holder ?: return this
        consumer.accept(captured)
        return this
    }

    // Returns the fetched value together with the distinct errors collected so far.
    open fun getData(): Pair<Any?, List<Any?>?> {
        var value: Any? = null
        try {
            value = CallTracker.track(this, "getData()", ValueSupplier(this))
        } catch (e: Exception) {
            // A failure in getValue is recorded as UNEXPECTED. The value stays null and the
            // collected errors are still returned.
            reportError(error = e, type = ErrorCode.UNEXPECTED)
        }
        val eventsList = store as ArrayList<Any?>
        synchronized(eventsList) {
            // This returns null rather than an empty list. distinct keeps the first occurrence of
            // each error, using equals.
            val result = if (eventsList.isEmpty()) null else eventsList.distinct()
            return Pair(value, result)
        }
    }

    fun config(): SystemServices = (holder as AppComponents).systemServices

    fun session(): PermissionManager = (holder as AppComponents).connectionMonitor

    abstract fun refresh()

    fun registerReceiver() {
        // Unregistering first prevents a double registration. With a null or empty filter, the
        // method returns with no receiver registered.
        unregisterReceiver()
        val filter = createIntentFilter()
        if (filter == null || filter.countActions() == 0) return
        if (holder == null) {
            // MultiReceiver type 0 calls refresh on this component.
            holder = MultiReceiver(this, 0)
        }
        val ctx: CheckedChangeListener = store as CheckedChangeListener
        ctx.context.registerReceiver(holder as BroadcastReceiver, filter)
    }

    abstract fun createIntentFilter(): IntentFilter?

    final override fun createDataStore(factory: StorageFactory): DataStore {
        // This requires holder to be a Context and store to be a Class.
        val ctx: Context = holder as Context
        val modelClass = store as Class<*>
        val fileSpec = factory.create(java.io.File::class.java, modelClass)
        val uriSpec = factory.create(android.net.Uri::class.java, modelClass)
        return FileDataStore(ctx, fileSpec, uriSpec, modelClass)
    }
}
