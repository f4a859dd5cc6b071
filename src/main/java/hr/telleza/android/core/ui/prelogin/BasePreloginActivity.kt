/*
 * Runs the launch screen for users who are not logged in: it starts a login and handles whatever
 * the launching or new intent carries. Login goes through startLoginProcess, then startLogin,
 * which picks biometric unlock or the PIN dialog from device security, the stored biometrics
 * setting and the checker's result. handleIntent sends a bundle to one handler: deep links, token
 * verification, snackbar messages, shortcuts or actions. It then clears the extras and stores
 * tokenLockedError for handleTokenLocked to read. Home-page tiles map view ids to route tags,
 * which showFragmentWithTag opens as static or public screens.
 */
package hr.telleza.android.core.ui.prelogin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.action.AppUtils
import app.binding.chart.showPasscodeErrorDialog
import app.hooks.AppHooks
import app.result.LoginResult
import app.secret.SecretValue
import biometric.BiometricChecker
import dem2.droid.rs.erste.R
import androidx.databinding.ViewDataBinding
import hr.telleza.android.core.ui.base.BaseDataBindingActivity
import hr.telleza.android.core.ui.deeplink.DeepLink
import hr.telleza.android.core.ui.deeplink.DeepLinkActions
import hr.telleza.android.core.ui.deeplink.DeepLinkProxyActivity
import hr.telleza.android.core.ui.mtoken.AuthenticationRequest
import hr.telleza.android.core.ui.mtoken.TokenActivity
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.crypto2.TokenVerifier
import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.notificationsdk.payload.MACNotificationPayload
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import hr.telleza.android.ui.erste.prelogin.PreloginActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import org.koin.android.ext.android.inject
import snackbar.SnackbarManager
import app.ui.util.BiometricsPreferences
import java.util.Objects
import java.util.concurrent.Executors

/**
 * Base class for the activity shown on launch in case the user is not already logged in
 *
 * @property loginType type of login the user has initiated (e.g. banking)
 * @property biometricsManager checks the state of the biometrics authentication
 * @property tokenManager token manager
 * @property tokenLockedError token locked error code passed with the launching intent
 * @property optionRoutes routes for the apps home page shortcuts
 */
abstract class BasePreloginActivity : BaseDataBindingActivity<ViewDataBinding>() {

    /**
     * Written by startLogin only once the device check passes, so it keeps the last login type
     * that actually began.
     */
    var loginType: LoginType? = null
    /**
     * Koin's inject returns a Lazy, so each dependency here is resolved on first .value, not when
     * the activity is built.
     */
    val configLazy: Lazy<PreloginActivityConfig> = inject()
    val biometricsManager: Lazy<BiometricChecker> = inject()
    /**
     * Only read here for isBiometricsLoginEnabled, which decides whether biometric login is tried
     * at all.
     */
    val tokenManager: Lazy<BiometricsPreferences> = inject()
    /**
     * The single-thread executor is created on first access of executor.value.
     */
    val executor = lazy { Executors.newSingleThreadExecutor() }
    /**
     * The progress dialog is made on first access of progress, not at construction.
     */
    val progress by lazy(BasePreloginActivityProgress(this))

    /**
     * Set by handleIntent and read by handleTokenLocked; null matches no branch there, so nothing
     * is shown.
     */
    var tokenLockedError: Int? = null

    /**
     * Refreshed on every onResume, so it is created on the first resume at the latest.
     */
    private val shortcutSynchronizer by lazy(BasePreloginActivityShortcutSynchronizerProvider(this))

    /**
     * Shared by the map below so both instant-payment tiles use one route string each.
     */
    private val scanPath = "instantPayments/scan"
    private val showPath = "instantPayments/show"

    /**
     * Keys are tile view ids. The value's "static/" prefix picks the path in showFragmentWithTag:
     * optionToken maps to "static/token" and is navigated statically, while optionInbox maps to
     * "inbox/main" and opens as a public screen.
     */
    private val optionRoutes = mapOf(
            R.id.optionLocator to "static/lbs",
            R.id.optionExchange to "exchange/exchangeCurrencyList",
            R.id.optionInbox to "inbox/main",
            R.id.optionContacts to "common/contacts",
            R.id.optionProducts to "productShelf/main",
            R.id.optionToken to "static/token",
            R.id.optionMcash to "mCash/input",
            R.id.optionFastBalance to "settings/fastBalanceView",
            R.id.optionIpsScan to scanPath,
            R.id.optionIpsShow to showPath
    )

