/*
 * Packs unrelated helpers behind four untyped slots: a blocking biometric prompt, camera zoom
 * limits and crop-region tracking, lazily built app-hash services, a required-field check for
 * device info, a dependency-ordering walk, a serial task queue and an async layout inflater. Each
 * constructor fills the slots for one role and each method casts them to that role's types, so a
 * method is meant only for instances from the matching constructor; a mismatched slot fails its
 * cast at run time. Cached objects and pending results are written back into the slots between
 * calls.
 */
package app.database2

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.widget.LinearLayout
import androidx.biometric.BiometricPrompt
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.util.Pools
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.CameraControl
import androidx.fragment.app.FragmentActivity
import apps.AppHashProvider
import apps.AppsCache
import apps.HashesPreferences
import app.binding.tabs.AlertDialogBuilder
import app.biometric.AuthResultHolder
import app.biometric.ErrorCodeMapper
import app.biometric.FingerprintErrorMapper
import app.biometric.FragmentCanceller
import app.biometric.PromptAuthCallback
import app.camera.CaptureResultListener
import app.camera.DispatchRunnable
import app.camera.compat.CharacteristicsProvider
import app.camera.options.RequestOptionsBuilder
import app.device.DeviceInfo
import app.connection.PermissionManager
import app.prompt.PromptText
import auth.Authenticator
import auth.Canceller
import auth.Loggable
import app.remote.messages.ContextRepository
import app.remote.messages.SystemServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import hr.telleza.android.core.ui.database.POIDatabase
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher

class BiometricAuthenticator : CaptureResultListener, Authenticator {
    // Shared state slots; what each one holds depends on the constructor used.
    @JvmField
    var primary: Any? = null
    /**
     * Secondary, by role: the error code mapper, the crop region to apply, the cached apps cache,
     * the dependency map or the tail of the task queue.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Tertiary, by role: the prompt handler, the pending crop completer, the cached hash provider
     * or the task-queue lock.
     */
    @JvmField
    var tertiary: Any? = null
    /**
     * Quaternary, by role: the last biometric prompt, the crop region a capture must report, or
     * the executor-thread marker.
     */
    @JvmField
    var quaternary: Any? = null

    constructor(activity: FragmentActivity?, errorCodeMapper: FingerprintErrorMapper?, handler: Handler?) {
        primary = activity
        secondary = errorCodeMapper
        tertiary = handler
    }

    /**
     * Completes the pending crop future only when a capture request carries a region equal to the
     * awaited one, then clears both so later results do nothing; any other result leaves it
     * pending.
     */
    override fun onCaptureCompleted(result: TotalCaptureResult) {
        if ((tertiary as CallbackToFutureAdapter.Completer<Any?>?) != null) {
            val captureRequest = result.getRequest()
            val capturedCrop = if (captureRequest == null) {
                null
            } else {
                captureRequest.get(CaptureRequest.SCALER_CROP_REGION)
            }
            val cropSensorRegion = quaternary
            if ((cropSensorRegion as Rect?) != null && cropSensorRegion == capturedCrop) {
                (tertiary as CallbackToFutureAdapter.Completer<Any?>).set(null)
                tertiary = null
                quaternary = null
            }
        }
    }

    /**
     * Clamps to at least 1.0: a missing value gives 1.0, 0.5 gives 1.0 and 4.0 stays 4.0, so it
     * never drops below getMinZoom.
     */
    override fun getMaxZoom(): Float {
        val zoomValue = (primary as CharacteristicsProvider)
            .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (zoomValue == null) {
            return 1.0f
        }
        val floatValue = zoomValue.toFloat()
        return if (floatValue < 1.0f) 1.0f else floatValue
    }

