/*
 * Implements a dozen callback and factory interfaces in one class, with the constructor's kind
 * choosing the branch each method runs. The apply branches mostly read SQLite cursors: kind 6 runs
 * a query and hands its cursor to a new kind-10 handler through SQLiteEventStore.tryWithCursor,
 * which turns the rows into transport contexts. Kinds 7 and 9 turn a throwable into a
 * SynchronizationException. The remaining apply kinds read single values, flags or blobs, or
 * encode a payload. The create branches build components from a ComponentContainer. The caller
 * must pass an argument of the type the chosen kind expects.
 */
package app.tasks

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.splashscreen.FailureListener
import appcontext.ContextDependency
import appcontext.ContextWrapper2
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import encoding.PayloadEncoder
import eventstore.ResultListener
import eventstore.SQLiteEventStore
import events.EventHandler
import events.EventRecord
import functions.ValueSupplier
import logging.Logger
import payload.EventPayload
import priority.PriorityCodes
import registry.ComponentGuard
import registry.ComponentImpl
import registry.ComponentRegistrar
import registry.DependencyKey
import transport.CompletionListener
import transport.RetryListener
import transportcontext.TransportContexts
import java.nio.charset.Charset

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class DispatchHandler(
    val kind: Int
) : OnCompleteListener<Any?>, ComponentFactory, ValueSupplier, FailureListener,
    CompletionListener, ResultListener, ComponentRegistrar, EventHandler,
    RetryListener, OnFailureListener {

    /**
     * Returns false for every kind.
     */
    override fun isReady(): Boolean = false

    override fun apply(o: Any?): Any? {
        // Each branch casts o to the type it needs, so an argument of the wrong type throws
        // ClassCastException. Every kind without its own branch, including 0, 1, 3 to 5 and any
        // negative value, falls to else and treats o as an EventPayload.
        return when (kind) {

            2 -> {
                val v = o as androidx.camera.core.c_2
                val r = androidx.camera.lifecycle.c_2.c
                r.b = v
                r
            }

            6 -> {
                val db = o as SQLiteDatabase
                // The join with events keeps only contexts that have at least one event, and
                // DISTINCT collapses a context with several events into one row. The column order
                // must match the indices that kind 10 reads.
                val q = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                // The kind-10 handler builds the list from the cursor.
                SQLiteEventStore.tryWithCursor(q, DispatchHandler(10)) as List<*>
            }

            7 -> {
                val ex = o as Throwable
                // Kinds 7 and 9 never return a value; they always throw, keeping the original
                // throwable as the cause.
                throw SynchronizationException("Timed out while trying to open db.", ex)
            }

            8 -> {
                val c = o as Cursor
                // Returns the first column of the first row, or 0L for an empty cursor, whereas
                // kind 11 returns null in that case.
                if (c.moveToNext()) c.getLong(0) else 0L
            }

            9 -> {
                val ex = o as Throwable
                throw SynchronizationException("Timed out while trying to acquire the lock.", ex)
            }

            10 -> {
                val c = o as Cursor
                val list = ArrayList<Any?>()
                while (c.moveToNext()) {
                    val txt = TransportContexts.builder()
                    // Column 0 (_id) is not read; only columns 1 to 3 go into the built context.
                    txt.setBackendName(c.getString(1))
                    // The priority is stored as an int and mapped back through
                    // PriorityCodes.fromInt.
                    val pr = PriorityCodes.fromInt(c.getInt(2))
                    txt.setPriority(pr)
                    val extras = c.getString(3)
                    // A NULL extras column stays null instead of being decoded.
                    val bytes = if (extras == null) null
                    else Base64.decode(extras, Base64.DEFAULT)
                    txt.extras = bytes
                    list.add(txt.build())
                }
                list
            }

            11 -> {
                val c = o as Cursor
                if (c.moveToNext()) c.getLong(0) else null
            }

            12 -> {
                val c = o as Cursor
                // True when the cursor has any row; the cursor position does not move.
                c.count > 0
            }

            13 -> {
                val c = o as Cursor
                // Advances the cursor and reports whether it landed on a row.
                c.moveToNext()
            }

            // Joins the blob in column 0 of every row, in row order. For example, rows of 3 and 5
            // bytes give an 8-byte array, with the first row at indices 0 to 2 and the second at 3
            // to 7. The sizes are summed first so the output is allocated once. An empty cursor
            // gives an empty array.
            14 -> {
                val c = o as Cursor
                val list = ArrayList<ByteArray>()
                var total = 0
                while (c.moveToNext()) {
                    val b = c.getBlob(0)
                    list.add(b)
                    total += b.size
                }
                val outArr = ByteArray(total)
                var p = 0
                for (i in 0 until list.size) {
                    val tmp = list[i]
                    System.arraycopy(tmp, 0, outArr, p, tmp.size)
                    p += tmp.size
                }
                outArr
            }

            else -> {
                val p = o as EventPayload
                // Encodes the payload to a string with PayloadEncoder.DEFAULT and returns its
                // UTF-8 bytes.
                PayloadEncoder.DEFAULT.encode(p).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Does nothing for any kind.
        when (kind) {
            0 -> {}
        }
    }

    override fun onEvent(record: EventRecord) {}

    override fun onError(exception: Exception) {}

    override fun create(container: ComponentContainer): Any? {
        // Kinds 0 and 2 delegate to the registrars, kind 1 wraps the container's Context, and
        // every other kind builds a ComponentImpl.
        return when (kind) {

            0 -> TransportRegistrar.a(container)

            1 -> {
                val ctx = container.get(Context::class.java) as Context
                container.setOf(ContextDependency::class.java)
                ContextWrapper2(ctx)
            }

            2 -> FirebaseInstallationsRegistrar.a(container)

            else -> {
                val key = container.setOf(DependencyKey::class.java)
                // Double-checked locking: the guard is created only inside the lock after a second
                // null check, so callers that race on the first check still share a single
                // ComponentGuard.
                val guard = ComponentGuard.instance ?: synchronized(ComponentGuard::class.java) {
                    ComponentGuard.instance ?: ComponentGuard(0).also { ComponentGuard.instance = it }
                }
                ComponentImpl(key, guard)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Every kind logs the exception.
        when (kind) {
            else -> Logger.logException(exception)
        }
    }
}
