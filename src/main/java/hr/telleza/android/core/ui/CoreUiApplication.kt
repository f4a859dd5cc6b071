package hr.telleza.android.core.ui

import activation.ActivationService
import android.app.Activity
import pin.Pin
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcelable
import app.action.AppUtils
import app.analytics.EventTracker
import biometric.BiometricChecker
import info.GeneralInfoSource
import app.binding.CircuitInfo
import app.binding.timer.ActivationState
import app.pin.NetworkStateListener
import app.binding.NetworkStateCallback
import android.net.ConnectivityManager
import app.ui.util.BiometricsPreferences
import app.ui.util.CrashReporter
import authentication.AuthenticationService
import hr.fenlevik.mobile.smap.services.activation.android.ActivationServiceClient
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceClient
import hr.telleza.android.core.ui.auth.demo.DemoTokenManager
import hr.telleza.android.core.ui.dependency.AECoreUIAppModule
import hr.telleza.android.core.ui.dependency.providerModule
import hr.telleza.android.core.ui.dependency.viewModelModule
import hr.telleza.android.core.ui.adaptive.dependency.aeScreenModule
import hr.telleza.android.core.ui.adaptive.dependency.aeViewModelModule
import hr.telleza.android.ae.core.dependency.coreViewModelModule
import hr.telleza.android.core.ui.utils.AlertDialogHelper
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.core.ui.session.SessionManager
import hr.telleza.android.core.ui.lbs.POIItemStatus
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.remoting.protocol.auth.DefaultHmacKeyHandler
import hr.telleza.android.kommons.token.TokenManager
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.android.kommons.token.auth.AuthTokenManager
import id.ProtocolClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import network.TokenConfig
import provider.ObjectProvider
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import java.util.Locale
import kotlin.reflect.KClass

/**
 * The application of the core UI: it starts Koin with the core modules and those the app adds
 * (KoinModulesSetup), holds the config, the token managers and the demo mode, hands out the
 * service clients and leads back to the login screen.
 */
abstract class CoreUiApplication : KommonApplicationBase(), ClientProvider, ObjectProvider {

    /**
     * The core modules come first; the concrete application's modules are added to this list when
     * Koin starts.
     */
    val dependencyProviders: MutableList<Module> = mutableListOf(providerModule, viewModelModule, AECoreUIAppModule, aeViewModelModule, coreViewModelModule, aeScreenModule)

    /**
     * The config bound as CircuitInfo in the app's Koin modules.
     */
    val config: CircuitInfo by inject()

    val tokenConfig: TokenConfig
        get() = config as TokenConfig

    // Some callers name the config appConfig.
    val appConfig: CircuitInfo
        get() = config

    /**
     * The token and biometric settings the app keeps in its shared storage; the security and user
     * settings (tamperingsIgnored, userFullName, the services the server offers) live there too.
     */
    val sdkConfig by lazy { SdkConfig(this) }

    val securitySettings: SdkConfig
        get() = sdkConfig

    val userSettings: SdkConfig
        get() = sdkConfig

    /**
     * The error helpers (toClientException, handleError) and the app's log, as callers reach them.
     */
    val utils: ErrorHandler by inject()
    val service = Logger

    val crashReporter: CrashReporter by inject()

    val eventTracker: EventTracker by inject()

    val biometricChecker: BiometricChecker by inject()

    /**
     * What the protocol handler learns from the server: the backend session's token (sent back as
     * jwt-hub), the device it works for (worksFor) and the server clock's offset from this one.
     */
    var sessionToken: String? = null
    var deviceId: String? = null
    var timeOffset = 0L

    /**
     * The general info (device, app, language) the protocol handler sends as request headers.
     */
    val headerProviderLazy = lazy<GeneralInfoSource> { generalInfo }

    /**
     * A screen left with back is tracked as a tap on "back".
     */
    fun trackBack() = EventTracker.trackTap(eventTracker, "back", null, 0)

    /**
     * Values screens leave for the actions that follow, by name; a screen clears its entry when it
     * shows again.
     */
    val dataStore = mutableMapOf<String, String?>()

