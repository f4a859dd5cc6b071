/*
 * One class serves four roles, chosen by the constructor: a serial task queue, a contacts
 * selection helper, a snapshot source over an LruCache, and an editor for one DiskCache entry.
 * Each method casts the fields to the types its own constructor stored, so a method from another
 * role fails with ClassCastException. In the queue role, execute, runNext and dispatch run tasks
 * one at a time. A task that arrives while another is running waits in pending, and each finished
 * or rejected task pulls the next one.
 */
package app.storage

import app.binding.state.Contact
import app.binding.state.ContactsAdapter
import app.database2.PoiDao
import cache.LruCache
import concurrent.QueuedTask
import selection.SelectionListener
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// The fields hold different kinds of state depending on the constructor used.
class CacheEditor {
    internal val state: Any
    val pending: Any?
    val owner: Any
    /**
     * In the queue role this is true while a task is dispatched. execute sets it, and runNext
     * clears it only when the queue is empty.
     */
    var running: Boolean

    constructor() {
        this.state = Any()
        this.running = false
        this.pending = ArrayDeque<QueuedTask>()
        this.owner = AtomicReference<Any>()
    }

    constructor(adapter: ContactsAdapter) {
        this.state = adapter
        this.pending = ArrayList<Any>(1)
        this.owner = HashMap<Any, Any>()
        this.running = true
    }

    constructor(owner: PoiDao, count: Boolean) {
        this.owner = owner
        // Capacity is 8192 when count is true and 1024 otherwise; the mark starts as false.
        this.state = AtomicMarkableReference(LruCache(if (count) 8192 else 1024), false)
        this.pending = AtomicReference<Any?>(null)
        this.running = count
    }

    constructor(owner: DiskCache, entry: CacheEntry) {
        this.running = false
        this.owner = owner
        this.state = entry
        // For an entry that is not yet readable, holds one written flag per value; for a readable
        // entry it is null.
        this.pending = if (entry.readable) null else BooleanArray(owner.valueCount)
    }

    @Throws(IOException::class)
    fun complete() {
        DiskCache.completeEdit(this.owner as DiskCache, this, false)
    }

    val cleanFile: File
        get() {
            // Locks the DiskCache so that the editor check and the flag write happen under the
            // cache's own lock.
            synchronized(this.owner as DiskCache) { val entry = this.state as CacheEntry
                // Only the entry's current editor may get the file; any other caller gets
                // IllegalStateException.
                if (entry.currentEditor != this) {
                    throw IllegalStateException()
                }
                // Marks value 0 as written when the entry is new.
                if (!entry.readable) {
                    (this.pending as BooleanArray)[0] = true
                }
                val cleanFile = entry.cleanFiles[0]
                // Recreates the cache directory if it has gone missing.
                if (!(this.owner as DiskCache).directory.exists()) {
                    (this.owner as DiskCache).directory.mkdirs()
                }
                return cleanFile
            }
        }

    fun getEntries(): MutableMap<*, *> {
        val entries: MutableMap<*, *>
        val cache = (this.state as AtomicMarkableReference<LruCache>).reference
        synchronized(cache) {
            // Copies the map under the cache's lock and returns a read-only snapshot, so later
            // cache changes do not show in it.
            val hashMap = HashMap(cache.map)
            entries = Collections.unmodifiableMap(hashMap)
        }
        return entries
    }

    fun selectItem(item: Contact, resetSelection: Boolean) {
        val entry = this.state as ContactsAdapter
        val indexOf = entry.currentList.indexOf(item)
        // Only the most recently added listener is told of the change.
        val lastOrNull = (this.pending as List<SelectionListener>).lastOrNull()
        if (lastOrNull != null) {
            lastOrNull.onSelectionChanged(item)
        }
        entry.notifyItemRangeChanged(indexOf, 1, "Selection-Changed")
    }

    fun execute(runnable: Runnable, executor: Executor) {
        // Checking and setting running under one lock lets only one caller dispatch. Example:
        // execute(A) runs A; execute(B) during A queues B; when A finishes, runNext dispatches B;
        // when B finishes, the queue is empty and running becomes false.
        synchronized(this.state) {
            if (this.running) {
                (this.pending as Queue<QueuedTask>).add(QueuedTask(executor, runnable))
                return
            } else {
                this.running = true
            }
        }
        // Dispatch happens outside the lock, so a slow or inline executor does not hold it.
        dispatch(runnable, executor)
    }

    fun runNext() {
        val queuedTask: QueuedTask
        synchronized(this.state) {
            if ((this.pending as Queue<QueuedTask>).isEmpty()) {
                this.running = false
                return
            }
            // Takes the oldest queued task first, in FIFO order.
            queuedTask = (this.pending as Queue<QueuedTask>).remove()
        }
        dispatch(queuedTask.runnable, queuedTask.executor)
    }

    fun dispatch(runnable: Runnable, executor: Executor) {
        try {
            // The next queued task is dispatched once this one has run, even if it throws.
            executor.execute {
                try {
                    runnable.run()
                } finally {
                    runNext()
                }
            }
        } catch (ignored: RejectedExecutionException) {
            // A rejected task is dropped and the chain moves on, so running cannot stay true with
            // tasks stuck in the queue.
            runNext()
        }
    }
}