    @Throws(TokenException::class)
    override fun authenticate(
        authRequest: Canceller?,
        exceptionWarner: Loggable?,
        maxCounter: Boolean,
        promptText: PromptText?,
        cipher: Cipher?
    ): AlertDialogBuilder {
        // Any other canceller, null included, is rejected before any state changes.
        if (authRequest !is FragmentCanceller) throw TokenException(-195)

        authRequest.authRequest = this
        val latch = CountDownLatch(1)
        val executorService: ExecutorService = promptExecutor

        // The result starts at code 0 with no cipher; the callback receives the holder and the
        // latch, so what it records is what this method returns.
        val authResultHolder = AuthResultHolder(0, 0)
        val promptAuthCallback = PromptAuthCallback(
            authResultHolder, secondary as ErrorCodeMapper, authRequest,
            exceptionWarner, latch, maxCounter
        )
        quaternary = BiometricPrompt(
            primary as FragmentActivity,
            executorService, promptAuthCallback
        )

        (tertiary as Handler).post(DispatchRunnable(this, cipher, 2, promptText))

        // Blocks until the callback's latch counts down; the runnable posted above cannot run if
        // the caller is the handler's own thread.
        try {
            latch.await()
        } catch (ex: InterruptedException) {
            // Interruption turns into code -121, cancels the request and restores the interrupt
            // flag.
            authResultHolder.errorCode = -121
            authRequest.cancel()
            Thread.currentThread().interrupt()
        }
        return AlertDialogBuilder(authResultHolder.errorCode.toInt(), authResultHolder.cipher)
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    /**
     * With no region stored the request keeps its existing crop.
     */
    override fun applyRequest(builder: RequestOptionsBuilder) {
        val cropSensorRegion = secondary as Rect?
        if (cropSensorRegion != null) {
            builder.setOption(CaptureRequest.SCALER_CROP_REGION, cropSensorRegion)
        }
    }

    @Throws(TokenException::class)
    override fun authenticateCode(
        authRequest: Canceller?,
        exceptionWarner: Loggable?,
        maxCounter: Boolean,
        promptText: PromptText?
    ): Int {
        return authenticate(authRequest, exceptionWarner, maxCounter, promptText, null).errorCode
    }

    /**
     * Fails a pending crop future with cancellation instead of leaving it uncompleted.
     */
    override fun reset() {
        quaternary = null
        secondary = null
        val cropRegionUpdaterCompleter = tertiary
        if ((cropRegionUpdaterCompleter as CallbackToFutureAdapter.Completer<Any?>?) != null) {
            cropRegionUpdaterCompleter.setException(
                CameraControl.OperationCanceledException("Camera is not active.")
            )
            tertiary = null
        }
    }

    /**
     * Built once from the services in primary, then returned from secondary.
     */
    fun getMainRepository(): AppsCache {
        var appsCache = secondary as AppsCache?
        if (appsCache == null) {
            val services = primary as SystemServices
            appsCache = AppsCache(
                services,
                HashesPreferences(services, 4)
            )
            secondary = appsCache
        }
        return appsCache
    }

    /**
     * Reuses getMainRepository, so the provider and the repository share one apps cache instance.
     */
    fun getUseCases(): AppHashProvider {
        var useCases = tertiary as AppHashProvider?
        if (useCases == null) {
            useCases = AppHashProvider(
                primary as SystemServices,
                getMainRepository(),
                HashesPreferences(primary as SystemServices, 1),
                PermissionManager(primary as SystemServices, false)
            )
            tertiary = useCases
        }
        return useCases
    }

    /**
     * Lists every missing property at once; with primary and quaternary null the message is
     * "Missing required properties: platform jailbroken".
     */
    fun buildDeviceInfo(): DeviceInfo {
        var concat: String
        if ((primary as Int?) == null) {
            concat = " platform"
        } else {
            concat = ""
        }
        if ((secondary as String?) == null) {
            concat = concat + " version"
        }
        if ((tertiary as String?) == null) {
            concat = concat + " buildVersion"
        }
        if ((quaternary as Boolean?) == null) {
            concat = concat + " jailbroken"
        }
        if (!concat.isEmpty()) {
            throw IllegalStateException("Missing required properties:$concat")
        }
        return DeviceInfo(
            primary as Int?,
            secondary as String?,
            tertiary as String?,
            quaternary as Boolean?
        )
    }

    // Depth-first visit that appends each node after its dependencies.
    fun visitDependency(dependency: Any?, ordered: ArrayList<Any?>, done: HashSet<Any?>) {
        if (ordered.contains(dependency)) {
            return
        }
        // done holds only nodes on the current path, so meeting one again is a cycle: A→B→A throws
        // on the second visit to A.
        if (done.contains(dependency)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        done.add(dependency)
        // Edges come from the map in secondary; a node without an entry is a leaf.
        val list = (secondary as SimpleArrayMap<Any?, Any?>).get(dependency) as ArrayList<Any?>?
        if (list != null) {
            var i = 0
            val size = list.size
            while (i < size) {
                visitDependency(list[i], ordered, done)
                i++
            }
        }
        // Appending after the children gives, for A→B→C, the order C, B, A.
        done.remove(dependency)
        ordered.add(dependency)
    }

    /**
     * Needs the Context constructor, which puts the inflater in primary.
     */
    fun enqueueInflate(i: Int, linearLayout: LinearLayout?, callback: AsyncLayoutInflater.OnInflateFinishedListener) {
        // The library queues the request on its inflate thread and calls back on the main thread.
        (primary as AsyncLayoutInflater).inflate(i, linearLayout, callback)
    }

    /**
     * Under the lock, chains the callable after the current tail on the executor and stores a
     * null-result continuation as the new tail; with calls A then B, B starts only after A
     * finishes, whether A succeeded or failed, while the task returned for A keeps A's own result
     * or exception.
     */
    fun runOnExecutor(callable: Callable<*>?): Task<*> {
        synchronized(tertiary!!) {
            val continueWith = (secondary as Task<Any?>).continueWith<Any?>(
                primary as Executor
            ) { callable!!.call() }
            secondary = continueWith.continueWith<Any?>(primary as Executor) { null }
            return continueWith
        }
    }

    /**
     * Like runOnExecutor, but the next item waits until the task the callable returns completes.
     */
    fun runOnExecutorWithTask(callable: Callable<*>?): Task<*> {
        synchronized(tertiary!!) {
            val continueWithTask = (secondary as Task<Any?>).continueWithTask<Any?>(
                primary as Executor
            ) { callable!!.call() as Task<Any?> }
            secondary = continueWithTask.continueWith<Any?>(primary as Executor) { null }
            return continueWithTask
        }
    }

    constructor(primaryValue: String?, tertiaryValue: String?, quaternaryValue: String?) {
        primary = primaryValue
        secondary = ""
        tertiary = tertiaryValue
        quaternary = quaternaryValue
    }

    constructor(contextRepository: ContextRepository) {
        primary = contextRepository
    }

    /**
     * 4 gives four empty keyed collections, 5 an empty list in secondary, 7 leaves every slot
     * null, and any other kind sets up the graph state for visitDependency, pooling at most 10
     * lists.
     */
    constructor(kind: Int) {
        if (kind != 4) {
            if (kind != 5) {
                if (kind != 7) {
                    primary = Pools.SimplePool<ArrayList<Any?>>(10)
                    secondary = SimpleArrayMap<Any?, Any?>()
                    tertiary = ArrayList<Any?>()
                    quaternary = HashSet<Any?>()
                    return
                }
                return
            }
            primary = null
            secondary = ArrayList<Any?>()
            tertiary = null
            quaternary = ""
            return
        }
        primary = ArrayMap<Any?, Any?>()
        secondary = SparseArray<Any?>()
        tertiary = LongSparseArray<Any?>()
        quaternary = ArrayMap<Any?, Any?>()
    }

    constructor(config: CharacteristicsProvider?) {
        secondary = null
        quaternary = null
        primary = config
    }

    /**
     * All three statement helpers are built with kind 0, the country-digest statements.
     */
    constructor(database: POIDatabase) {
        primary = database
        secondary = CountryDigestInsertAdapter(this, database, 0)
        tertiary = CountryDigestUpdateAdapter(this, database, 0)
        quaternary = DeleteDigestQuery(this, database, 0)
    }

    /**
     * The tail starts already completed, so the first queued callable runs at once.
     */
    constructor(executor: Executor) {
        secondary = Tasks.forResult<Any?>(null)
        tertiary = Any()
        quaternary = ThreadLocal<Any?>()
        primary = executor
        // Marks the executor's thread, so work can tell whether it already runs there.
        executor.execute { (quaternary as ThreadLocal<Any?>).set(true) }
    }

    constructor(context: Context?) {
        primary = AsyncLayoutInflater(context!!)
    }

    companion object {
        // One callback thread shared by all prompts.
        private val promptExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Title, subtitle, description and negative text are force-unwrapped, so any null throws
         * before the builder runs; an empty subtitle or description is passed as null.
         */
        @JvmStatic
        fun buildPromptInfo(promptText: PromptText, authenticators: Int): BiometricPrompt.PromptInfo {
            // The library's builder checks the title, the authenticator combination and the
            // negative text against the allowed authenticators, and throws as the prompt requires.
            val subtitle = promptText.subtitle!!.toString()
            val description = promptText.description!!.toString()
            val builder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(promptText.title!!.toString())
                .setSubtitle(if (TextUtils.isEmpty(subtitle)) null else subtitle)
                .setDescription(if (TextUtils.isEmpty(description)) null else description)
                .setAllowedAuthenticators(authenticators)
            val negativeText = promptText.negativeText!!.toString()
            // Negative text is left unset when empty, so that device credential prompts pass.
            if (!TextUtils.isEmpty(negativeText)) builder.setNegativeButtonText(negativeText)
            return builder.build()
        }
    }
}