    /**
     * The value an action names (ActionRequest.names): the stored one, else the action's own
     * parameter of that name.
     */
    fun getPresetValue(name: String, parameters: List<KeyValuePair>?): String? {
        val session = activeKeySession
        return when {
            // The unlocked token's one-time password, and its response to the challenge that the
            // parameters carry under the same name.
            name == "presetKeys/otp" && session != null -> String(session.generateOtp(null).digits)
            name == "presetKeys/challenge" -> parameters?.firstOrNull { it.key == name }?.value
                ?.let { challenge -> session?.let { String(it.calculateChallengeResponse(Pin.valueOf(challenge), null).digits) } }
            else -> dataStore[name] ?: parameters?.firstOrNull { it.key == name }?.value
        }
    }

    /**
     * DialogUtils builds its alert dialogs through this helper.
     */
    val alertDialogHelper = AlertDialogHelper()

    /**
     * The biometric and timeout settings bound in Koin; the inactivity timer marks a timeout there.
     */
    val cryptoConfig: BiometricsPreferences by inject()

    val authTokenManager: AuthTokenManager by lazy(AuthTokenManagerProvider(this))

    val demoTokenManager: DemoTokenManager by lazy(DemoTokenManagerProvider(this))

    /**
     * Demo mode: the demo login turns it on, and the app then talks to the demo service with the
     * demo token manager. Callers read it as isDemoMode, isDemo and demoMode.
     */
    @set:JvmName("updateDemoMode")
    var isDemoMode = false

    val isDemo: Boolean
        get() = isDemoMode

    val demoMode: Boolean
        get() = isDemoMode

    fun setDemoMode(demo: Boolean) {
        isDemoMode = demo
    }

    /**
     * In demo mode the token calls go to the demo token manager.
     */
    val tokenManager: TokenManager
        get() = if (isDemoMode) demoTokenManager else authTokenManager

    /**
     * The unlocked token's session: callers name the key session of KommonApplicationBase so.
     */
    var activationState: ActivationState?
        get() = activeKeySession
        @JvmName("updateActivationState")
        set(value) = setActiveKeySession(value)

    fun setActivationState(state: ActivationState?) = setActiveKeySession(state)

    /**
     * Ends the session: the token is locked again and the protocol session is dropped.
     */
    fun clearSession() = setActiveKeySession(null)

    fun isTokenActive(): Boolean = activeKeySession != null

    /**
     * The app is authenticated when its token has been activated on this device.
     */
    fun isAuthenticated(): Boolean = sdkConfig.isTokenAvailable()

    /**
     * The download id the server gave the app's token at activation, sent as the client's id.
     */
    override fun getClientId(): String? = tokenManager.getDeviceLinkId(tokenConfig.tokenKey)

    /**
     * The HMAC key the remoting signs protected calls with, kept under the token's key.
     */
    override fun createRemotingAuth() = DefaultHmacKeyHandler(this, tokenConfig.tokenKey)

    /**
     * The demo service registers no key: a demo session signs with a key of its own.
     */
    private val demoSessionKey by lazy { createRemotingAuth().generateKey() }

    override val demoKey: ByteArray?
        get() = if (isDemoMode) demoSessionKey else null

    /**
     * Shows the token's state on the login screen, which explains the error code (a locked or
     * deleted token) when one is given.
     */
    fun showTokenDialog(activity: Activity, code: Int? = null) = navigateToLogin(activity, code)

    /**
     * Clears the session and shows why the token is gone (TokenUtils.destroyToken).
     */
    suspend fun destroyToken(activity: Activity, code: Int) = TokenUtils.destroyToken(this, activity, code)

    /**
     * The locale of the app's language, which BaseActivity applies to every screen.
     */
    val locale: Locale
        get() = Locale(getLanguage() ?: config.getDefaultLanguageCode())

