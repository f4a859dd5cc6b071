/*
 * Gathers many library and framework callback interfaces into one open class whose instance
 * methods mostly pass values through, log them or do nothing, plus a companion object of named
 * instances and static helpers. The class declares no fields, so every instance behaves the same
 * and only the role a caller gives it differs. The helpers cover several jobs: they load or create
 * AndroidKeyStore RSA keys, derive a token key from a PIN, wrap bytes in an EncryptedValue, and
 * feed lifecycle events to activities. Others build views and a progress dialog that runs a
 * deferred call. Subclasses can override the open methods to change any single hook.
 */
package app.hooks

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Path
import android.os.Build
import android.text.Spannable
import android.text.method.KeyListener
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.profileinstaller.ProfileInstaller
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.airbnb.lottie.parser.moshi.JsonReader
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.settings.ImageSelectAndCropActivity
import hr.telleza.android.crypto.TokenKeyGenerator.TokenKeyGeneratorAction
import hr.telleza.android.crypto.pinderivation.PinDerivationException
import hr.telleza.android.kommons.app.BaseApplication
import hr.telleza.android.kommons.storage.EncryptedValue
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import hr.telleza.android.ui.erste.adaptive.elements.AENotificationView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteAEProductSwipeViewPagerView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteAEToolbarView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteListView
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEList
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import hr.telleza.services.ae.core.ui.android.model.ActionHandleImage
import hr.telleza.services.ae.erste.android.model.ErsteAEProductSwipeViewPager
import app.adaptive.Screen
import app.action.AppUtils
import app.action.createDefaultView
import app.action.FeatureToggle
import app.action.ContextSource
import apps.ApkHashRecord
import app.action.AppUtils as ChartAppUtils
import app.core.CoreComponent
import app.binding.timer.AndroidContextProvider
import app.database.DatabaseCallback
import app.database.KeyStoreSeedAlgorithm
import app.database.PlainPinDerivation
import app.errors.RemoteCallDialogFragment
import kotlinx.coroutines.Deferred
import app.errors.CallResult
import app.errors.Error
import app.errors.Success
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.events.EndListener
import app.functions.ValueMapper
import app.listeners.StartListener
import app.messages.LogTags
import app.network.BodyConverter
import app.parser.ReaderValueParser
import pin.Pin
import app.profile.ProfileDiagnosticsCallback
import app.registry.ComponentRegistryHolder
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import prefs.WrappedKeySource
import prefs.PlainTextKeySourceProvider
import app.support.Loggable
import app.hash.FileHasher
import app.util.IdGenerator
import hr.telleza.android.core.ui.adaptive.actions.SignExecutor
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import crypto.generateRsaKeyPair

