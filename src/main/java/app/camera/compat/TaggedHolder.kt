/*
 * Holds a kind tag and two untyped slots, default and correo, and each method casts those slots to
 * the types that the matching constructor stored, so a method only works on a holder built for its
 * kind. The camera kinds pair a capture session, device or manager with a Handler and forward each
 * call to the camera2 compat wrappers. Kinds 26 and 27 together make a bitmap pool: kind 26 fills
 * recycled BitmapKey objects, and a nested kind 27 holder keeps bitmaps in a circular EntryNode
 * list headed by default, with a key-to-entry map in correo. Kind 28 counts the threads that want
 * each per-key lock and sends freed locks back to a pool. The other kinds adapt callbacks for
 * image loading, futures, window insets, emoji text input and fonts, and the companion builds
 * JSON-quoted lookup options.
 */
package app.camera.compat

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.cardview.widget.CardView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat
import androidx.camera.core.SurfaceRequest
import camera.TaggedResolver
import cancel.CancelListener
import app.messages.LogTags
import com.bumptech.glide.load.DataSource
import com.google.android.gms.internal.mlkit_common.zzll
import com.google.android.gms.internal.mlkit_common.zzlw
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import engine.CacheStrategy
import engine.FetchCallback
import engine.SourceCacheKey
import engine.SourceLoader
import com.bumptech.glide.load.data.DataFetcher
import fetch.Fetcher
import android.graphics.Typeface
import androidx.camera.core.impl.utils.futures.FutureCallback
import futureutil.FutureBuilder
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import load.CacheKey
import com.bumptech.glide.load.ImageHeaderParser
import loading.LoadRequest
import locks.KeyLock
import mlkit.CommonComponent
import okio.ByteString
import androidx.viewpager.widget.ViewPager
import pool.BitmapKey
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import pool.EntryNode
import pool.KeyRecycler
import pool.PoolItem
import pool.PoolStrategy
import poolbase.BaseKeyRecycler
import pools.TaggedPool
import androidx.core.util.Preconditions
import preview.TextureListener
import preview.TextureViewPreview
import recycler.ItemDetailsSource
import tasks.CancellableTask

/**
 * Multi-purpose holder: what it does depends on [kind], and [default] and [correo] hold its two values.
 */