    /**
     * Work the application starts that outlives any screen.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // A host that creates the application again in one process (Robolectric, per test) starts Koin afresh.
        stopKoin()
        startKoin(KoinModulesSetup(this))
        appScope.launch { onInitializeRasp() }
        // The lost-network screen follows the default network.
        getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(NetworkStateCallback(this))
    }

    /**
     * Clients are Koin factories, given the method they are made for. The activation and
     * authentication services get their JSON-RPC clients, which run their calls through the
     * app's protocol handler; other services are looked up by their own type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ProtocolClient> getClient(clientClass: KClass<T>, method: String): T = when (clientClass) {
        ActivationService::class ->
            getKoin().get<ActivationServiceClient> { parametersOf(method, createProtocolHandler()) }
        AuthenticationService::class ->
            getKoin().get<AuthenticationServiceClient> { parametersOf("AuthenticationService", method, createProtocolHandler()) }
        else -> getKoin().get(clientClass, null) { parametersOf(method) }
    } as T

    /**
     * The data objects the clients fill from an answer come from the app's Koin modules where they
     * provide one (the app's own subclass of a model); otherwise the caller constructs the plain one.
     */
    override fun <T : Any> createDataObject(kClass: KClass<T>): T? = getKoin().getOrNull(kClass)

    /**
     * Leaves the session (and demo mode) and opens the login screen over a cleared task. An error code goes with it
     * as EXTRA_TOKEN_LOCKED_ERROR and actions to run there as EXTRA_ACTIONS, which the login screen
     * handles.
     */
    open fun navigateToLogin(activity: Activity?, method: Int? = null, inputValues: List<*>? = null) {
        setActiveKeySession(null)
        setDemoMode(false)
        val context: Context = activity ?: this
        val intent = Intent("$packageName.action.LOGIN").setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        method?.let { intent.putExtra("EXTRA_TOKEN_LOCKED_ERROR", it) }
        inputValues?.filterIsInstance<Parcelable>()?.takeIf { it.isNotEmpty() }?.let {
            intent.putParcelableArrayListExtra("EXTRA_ACTIONS", ArrayList(it))
        }
        context.startActivity(intent)
        activity?.finish()
    }

    /**
     * The alert that ends an activation which can't be finished (the token's download id is
     * missing): the user starts over from the login screen.
     */
    fun showAlert(activity: Activity) = navigateToLogin(activity)

    /**
     * Starts the app again from its launcher over a cleared task, closing the activity's task.
     */
    fun restartApplication(activity: Activity) {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        activity.finishAffinity()
    }

    /**
     * The app's debug log switch (AppUtils.enabled); StartActivity turns it off for a push JWT.
     */
    val logger = LogSwitch()

    class LogSwitch {
        var isEnabled: Boolean
            get() = AppUtils.enabled
            set(value) { AppUtils.enabled = value }
    }

    /**
     * Screens that show secrets (activation, recovery) turn screenshots off while they run.
     */
    var screenshotAllowed = true

    /**
     * The unlocked token's session, null before login and after logout.
     */
    val activeSession: ActivationState?
        get() = activeKeySession

    /**
     * Opens the login screen over the current one, which gets its result under requestCode.
     */
    fun launchLogin(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent("$packageName.action.LOGIN").setPackage(packageName), requestCode)

    /**
     * The statuses of points of interest the LBS screens resolved, kept for the whole app.
     */
    val poiStatusCache = HashMap<String, POIItemStatus>()

    /** The device's last location, as the adaptive screens' location provider reported it. */
    var lastLocation: Location? = null

    /** The lost-network screen while it is shown; NetworkStateCallback closes it once a network is back. */
    var sessionStore: NetworkStateListener? = null

    /** Set by NetworkStateCallback while the lost-network screen is up; while trimPending is set, it shows and closes nothing. */
    var loginStarted = false
    var trimPending = false

    /**
     * The backend session; session is it while one is open (the server gave a session token).
     */
    private val sessionManagerInstance by lazy { SessionManager(this) }

    fun getSessionManager(): SessionManager = sessionManagerInstance

    val session: SessionManager?
        get() = sessionManagerInstance.takeIf { sessionToken != null }

    companion object {
        fun getInstance(context: Context): CoreUiApplication = context.applicationContext as CoreUiApplication
    }
}