    /**
     * Configures the screen for the given login result.
     * @param result result of the login
     */
    abstract fun configure(result: LoginResult)

    /**
     * Shows a dialog informing the user that the biometrics are disabled.
     *
     * @param onPositiveCallback action to be taken when positive button is pressed
     */
    fun showBiometricsDisabledDialog(onPositiveCallback: () -> Unit = {}) {
        // The default no-op callback lets callers show the dialog without reacting to the positive
        // button.
        DialogUtils.showBiometricDisabledDialog(
                activity = this,
                onPositiveCallback = { onPositiveCallback() }
        )
    }

    /**
     * Starts the login process. Depending on the token and biometrics state the biometric login or
     * the PIN login dialog is shown.
     *
     * @param loginType type of login the user has initiated
     */
    fun startLogin(loginType: LoginType) {
        // On an unsecured device only the passcode dialog appears, and loginType is left
        // unchanged.
        if (!AppUtils.isDeviceSecured(this)) {
            showPasscodeErrorDialog(null)
            return
        }

        this.loginType = loginType
        // With biometrics switched off in preferences, PIN login is used without asking the
        // checker. A checker result other than 1, 2 or 3 starts no login.
        if (tokenManager.value.isBiometricsLoginEnabled) {
            // 1: biometric login, 2: PIN login, 3: biometrics disabled
            when (biometricsManager.value.checkAvailability(this)) {
                1 -> startBiometricLogin(loginType)
                2 -> startPinLogin(loginType)
                3 -> startPinLogin(loginType, biometricsDisabled = true)
            }
        } else {
            startPinLogin(loginType)
        }
    }