open class AppHooks() : ValueMapper, StartListener, ComponentFactory<Any>,
    MenuPresenter.Callback, ProfileDiagnosticsCallback,
    OnFailureListener, IdGenerator, Continuation<Any, Any>,
    FeatureToggle, CoroutineContext.Key<CoroutineContext.Element>,
    HttpLoggingInterceptor.Logger, Option.CacheKeyUpdater<Any>,
    SupportSQLiteOpenHelper.Factory, EndListener, ReaderValueParser,
    ResourceTranscoder<Any, Any>, Loggable, BodyConverter {

    /**
     * Both arguments are dropped, so the object is the same as one from the no-argument
     * constructor.
     */
    constructor(any: Any?) : this()

    constructor(values: IntArray?, animator: ValueAnimator?) : this()

    companion object {

        // Each hook gets its own instance. No instance shares fields with another through this
        // class.
        // The element view factory: screens and groups create their children through it.
        @JvmField
        val sharedInstance = AppHooks()

        // Each named instance below is a separate object of this same class, so a subclass
        // override never reaches them; only the interface the caller uses it through differs.
        @JvmField
        val MENU_CALLBACK = AppHooks()

        @JvmField
        val COMPONENT_FACTORY = AppHooks()

        @JvmField
        val PROFILE_DIAGNOSTICS = AppHooks()

        @JvmField
        val FAILURE_LISTENER = AppHooks()

        @JvmField
        val ID_GENERATOR = AppHooks()

        @JvmField
        val TASK_CONTINUATION = AppHooks()

        @JvmField
        val FEATURE_TOGGLE = AppHooks()

        @JvmField
        val HTTP_LOGGER = AppHooks()

        @JvmField
        val CACHE_KEY_UPDATER = AppHooks()

        @JvmField
        val OPEN_HELPER_FACTORY = AppHooks()

        @JvmField
        val COLOR_PARSER = AppHooks()

        @JvmField
        val RESOURCE_TRANSCODER = AppHooks()

        @JvmField
        val BODY_CONVERTER = AppHooks()

        // Holds the KeyStoreHelper monitor across load-then-generate, as getPrivateKey does, so
        // two callers taking that lock cannot both find the alias missing and both create a pair.
        // A missing key is created with the same default options getPrivateKeyDefault passes, and
        // only the public half is returned.
        fun getPublicKeyDefault(alias: String, context: Context): PublicKey {
            return synchronized(KeyStoreHelper.getInstance()) {
                val helper = KeyStoreHelper.getInstance()
                val key = helper.loadPublicKey(alias, "AndroidKeyStore", null, null)
                (key ?: generateRsaKeyPair(alias, context, -1, "", false, false)
                    .public)
            }
        }

        // For tableName "users" and triggerType "INSERT" this gives
        // `room_table_modification_trigger_users_INSERT`, and the backticks let SQL take the whole
        // name as one identifier.
        fun buildTriggerName(tableName: String, triggerType: String): String {
            return "`room_table_modification_trigger_${tableName}_${triggerType}`"
        }

        // Safe to call repeatedly: the tag lookup keeps a second ReportFragment from being added.
        // On API 29 and up, injectIfNeededIn runs as well.
        fun initLifecycleDispatcher(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ReportFragment.injectIfNeededIn(activity)
            }

            val fm = activity.fragmentManager
            if (fm.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fm.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit()
                // Runs the add at once instead of later, so the fragment is attached before this
                // method returns.
                fm.executePendingTransactions()
            }
        }

        fun createImageSelectIntent(context: Context, action: ActionHandleImage): Intent {
            return ImageSelectAndCropActivity.createIntent(context, action)
        }

        fun createSavedStateFactory(owner: SavedStateRegistryOwner) = SavedStateRegistryController.create(owner)

        fun createChartLabelView(context: Context): MaterialTextView {
            return MaterialTextView(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_bar_chart_dot),
                    null,
                    null,
                    null
                )
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.marginSmall) / 2
                setTextColor(ContextCompat.getColor(context, R.color.K1))
                isSingleLine = true
            }
        }

        // Activities whose lifecycle is not a LifecycleRegistry, or that are not LifecycleOwners,
        // are skipped without error.
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                (activity.lifecycle as? LifecycleRegistry)?.handleLifecycleEvent(event)
            }
        }

        // The key source depends on whether the keystore reports it is available; the first call
        // also triggers the lazy keystore check. Both branches clone the input, so later changes
        // to the caller's array do not reach the stored value.
        fun createSecureStorage(data: ByteArray, context: Context): EncryptedValue {
            if (!EncryptedValue.keyStoreLazy.value.isAvailable()) {
                val dec = PlainTextKeySourceProvider()
                val byteClone = data.clone()
                return EncryptedValue(byteClone, dec)
            } else {
                val dec = WrappedKeySource(context.applicationContext)
                val byteClone = data.clone()
                return EncryptedValue(byteClone, dec)
            }
        }

        // The derivation scheme is chosen per token from the stored type. When nothing is stored,
        // the default is 4, which falls to PlainPinDerivation like every type other than 2 or 3.
        fun deriveTokenKey(tokenKeyGenerator: ContextSource, pin: Pin, localTokenId: String): ByteArray {
            val operation = TokenKeyGeneratorAction.UNLOCK
            // Requires an AndroidContextProvider whose context is the BaseApplication; any other
            // type throws ClassCastException here or on the next line.
            val context = (tokenKeyGenerator as AndroidContextProvider).context
            val settings = (context as BaseApplication).getSettings()
            // The stored derivation type picks the PIN derivation scheme for this token
            val derivationType = settings.getInt("derivation$localTokenId", 4)
            val pinDerivation: DatabaseCallback = when (derivationType) {
                // Types 2 and 3 differ only in the last KeyStoreSeedAlgorithm argument, 1 versus 0.
                2 -> KeyStoreSeedAlgorithm(1000, context, 1)
                3 -> KeyStoreSeedAlgorithm(1000, context, 0)
                else -> PlainPinDerivation(1000, context)
            }

            return try {
                // The operation is always UNLOCK. A null result throws NullPointerException, which
                // is not caught below. Only PinDerivationException turns into an empty array, so
                // callers must treat zero length as failure.
                pinDerivation.deriveKey(operation, pin, localTokenId, 16)!!
            } catch (e: PinDerivationException) {
                LogTags.logError(e, "error generating token key")
                byteArrayOf()
            }
        }

        // The progress dialog that runs the call and hands its result to the callback.
        fun createDeferredResult(
            deferred: () -> Deferred<*>,
            callback: (Any?) -> Unit
        ): RemoteCallDialogFragment<Any> {
            // deferred() runs only inside jobFactory, so the call starts each time the dialog asks
            // for a job, not when the dialog is built.
            val r = RemoteCallDialogFragment<Any>()
            // The calls give a Result, or a CallResult where they are the job forms
            // (AECoreJobs); the dialog takes a Result.
            r.jobFactory = {
                val job = deferred()
                GlobalScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
                    // The lazy start means the coroutine waits until the dialog starts or awaits
                    // it. A CallResult with a non-null error becomes Error(error), one without
                    // becomes Success(payload), and any other value passes through unchanged.
                    when (val value = job.await()) {
                        is CallResult -> value.error?.let { Error(it) } ?: Success(value.payload)
                        else -> value
                    }
                }
            }
            // The callback gets the value the dialog passes on success.
            r.onSuccess = callback
            return r
        }

        // The generation options take effect only when no key exists under the alias; an existing
        // key is returned whatever options are passed.
        fun getPrivateKey(
            alias: String,
            context: Context,
            accessTime: Int,
            blockMode: String,
            requirePhysicalAuth: Boolean,
            invalidateOnRenewal: Boolean
        ): PrivateKey {
            return synchronized(KeyStoreHelper.getInstance()) {
                val helper = KeyStoreHelper.getInstance()
                val key = helper.loadPrivateKey(alias, "AndroidKeyStore", null, null)
                (key ?: generateRsaKeyPair(alias, context, accessTime, blockMode, requirePhysicalAuth, invalidateOnRenewal)
                    .private)
            }

        }

        fun getPrivateKeyDefault(s: String, context: Context): PrivateKey {
            return getPrivateKey(s, context, -1, "", false, false)
        }

        // Hashes the whole installed APK file at sourceDir, so the cost grows with APK size. The
        // record keeps the path, the hash and the package's last update time in milliseconds.
        fun createApkInfo(packageInfo: PackageInfo): ApkHashRecord {
            val apkPath = packageInfo.applicationInfo.sourceDir
            val lastUpdatedTime = packageInfo.lastUpdateTime
            val apkHash = FileHasher.hashFile(apkPath)
            return ApkHashRecord(apkPath, apkHash, lastUpdatedTime)
        }
    }

    override fun log(message: String) {
        LogTags.log(message)
    }
    /**
     * A new framework factory is made on each call, and configuration is handed to it unchanged.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }
    /**
     * INFO and above are always allowed. Lower levels, for example VERBOSE (2) below INFO (4),
     * pass only if the FirebaseCrashlytics tag is enabled at that level.
     */
    open fun isLoggable(i: Int): Boolean {
        return i >= android.util.Log.INFO || android.util.Log.isLoggable("FirebaseCrashlytics", i)
    }
    open fun logVerbose(s: String) {
        if (isLoggable(android.util.Log.VERBOSE))
            android.util.Log.v("FirebaseCrashlytics", s, null)
    }
    open fun logDebug(s: String) {
        if (isLoggable(android.util.Log.DEBUG))
            android.util.Log.d("FirebaseCrashlytics", s, null)
    }
    open fun logWarning(s: String, e1: Exception) {
        if (isLoggable(android.util.Log.WARN))
            android.util.Log.w("FirebaseCrashlytics", s, e1)
    }
    override fun getDescription(): String {
        return LogTags.tagOf(this)
    }
    /**
     * Wraps the CoreComponent taken from the container in a new ComponentRegistryHolder on each
     * call.
     */
    override fun create(container: ComponentContainer): Any {
        return ComponentRegistryHolder(container.get(CoreComponent::class.java))
    }
    /**
     * Picks the view class from the typeName string and then casts, so a typeName that does not
     * match the element's real class throws ClassCastException. An AEList whose fetchData is null
     * falls to the default view.
     */
    open fun createElementView(screen: Screen, element: AdaptiveElement, group: ViewGroup?): AEAbstractView<*, *> {
        when (element.typeName) {
            "AEToolbar" -> return ErsteAEToolbarView(screen, element as AEToolbar)
            "AENotification" -> return AENotificationView(screen, element as AENotification)
            "ErsteAEProductSwipeViewPager" -> return ErsteAEProductSwipeViewPagerView(screen, element as ErsteAEProductSwipeViewPager)
            "AEList" -> {
                val aeList = element as AEList
                // Only these three list tags get ErsteListView. Any other AEList uses the default
                // view.
                return when (aeList.fetchData?.tag) {
                    "transaction/list", "payments/orders/list", "payments/exchange/list" -> ErsteListView(screen, aeList)
                    else -> AppUtils.createDefaultView(screen, element)
                }
            }
        }
        // Any typeName not listed above gets the default view.
        return AppUtils.createDefaultView(screen, element)
    }
    /**
     * Only logs; the failure is not rethrown or passed on.
     */
    override fun onFailure(e: Exception) {
        android.util.Log.e("MobileVisionBase", "Error preloading model resource", e)
    }
    open fun onReady() {}
    open fun onStop() {}
    /**
     * Writes nothing, so the option's value never changes the cache key.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {}
    override fun apply(any: Any?): Any? {
        return any
    }
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}
    open fun filterKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }
    override fun onEnd() {
    }
    open fun filterSpannable(spannable: Spannable): Boolean {
        return false
    }
    /**
     * Reads the whole body into memory and returns a new body with the original content type and
     * length, which stays readable after the original is closed. The finally block closes the
     * original even if reading throws.
     */
    override fun convert(any: Any?): Any? {
        val body = any as ResponseBody
        try {
            val buffer = Buffer()
            body.source().readAll(buffer)
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer)
        } finally {
            body.close()
        }
    }
    /**
     * Reads the shared flag on every call, so changes to it take effect immediately.
     */
    override fun isEnabled(): Boolean {
        return ChartAppUtils.enabled
    }
    /**
     * Returns the same resource, so no conversion happens.
     */
    override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any> {
        return toTranscode
    }
    open fun wrapInputConnection(connection: InputConnection?, editorInfo: EditorInfo): InputConnection? {
        return connection
    }
    open fun onFocusChanged(b: Boolean) {
    }
    override fun onStart() {}
    override fun logProfileDiagnostic() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        return false
    }
    /**
     * Codes not listed map to an empty message and are logged at debug level.
     */
    override fun logResultCode(int: Int, any: Any?) {
        val msg = when (int) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only the three failure codes log at error level, with any cast to Throwable; a non-null
        // any of another type throws ClassCastException.
        when (int) {
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND,
            ProfileInstaller.RESULT_IO_EXCEPTION,
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> android.util.Log.e(
                "ProfileInstaller",
                msg,
                any as Throwable?
            )
            else -> android.util.Log.d("ProfileInstaller", msg)
        }
    }
    /**
     * Only x is used: the path gets a line to (x, 0), and y and width have no effect.
     */
    open fun setPosition(x: Float, y: Float, width: Float, v: Path) {
        v.lineTo(x, 0f)
    }
    /**
     * Each call returns a fresh random UUID in its 36-character text form.
     */
    override fun generateId(): String {
        return UUID.randomUUID().toString()
    }
    /**
     * True only when the runtime object is a subclass that also implements SignExecutor; a plain
     * AppHooks instance gives false.
     */
    open fun isFallback(): Boolean {
        return this is SignExecutor
    }
    /**
     * Accepts four numbers, with or without an enclosing array. If r, g and b are all at most 1
     * they count as fractions and are scaled by 255, and alpha is scaled only when it is at most 1
     * too. So [1, 0.5, 0, 1] gives argb(255, 255, 127, 0), because 127.5 truncates to 127.
     */
    override fun parseColor(reader: JsonReader, scale: Float): Any {
        val isArray = reader.peek() === JsonReader.Token.BEGIN_ARRAY
        if (isArray) reader.beginArray()
        var r = reader.nextDouble()
        var g = reader.nextDouble()
        var b = reader.nextDouble()
        var a = reader.nextDouble()
        if (isArray) reader.endArray()
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255.0
            g *= 255.0
            b *= 255.0
            if (a <= 1) {
                a *= 255.0
            }
        }
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }
    /**
     * Returns -1 for every task, whatever its result.
     */
    override fun then(task: Task<Any>): Any {
        return -1
    }
}