class TaggedHolder :
    FutureCallback<Any?>,
    CancelListener,
    OnApplyWindowInsetsListener,
    DataFetcher.DataCallback<Any?>,
    PoolStrategy {

    /**
     * Fixed at construction; equals, hashCode, toString, onFailure, onSuccess and finish branch on
     * it, while the other methods rely only on what the slots hold.
     */
    @JvmField
    val kind: Int

    /**
     * First slot; its type depends on the constructor, for example the sentinel EntryNode for kind
     * 27, the KeyRecycler for kind 26 or the lock map for kind 28.
     */
    @JvmField
    var default: Any? = null

    /**
     * Second slot; often the Handler, map, pool or helper that works alongside default.
     */
    @JvmField
    var correo: Any? = null

    /**
     * Stores all three values without checks, so the caller must supply slot types that the kind's
     * methods can cast.
     */
    constructor(kind: Int, default: Any?, correo: Any?) {
        this.kind = kind
        this.default = default
        this.correo = correo
    }

    /**
     * Copies the two lists into parallel IntArray and FloatArray values of lista's size; correo
     * needs at least that many elements, or the copy throws IndexOutOfBoundsException.
     */
    constructor(lista: ArrayList<Int>, correo: ArrayList<Float>) {
        kind = 11
        val transicio = lista.size
        default = IntArray(transicio)
        this.correo = FloatArray(transicio)
        // Unboxes element by element, so the lists [c1, c2] and [0.0, 1.0] give the same arrays as
        // the two-color constructor.
        for (estado in 0..<transicio) {
            (default as IntArray)[estado] = lista[estado]
            (this.correo as FloatArray)[estado] = correo[estado]
        }
    }

    /**
     * The Rect in default is scratch space that each onApplyWindowInsets call overwrites.
     */
    constructor(pager: ViewPager) {
        kind = 18
        correo = pager
        default = Rect()
    }

    constructor(default: CommonComponent) {
        kind = 0
        // The logger is the value zzlw.zzb returns for the "common" tag, and it is stored in
        // correo next to the component.
        val logger: zzll = zzlw.zzb("common")
        this.default = default
        correo = logger
    }

    constructor(editText: EditText) {
        kind = 1
        default = editText
        // One EmojiEditTextHelper is built for the field and shared by getKeyListener,
        // loadFromAttributes and onCreateInputConnection.
        correo = EmojiEditTextHelper(editText)
    }

    constructor(database: androidx.room.RoomDatabase) {
        kind = 16
        default = database
        // Membership goes by reference, so two equal but distinct objects both stay in the set.
        correo = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    }

    /**
     * Kind 26 builds a bitmap strategy over a kind 27 grouped map, and 28 a lock table with a
     * pool. Kind 19 leaves both values null, and unlisted kinds get a MutableLiveData and a map.
     */
    constructor(arb: Int) {
        kind = arb
        when (arb) {
            // Both slots stay null until assigned; equals, hashCode and toString then treat the
            // holder as a pair of the two slots.
            19 -> {}

            24 -> {
                default = HashMap<Any?, Any?>()
                correo = HashMap<Any?, Any?>()
            }

            26 -> {
                // The recycler supplies BitmapKey objects for put and get, and the nested kind 27
                // holder keeps the bitmaps.
                default = KeyRecycler(0)
                correo = TaggedHolder(27)
            }

            27 -> {
                // Sentinel head of the entry list; removeLastValue and toString stop when they
                // reach it, so the list is circular around it, with head.prev at the least
                // recently used end.
                default = EntryNode(null)
                correo = HashMap<Any?, Any?>()
            }

            28 -> {
                // Maps each key to its KeyLock, and releaseLock offers locks that no thread still
                // wants to the pool in correo.
                default = HashMap<Any?, Any?>()
                correo = TaggedPool(15)
            }

            else -> {
                default = MutableLiveData<Any?>()
                correo = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * The Handler is passed along each time the session is converted to its compat form.
     */
    constructor(constraint: CameraCaptureSession, constructor: Handler) {
        kind = 2
        default = constraint
        correo = constructor
    }

    /**
     * Two colors at stops 0 and 1, the same layout that the list constructor produces for two
     * entries.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 11
        default = intArrayOf(startColor, endColor)
        correo = floatArrayOf(0.0f, 1.0f)
    }

    constructor(cam: Int, center: Int, philoxField: Int) {
        kind = 11
        // Three colors at stops 0, 0.5 and 1, so the middle color sits halfway.
        default = intArrayOf(cam, center, philoxField)
        correo = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(recyclerView: RecyclerView?, source: ItemDetailsSource) {
        kind = 14
        // Preconditions.checkArgument throws IllegalArgumentException for a null view before any
        // field is set.
        Preconditions.checkArgument(recyclerView != null)
        default = recyclerView
        correo = source
    }

    /**
     * Same as the first constructor, with the arguments in a different order.
     */
    constructor(correo: Any?, default: Any?, kind: Int) {
        this.kind = kind
        this.correo = correo
        this.default = default
    }

    constructor(context: Context, state: Handler) {
        kind = 4
        // The compat manager is built from the context and Handler, and the Handler is also kept
        // in correo.
        default = CameraManagerCompat.from(context, state)
        correo = state
    }

    constructor(device: CameraDevice, state: Handler) {
        kind = 3
        default = device
        correo = state
    }

    /** Keeps one value per MotionEvent tool type (0..4) and falls back to [value]. */
    constructor(value: Any?) {
        kind = 15
        // Arrays.asList gives a fixed-size list of five, one slot per tool type, which allows set
        // but not add or remove.
        default = Arrays.asList<Any?>(null, null, null, null, null)
        correo = value
    }

    /**
     * default stays null; only correo is read, by setShadowPadding.
     */
    constructor(view: CardView) {
        kind = 10
        correo = view
    }

    fun registerAvailabilityCallback(executor: Executor, callback: CameraManager.AvailabilityCallback) {
        // The compat manager keeps one executor wrapper per callback, so registering the same
        // callback twice reuses it and unregister can find it.
        (default as CameraManagerCompat).registerAvailabilityCallback(executor, callback)
    }

    /**
     * Decrements the lock's interest count under this holder's monitor, so that counts and map
     * removal stay consistent across threads. Example: a count of 2 drops to 1 and the lock stays
     * mapped; a count of 1 drops to 0, the lock leaves the map and goes to the pool.
     */
    fun releaseLock(safeKey: String) {
        val writeLock = synchronized(this) {
            val found = (default as MutableMap<Any?, Any?>)[safeKey]
            LogTags.checkNotNull(found)
            val lock = found as KeyLock
            val held = lock.interestedThreads
            // Releasing a key whose lock has no interested threads throws IllegalStateException,
            // naming the key and the count.
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + lock.interestedThreads
                )
            }
            lock.interestedThreads = held - 1
            if (lock.interestedThreads == 0) {
                // Checks that the mapped lock is the same one whose count just reached zero before
                // pooling it.
                val removed = (default as MutableMap<Any?, Any?>).remove(safeKey) as KeyLock
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                (correo as TaggedPool).offer(removed)
            }
            lock
        }
        // The unlock runs after the synchronized block ends, so this holder's monitor is not held
        // while unlocking.
        writeLock.lock.unlock()
    }

    /** Walks from the least recently used entry and takes the first value found, dropping empty entries. */
    fun removeLastValue(): Any? {
        // Starts at the least recently used end, which is where putValue adds new keys.
        var last = (default as EntryNode).prev
        while (true) {
            val atHead = last == (default as EntryNode)
            var removed: Any? = null
            if (atHead) {
                return null
            }
            val values = last.values
            var size: Int
            if (values != null) {
                size = values.size
            } else {
                size = 0
            }
            // Takes the last element of the entry's list, so within one key the most recently
            // added value comes out first.
            if (size > 0) {
                size--
                removed = last.values.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // An entry with no values is unlinked, dropped from the map, and its key goes back to
            // the pool; last.prev still points to the node before it, because only the neighbours'
            // links were rewritten.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val entries = correo as MutableMap<Any?, Any?>
            val key = last.key
            entries.remove(key)
            (key as PoolItem).returnToPool()
            last = last.prev
        }
    }

    /**
     * Allows one value per tool type: an index outside 0..4 throws IllegalArgumentException, and
     * setting a slot a second time throws IllegalStateException.
     */
    fun setToolTypeValue(toolType: Int, value: Any?) {
        Preconditions.checkArgument(toolType >= 0 && toolType <= 4)
        Preconditions.checkState((default as MutableList<Any?>)[toolType] == null, null)
        (default as MutableList<Any?>)[toolType] = value
    }

    /**
     * Records the four values in the card's d rect, then passes each value plus the matching side
     * of the card's c rect to CardView.c.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (correo as CardView).d.set(left, top, right, bottom)
        val cardView = correo as CardView
        CardView.c(
            cardView,
            left + cardView.c.left,
            top + cardView.c.top,
            right + cardView.c.right,
            bottom + cardView.c.bottom
        )
    }

    fun setRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
        // Wraps the session on every call, using the stored Handler, and returns the integer that
        // the compat session gives back.
        val session = CameraCaptureSessionCompat.toCameraCaptureSessionCompat(default as CameraCaptureSession, correo as Handler)
        return session.setSingleRepeatingRequest(request, executor, callback)
    }

    fun unregisterAvailabilityCallback(callback: CameraManager.AvailabilityCallback) {
        // The compat manager disables its wrapper before unregistering it.
        (default as CameraManagerCompat).unregisterAvailabilityCallback(callback)
    }

    override fun put(bitmap: Bitmap) {
        // Fills a recycled key with the bitmap's width, height and config, so bitmaps that share
        // all three are filed under one entry; putValue returns the key to the pool if an entry
        // already exists.
        val keyPool: BaseKeyRecycler = default as KeyRecycler
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        val key = keyPool.get() as BitmapKey
        key.width = width
        key.height = height
        key.config = config
        (correo as TaggedHolder).putValue(key, bitmap)
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        // Builds the lookup key the same way as put; the result is null when no bitmap is stored
        // for that key.
        val key = (default as KeyRecycler).get() as BitmapKey
        key.width = width
        key.height = height
        key.config = config
        return (correo as TaggedHolder).getValue(key) as Bitmap?
    }

    override fun removeLast(): Bitmap? {
        // Forwards to the nested map, which takes from the least recently used key that still
        // holds a bitmap.
        return (correo as TaggedHolder).removeLastValue() as Bitmap?
    }

    /**
     * Reports the failure only while this request is still the loader's current one, by identity,
     * so callbacks from a replaced request are ignored.
     */
    override fun onLoadFailed(e: Exception) {
        val loader = correo as SourceLoader
        val request = default as LoadRequest
        val loading = loader.loadingData
        if (loading != null && loading === request) {
            val originalKey: SourceCacheKey = loader.originalKey
            val fetcher: Fetcher = request.fetcher
            val dataSource: DataSource = fetcher.dataSource()
            loader.callback.onFetchFailed(originalKey, e, fetcher, dataSource)
        }
    }

    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
        // Example: width 640, height 480 and ARGB_8888 give "[640x480], ARGB_8888".
        return describeSize(width, height, config)
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            19 -> {
                var same = false
                // Kind 19 compares by content against a ValuePair or another kind 19 holder, with
                // null matching only null on each side. Every other kind uses identity.
                if (other is androidx.core.util.Pair<*, *>) {
                    val otherFirst = other.first
                    if (otherFirst === default || (otherFirst != null && otherFirst == default)) {
                        val otherSecond = other.second
                        if (otherSecond === correo || (otherSecond != null && otherSecond == correo)) {
                            same = true
                        }
                    }
                }
                if (other is TaggedHolder && other.kind == 19) {
                    same = other.default == default && other.correo == correo
                }
                return same
            }

            else -> return super.equals(other)
        }
    }

    override fun getSize(bitmap: Bitmap): Int {
        // Delegates to Glide's Util.getBitmapByteSize.
        return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap)
    }

    /**
     * Acts only when this request is still the loader's current one. Non-null data that the cache
     * strategy accepts for the fetcher's source is stored in dataToCache and the work is
     * rescheduled; anything else, including null, goes straight to onFetchReady with the request's
     * source key and the loader's original key.
     */
    override fun onDataReady(data: Any?) {
        val loader = correo as SourceLoader
        val request = default as LoadRequest
        val loading = loader.loadingData
        if (loading != null && loading === request) {
            val strategy: CacheStrategy = loader.helper.cacheStrategy
            if (data != null && strategy.isDataCacheable(request.fetcher.dataSource())) {
                loader.dataToCache = data
                loader.callback.reschedule()
            } else {
                val callback: FetchCallback = loader.callback
                val sourceKey: CacheKey = request.sourceKey
                val fetcher: Fetcher = request.fetcher
                callback.onFetchReady(sourceKey, data, fetcher, fetcher.dataSource(), loader.originalKey)
            }
        }
    }

    override fun logBitmap(bitmap: Bitmap): String {
        return describeSize(bitmap.width, bitmap.height, bitmap.config)
    }

    override fun hashCode(): Int {
        when (kind) {
            19 -> {
                // XOR of the two slot hashes, with 0 for null; two null slots hash to 0.
                val firstHash = default?.hashCode() ?: 0
                return firstHash xor (correo?.hashCode() ?: 0)
            }

            else -> return super.hashCode()
        }
    }

    @Throws(CameraAccessException::class)
    fun captureBurst(requests: ArrayList<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
        // Sends all requests as one burst through the compat session and returns its integer
        // result.
        val session = CameraCaptureSessionCompat.toCameraCaptureSessionCompat(default as CameraCaptureSession, correo as Handler)
        return session.captureBurstRequests(requests, executor, callback)
    }

    /**
     * For kind 5, under the monitor of c_2.m, this clears c_2.n only when it still refers to
     * correo, then sets c_2.q to a future built from a TaggedResolver over that instance; the
     * completer in default is failed after the lock is released.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            5 -> {
                Log.e("CameraX", "CameraX initialize() failed", e)
                val lock = androidx.camera.core.c_2.m
                synchronized(lock) {
                    val instance = androidx.camera.core.c_2.n
                    if (instance === (correo as androidx.camera.core.c_2) && instance != null) {
                        androidx.camera.core.c_2.n = null
                        androidx.camera.core.c_2.q = FutureBuilder.build(TaggedResolver(instance, 0))
                    }
                }
                (default as CallbackToFutureAdapter.Completer<Any?>).setException(e)
            }

            // Kinds 6 and 7 close their resource on failure; on success they reach finish, which
            // does nothing for them.
            6 -> (default as AutoCloseable).close()

            7 -> (default as AutoCloseable).close()

            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
        }
    }

    @Throws(CameraAccessException::class)
    fun createCaptureSession(setup: SessionConfigurationCompat) {
        // Validates the setup, then rejects an input configuration or session type 1 with
        // IllegalArgumentException before handing the setup to the compat device.
        checkPreconditions(default as CameraDevice, setup)
        val impl = setup
        if (impl.inputConfiguration != null) {
            throw IllegalArgumentException("Reprocessing sessions not supported until API 23")
        }
        if (impl.sessionType == 1) {
            throw IllegalArgumentException("High speed capture sessions not supported until API 23")
        }
        CameraDeviceCompat.toCameraDeviceCompat(default as CameraDevice, correo as Handler).createCaptureSession(setup)
    }

    /**
     * Reads the tool type of the first pointer only; when no value was set for that type, the
     * fallback in correo is returned.
     */
    fun valueForEvent(event: MotionEvent): Any? {
        val value = (default as List<*>)[event.getToolType(0)]
        return value ?: correo
    }

    /** Moves the key's entry to the front and takes its most recent value. */
    fun getValue(key: PoolItem): Any? {
        // A new key gets a fresh entry; for a known key the stored key is reused, so the caller's
        // key goes back to the pool.
        val entries = correo as MutableMap<Any?, Any?>
        var entry = entries[key] as EntryNode?
        if (entry == null) {
            entry = EntryNode(key)
            entries[key] = entry
        } else {
            key.returnToPool()
        }
        // Unlinks the entry and reinserts it right after the head, the most recently used end, so
        // removeLastValue reaches it last.
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        entry.prev = default as EntryNode
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size: Int
        if (values != null) {
            size = values.size
        } else {
            size = 0
        }
        val value: Any?
        if (size > 0) {
            size--
            value = entry.values.removeAt(size)
        } else {
            value = null
        }
        return value
    }

    override fun onCancel() {
        (default as CancellableTask).cancel()
    }

    /**
     * Kinds 5 to 7 go to finish. Any other kind expects a SurfaceRequest.Result whose code is not
     * 3, releases the SurfaceTexture in default, and clears the preview's releaseFuture.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            5 -> finish()

            6 -> finish()

            7 -> finish()

            else -> {
                Preconditions.checkState(
                    (result as SurfaceRequest.Result).resultCode != 3,
                    "Unexpected result from SurfaceRequest. Surface was provided twice."
                )
                Log.d("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (default as SurfaceTexture).release()
                val preview: TextureViewPreview = (correo as TextureListener).preview
                if (preview.releaseFuture != null) {
                    preview.releaseFuture = null
                }
            }
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            // Reads from the unwrapped platform manager and converts a CameraAccessException into
            // its compat form.
            return (default as CameraManagerCompat).unwrap().getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e)
        }
    }

    fun getKeyListener(listener: KeyListener?): KeyListener? {
        // Number key listeners are returned as they are; any other listener, including null, is
        // wrapped by the emoji helper.
        return if (listener !is NumberKeyListener) {
            (correo as EmojiEditTextHelper).getKeyListener(listener)
        } else {
            listener
        }
    }

    @Throws(IOException::class)
    fun getOrientation(parser: ImageHeaderParser): Int {
        try {
            return parser.getOrientation(default as InputStream, correo as ArrayPool)
        } finally {
            (default as InputStream).reset()
        }
    }

    /**
     * Reads the boolean at styleable index 14, which defaults to true when it is absent, and
     * recycles the TypedArray even if the read throws.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array: TypedArray = (default as EditText).context.obtainStyledAttributes(
            attrs,
            androidx.appcompat.R.styleable.AppCompatTextView,
            defStyleAttr,
            0
        )
        val enabled = try {
            if (array.hasValue(14)) array.getBoolean(14, true) else true
        } finally {
            array.recycle()
        }
        (correo as EmojiEditTextHelper).isEnabled = enabled
    }

    /**
     * Kind 19 prints "Pair{a b}", and kind 26 prints its nested map's text.
     */
    override fun toString(): String {
        when (kind) {
            19 -> return "Pair{" + default + " " + correo + "}"

            26 -> return "AttributeStrategy:\n  " + (correo as TaggedHolder)

            // Example: two keys holding 2 and 0 values print "GroupedLinkedMap( {k1:2}, {k2:0} )",
            // trimming the final ", "; an empty map prints "GroupedLinkedMap(  )".
            27 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                var current = (default as EntryNode).next
                var hadEntries = false
                while (current != (default as EntryNode)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            else -> return super.toString()
        }
    }

    /** Applies the insets to the pager itself, then keeps the smallest insets any child consumed. */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        // Insets that the pager itself consumed are returned without asking the children.
        if (applied.isConsumed) {
            return applied
        }
        // Starts from the pager's insets, so the minimum can only shrink them. Example: a top of
        // 50 with children returning 24 and 50 gives a top of 24.
        val bounds = default as Rect
        bounds.left = applied.systemWindowInsetLeft
        bounds.top = applied.systemWindowInsetTop
        bounds.right = applied.systemWindowInsetRight
        bounds.bottom = applied.systemWindowInsetBottom
        val childCount = (correo as ViewPager).childCount
        for (i in 0 until childCount) {
            // Each child gets the same insets, so one child consuming them does not change what
            // its siblings receive.
            val childInsets = ViewCompat.dispatchApplyWindowInsets((correo as ViewPager).getChildAt(i), applied)
            bounds.left = Math.min(childInsets.systemWindowInsetLeft, bounds.left)
            bounds.top = Math.min(childInsets.systemWindowInsetTop, bounds.top)
            bounds.right = Math.min(childInsets.systemWindowInsetRight, bounds.right)
            bounds.bottom = Math.min(childInsets.systemWindowInsetBottom, bounds.bottom)
        }
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        val builder = WindowInsetsCompat.Builder(applied)
        val values = Insets.of(left, top, right, bottom)
        builder.setSystemWindowInsets(values)
        return builder.build()
    }

    /**
     * A null connection stays null; any other connection is wrapped by the emoji helper.
     */
    fun onCreateInputConnection(connection: InputConnection?, info: EditorInfo): InputConnection? {
        val helper = correo as EmojiEditTextHelper
        val wrapped: InputConnection?
        if (connection == null) {
            wrapped = null
        } else {
            wrapped = helper.onCreateInputConnection(connection, info)
        }
        return wrapped
    }

    /**
     * Only kind 5 completes its completer, with null; every other kind returns without effect.
     */
    fun finish() {
        when (kind) {
            5 -> (default as CallbackToFutureAdapter.Completer<Any?>).set(null)

            else -> return
        }
    }

    /**
     * Code 0 means success; either callback is posted to the Handler in correo, so it runs on that
     * Handler's thread.
     */
    fun onTypefaceResult(typeface: Typeface?, code: Int) {
        val callback = default as FontsContractCompat.FontRequestCallback
        if (code == 0) {
            (correo as Handler).post { callback.onTypefaceRetrieved(typeface!!) }
        } else {
            (correo as Handler).post { callback.onTypefaceRequestFailed(code) }
        }
    }

    @Throws(CameraAccessExceptionCompat::class)
    fun openCamera(
        cameraId: String,
        executor: Executor,
        callback: CameraDevice.StateCallback
    ) {
        (default as CameraManagerCompat).openCamera(cameraId, executor, callback)
    }

    /** Adds the value to the key's entry, creating the entry at the back when the key is new. */
    fun putValue(key: PoolItem, value: Any?) {
        // A new key's entry is linked just before the head, the least recently used end, so it is
        // the first removed until getValue moves it; for a known key the caller's key returns to
        // the pool.
        val entries = correo as MutableMap<Any?, Any?>
        var entry = entries[key] as EntryNode?
        if (entry == null) {
            entry = EntryNode(key)
            val previous = entry.prev
            previous.next = entry.next
            entry.next.prev = previous
            val head = default as EntryNode
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.returnToPool()
        }
        // The value list is created on the first put, so entries created by getValue alone keep a
        // null list.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        (entry.values as ArrayList<Any?>).add(value)
    }

    companion object {
        // JSON escapes for the characters below 128 that need one: control characters, quote and
        // backslash. Null means the character is written as is.
        private val REPLACEMENT_CHARS: Array<String?> = arrayOfNulls<String>(128).also {
            for (i in 0..31) it[i] = String.format("\\u%04x", i)
            it['"'.code] = "\\\""
            it['\\'.code] = "\\\\"
            it['\t'.code] = "\\t"
            it['\b'.code] = "\\b"
            it['\n'.code] = "\\n"
            it['\r'.code] = "\\r"
            it['\u000c'.code] = "\\f"
        }

        @JvmStatic
        fun toSurfaces(list: List<*>): ArrayList<Surface> {
            // Keeps the order of the output configurations and sizes the list to match.
            val surfaces = ArrayList<Surface>(list.size)
            for (output in list as List<OutputConfigurationCompat>) {
                surfaces.add(output.surface as Surface)
            }
            return surfaces
        }

        @JvmStatic
        fun checkPreconditions(device: CameraDevice, setup: SessionConfigurationCompat) {
            val impl = setup
            impl.stateCallback!!
            val outputs = impl.outputConfigurations
            if (outputs == null) {
                throw IllegalArgumentException("Invalid output configurations")
            }
            if (impl.executor == null) {
                throw IllegalArgumentException("Invalid executor")
            }
            device.id
            for (output in outputs as List<OutputConfigurationCompat>) {
                output.physicalCameraId
            }
        }

        @JvmStatic
        fun describeSize(width: Int, height: Int, config: Bitmap.Config?): String {
            // A null config prints as "null".
            return StringBuilder("[").append(width).append("x").append(height).append("], ").append(config).toString()
        }

        /** Encodes each name as a quoted JSON string and builds the matching lookup options. */
        @JvmStatic
        fun optionsOf(vararg names: String): TaggedHolder {
            // One Buffer is reused for every name; readByteString empties it after each name.
            try {
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = okio.Buffer()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = REPLACEMENT_CHARS
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        var replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < index) {
                            buffer.writeUtf8(name, last, index)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte(34)
                    // Drops the opening quote, so each option is the escaped name plus the closing
                    // quote. Example: a"b is written as "a\"b", and the stored bytes are a\"b".
                    buffer.readByte()
                    strings[i] = buffer.readByteString()
                }
                // The names are copied, so later changes to the caller's array do not affect
                // default; correo holds the Options built from the encoded strings.
                val copy = names.clone()
                return TaggedHolder(20, copy, okio.Options.of(*strings.requireNoNulls()))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
}