    /**
     * Processes the extras of the given intent (deep links, tokens, snackbar messages, shortcuts and actions)
     *
     * @param intent the [Intent] to process
     */
    fun handleIntent(intent: Intent) {
        // An intent without extras returns here, before the timeout dialog and before any extras
        // are cleared.
        val bundle = intent.extras ?: return

        // Read from the activity's current intent, not the argument. Bundle.getInt gives 0 when
        // the key is absent, so this is null only when that intent has no extras.
        tokenLockedError = this.intent.extras?.getInt("EXTRA_TOKEN_LOCKED_ERROR")

        // The auto-logout dialog is shown even when the activity was relaunched from history,
        // since it comes before that check.
        if (intent.getBooleanExtra("timeout", false)) {
            DialogUtils.showAlertDialogByResId(
                    this,
                    R.string.common__title_info,
                    R.string.prelogin__lbl_autologout_msg,
                    R.string.prelogin__btn_login,
                    R.string.common__btn_close,
                    primaryButtonAction = { startLoginProcess() }
            )
        }

        // A task relaunched from the recents list carries its old extras again, so the one-time
        // dispatch below is skipped for it.
        if ((this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // Only the first key found in this chain is handled: deepLinkUrl, deepLinkUri,
            // jsonWebToken, snackbar message, shortcut, then actions.
            if (bundle.containsKey("deepLinkUrl")) {
                val deepLinkUrl = bundle.getString("deepLinkUrl")
                val deepLinkIntent = Intent(
                        this, DeepLinkProxyActivity::class.java
                ).apply {
                    data = Uri.parse(deepLinkUrl)
                    addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
                // The activity's own intent is replaced by the proxy intent, and the clear-task
                // flags start the proxy in a fresh task.
                this.intent = deepLinkIntent
                startActivity(this.intent)
            } else if (bundle.containsKey("deepLinkUri")) {
                val deepLink = bundle.getParcelable<DeepLink>("deepLinkUri")
                deepLink?.let {
                    DeepLinkActions.dispatch(this, it)
                }
            } else if (bundle.containsKey("jsonWebToken")) {
                // Only this type goes through MAC verification with the configured RSA modulus and
                // exponent; other token types go to TokenActivity.
                if (bundle.getString("type") == "PSD2.xs2a") {
                    val encodedPayload = bundle.getString("jsonWebToken")
                    val publicKeyModulus = SecretValue.fromString(
                            appInstance.tokenConfig.rsaModulus
                    )
                    val publicKeyExponent = SecretValue.fromString(
                            appInstance.tokenConfig.rsaExponent
                    )

                    // Any verification failure becomes a TokenException, either directly or
                    // wrapped as TokenException(-1), and ends as a null payload, so nothing is
                    // shown. A null jsonWebToken instead makes requireNonNull throw a
                    // NullPointerException, which the outer catch does not handle.
                    val payload: MACNotificationPayload? = try {
                        // Locking on the TokenFacade class object serialises this verification
                        // with other code that locks the same object.
                        synchronized(TokenFacade::class.java) {
                            Objects.requireNonNull(encodedPayload, "encodedPayload == null")
                            Objects.requireNonNull(publicKeyModulus, "publicKeyModulus == null")
                            Objects.requireNonNull(publicKeyExponent, "publicKeyExponent == null")
                            try {
                                TokenVerifier(publicKeyModulus.value, publicKeyExponent.value).verifyMac(encodedPayload)
                            } catch (e: TokenException) {
                                throw e
                            } catch (e: Exception) {
                                throw TokenException(-1)
                            }
                        }
                    } catch (e: TokenException) {
                        null
                    }

                    if (payload != null) {
                        // Keys and values are turned into strings with toString, so a content
                        // entry key=42 becomes the pair "key" to "42".
                        val map: Map<String, String> = payload.content
                                .map { (key, value) -> key.toString() to value.toString() }.toMap()
                        val keyValueMap =
                                map.map {
                                    KeyValuePair(it.key, it.value)
                                }

                        // The pairs become the parameters of the protected "psd2/review" action,
                        // and its deferred result is passed to handleAction.
                        AppHooks.createDeferredResult(
                                ActionFactory.getActionProtected(application as ClientProvider, "psd2/review", keyValueMap)
                        ) { handleAction(it as ActionAbstract) }.showSafely(supportFragmentManager)
                    }
                } else {
                    // jwtData keeps the type only when it equals "SxS.authPayment"; any other type
                    // gives null.
                    val jwtData = bundle.getString("type").takeIf { it == "SxS.authPayment" }
                    val jwtToken = bundle.getString("jsonWebToken", null)
                    val jwToken = bundle.getString("jwtType", null)
                    val request = AuthenticationRequest(jwtToken, jwToken, jwtData, false)
                    // If the token is not active, the request is dropped and TokenActivity is not
                    // opened.
                    if (appInstance.isTokenActive()) {
                        activityLauncher.launch(FatIntent(this, TokenActivity::class.java).putExtra("request", request))
                    }
                }
            } else if (bundle.containsKey("EXTRA_SNACKBAR_MESSAGE")) {
                // The "-" default is used only when the stored message value is null, since the
                // key is known to exist.
                val message = bundle.getString("EXTRA_SNACKBAR_MESSAGE", "-")
                val approved = bundle.getBoolean("EXTRA_SNACKBAR_APPROVED", false)

                // The approved flag picks both the icon and the colour: checked with
                // snackbarOKColor, or attention with S1.
                SnackbarManager.make(
                        this,
                        message,
                        if (approved) R.drawable.ic_toast_checked else R.drawable.ic_toast_attention,
                        if (approved) R.color.snackbarOKColor else R.color.S1
                ).show()
            } else if (bundle.containsKey("EXTRA_SHORTCUT_ACTION")) {
                bundle.getString("EXTRA_SHORTCUT_ACTION")?.let { tag ->
                    showFragmentWithTag(tag)
                }
            } else if (bundle.containsKey("EXTRA_ACTIONS")) {
                // Unlike the other keys, the actions are read from the argument intent, and each
                // one is passed to handleAction in list order.
                intent.getParcelableArrayListExtra<ActionAbstract>("EXTRA_ACTIONS")?.apply {
                    forEach {
                        handleAction(it)
                    }
                }
            }
        }
        // Clearing the extras stops a later handleIntent call on this intent from running the same
        // deep link, token or message again.
        this.intent.replaceExtras(null as Bundle?)
    }

    /**
     * Opens the route of a home-page tile: the static screens directly, the others as public
     * adaptive screens.
     */
    protected fun openOption(id: Int) {
        // An id with no route is ignored.
        optionRoutes[id]?.let { showFragmentWithTag(it) }
    }

    fun showFragmentWithTag(tag: String) {
        // Static tags go through handleStaticNavigation as an ActionNavigateStatic carrying the
        // tag; any other tag is opened by startPublicScreen.
        if (tag.startsWith("static/")) {
            handleStaticNavigation(ActionNavigateStatic().apply { this.tag = tag })
        } else {
            startPublicScreen(tag)
        }
    }

    /**
     * Handles the case where the token has been locked
     */
    protected fun handleTokenLocked() {
        // -190 starts login again. 1010 shows the account-locked dialog, while 1011 and 100000009
        // show the same account-deleted dialog. Any other value, including null, shows nothing.
        when (tokenLockedError) {
            -190 -> {
                startLoginProcess()
            }
            1010 -> {
                DialogUtils.showAlertDialogByResId(
                        this@BasePreloginActivity,
                        R.string.account_locked__title_account_locked,
                        R.string.account_locked__lbl_account_locked_msg,
                        R.string.common__btn_contact_us,
                        R.string.common__btn_close,
                        primaryButtonAction = {
                        }
                )
            }
            1011 -> {
                DialogUtils.showAlertDialogByResId(
                        this@BasePreloginActivity,
                        R.string.account_locked__title_account_deleted,
                        R.string.account_locked__lbl_account_deleted_msg,
                        R.string.common__btn_contact_us,
                        R.string.common__btn_close,
                        primaryButtonAction = {
                        }
                )
            }
            100000009 -> {
                DialogUtils.showAlertDialogByResId(
                        this@BasePreloginActivity,
                        R.string.account_locked__title_account_deleted,
                        R.string.account_locked__lbl_account_deleted_msg,
                        R.string.common__btn_contact_us,
                        R.string.common__btn_close,
                        primaryButtonAction = {
                        }
                )
            }
        }
    }

    /**
     * Marked final so every intent delivered to a running instance goes through handleIntent.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The launcher shortcuts follow the services the server last reported.
        shortcutSynchronizer.refresh()
    }

    /**
     * Without the "isTokenManagerMigrated" flag, which defaults to false, a user with biometrics
     * enabled first sees the token dialog. Login starts only after pressing OK.
     */
    fun startLoginProcess(loginType: LoginType = LoginType.banking) {
        // token manager not migrated yet while biometrics login is enabled
        if (!(appInstance.sdkConfig.storage.preferences as KSSharedPreferences)
                        .getBoolean("isTokenManagerMigrated", false) &&
                tokenManager.value.isBiometricsLoginEnabled
        ) {
            DialogUtils.showAlertDialogByResId(
                    this,
                    R.string.prelogin__title_token_sdk,
                    R.string.prelogin__msg_token_sdk,
                    R.string.common__btn_ok,
                    primaryButtonAction = {
                        startLogin(loginType)
                    }
            )
        } else {
            startLogin(loginType)
        }
    }

    /**
     * The activity must be a PreloginActivity, otherwise the cast throws. The unlock gets an error
     * callback built from this activity and the login type.
     */
    private fun startBiometricLogin(loginType: LoginType) {
        (this as PreloginActivity).tokenViewModel.unlockToken(
                loginType = loginType,
                onAuthenticationError = BasePreloginActivityPinLoginFallback(this, loginType)
        )
    }

    fun startPinLogin(
            loginType: LoginType,
            biometricsDisabled: Boolean = false
    ) {
        // Each call builds a new LoginDialog, configured with the login type, a dismiss listener
        // tied to this activity and the biometrics-disabled flag, before it is shown.
        LoginDialog().apply {
            this.loginType = loginType
            this@apply.onDismissListener = BasePreloginActivityConfigureOnDismiss(this@BasePreloginActivity)
            this.biometricsDisabled = biometricsDisabled
        }.showDialog(supportFragmentManager)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
