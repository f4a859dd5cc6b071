/*
 * Base for components that keep two untyped slots, holder and store, whose contents are fixed by
 * the chosen constructor and read back by casting. With an AppComponents bridge, store is an error
 * list: reportError and addEvent append to it under its own lock, and getData passes a
 * ValueSupplier over this component to CallTracker.track and returns the result with the distinct
 * errors. With a Context, registerReceiver creates a type 0 MultiReceiver that calls refresh on
 * each matching broadcast, and unregisterReceiver removes it. With a Context holder and a Class
 * store, createDataStore picks a Glide media store loader.
 */
package app.binding.tabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader
import reporting.ThreatMarkLogger
import app.connection.PermissionManager
import app.messages.ErrorInfo
import app.messages.LogTags
import app.remote.messages.AppComponents
import app.remote.messages.ContextRepository
import app.remote.messages.SystemServices
import tm.deferred.ValueSupplier
import tm.format.ErrorCode
import app.action.AppUtils
import protector.core.ValueConsumer
import tracking.CallTracker
import util.Throwables
import java.io.Serializable

/**
 * The meaning of holder and store depends on the constructor: an error list, a preferences key, a
 * context, or a model class. Each method casts them and throws if the object
 * was built another way.
 */
abstract class AbstractBridgeComponent : ThreatMarkLogger {

    /**
     * Holds the bridge, the context repository, or the registered BroadcastReceiver; it is var
     * because registerReceiver and unregisterReceiver set and clear it.
     */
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

    /**
     * This new ArrayList is the error list that addEvent and getData cast to and lock on.
     */
    constructor(bridge: AppComponents) {
        holder = bridge
        store = ArrayList<Any?>()
    }

    /**
     * holder starts null here and is filled with a MultiReceiver only by registerReceiver.
     */
    constructor(owner: Context) {
        store = owner
    }

    abstract val type: Int

    override fun logTag(): String = LogTags.tagOf(this)

    abstract fun getValue(): Any?

    override fun isDebugEnabled(): Boolean = AppUtils.enabled

    /**
     * Only the error code value and the stack trace text are stored, not the Throwable itself.
     */
    fun reportError(error: Throwable, type: ErrorCode) {
        addEvent(error = ErrorInfo(type.value, Throwables.stackTraceOf(error)))
    }

    /**
     * Throws ClassCastException unless this was built with AppComponents; the ArrayList.add result
     * is always true.
     */
    fun addEvent(error: ErrorInfo): Boolean {
        val events = store as ArrayList<ErrorInfo>
        synchronized(events) { return events.add(error) }
    }

    fun unregisterReceiver() {
        val receiver = holder as BroadcastReceiver? ?: return
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is swallowed so holder is still cleared.
        try {
            val ctx: Context = store as Context
            ctx.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
            // ignored
        }
        holder = null
    }

    fun consumeValue(consumer: ValueConsumer): AbstractBridgeComponent {
        // Passes holder to the consumer only when it is set, and returns this either way so calls
        // can chain.
        val captured = holder ?: return this
        consumer.accept(captured)
        return this
    }

    // Returns the fetched value together with the distinct errors collected so far.
    open fun getData(): Pair<Any?, List<Any?>?> {
        // If tracking throws, value stays null and the exception goes into the error list, so the
        // caller still gets a Pair.
        var value: Any? = null
        try {
            value = CallTracker.track(this, "getData()", ValueSupplier(this))
        } catch (e: Exception) {
            reportError(error = e, type = ErrorCode.UNEXPECTED)
        }
        val eventsList = store as ArrayList<Any?>
        synchronized(eventsList) {
            // An empty list gives null rather than an empty list; distinct compares with equals
            // and keeps first occurrences in order. The list is not cleared, so errors from
            // earlier calls come back again.
            val result = if (eventsList.isEmpty()) null else eventsList.distinct()
            return Pair(value, result)
        }
    }

    /**
     * Both accessors throw ClassCastException unless the AppComponents constructor was used.
     */
    fun config(): SystemServices = (holder as AppComponents).systemServices

    fun session(): PermissionManager = (holder as AppComponents).connectionMonitor

    abstract fun refresh()

    fun registerReceiver() {
        // Unregistering first leaves holder null, so one component never holds two registrations
        // of the same receiver.
        unregisterReceiver()
        val filter = createIntentFilter()
        // A null filter or one with no actions skips registration and leaves holder null.
        if (filter == null || filter.countActions() == 0) return
        if (holder == null) {
            holder = MultiReceiver(this, 0)
        }
        val ctx: Context = store as Context
        ctx.registerReceiver(holder as BroadcastReceiver, filter)
    }

    abstract fun createIntentFilter(): IntentFilter?

    fun createDataStore(factory: MultiModelLoaderFactory): ModelLoader<Uri, *> {
        // This requires holder to be a Context and store to be a Class. Glide's media store
        // loader reads file descriptors or streams, through its file and uri loaders.
        val ctx: Context = holder as Context
        val modelClass = store as Class<*>
        // Only ParcelFileDescriptor selects the file descriptor factory; any other class gets the
        // input stream factory.
        return if (modelClass == ParcelFileDescriptor::class.java) QMediaStoreUriLoader.FileDescriptorFactory(ctx).build(factory)
        else QMediaStoreUriLoader.InputStreamFactory(ctx).build(factory)
    }
}
