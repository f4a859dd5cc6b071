/*
 * Base application that acts as the auth protocol's context, key provider, token provider, storage
 * source and inactivity listener all at once. Storage and general info are built lazily on first
 * use. The inactivity timer is created in onCreate, so notifier is null before then. The active
 * key session is held here, and replacing it releases the previous session.
 */
package hr.telleza.android.kommons.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.hooks.AppHooks
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.AppContext
import info.GeneralInfoSource
import app.timeout.InactivityTimer
import app.timeout.TimeoutListener
import prefs.StorageProvider
import security.CallObserver
import hr.telleza.android.kommons.remoting.protocol.auth.KeyProvider
import app.support.BelteTraSupport
import app.binding.timer.ActivationState
import app.binding.timer.AndroidContextProvider
import app.auth.TokenProvider

abstract class KommonApplicationBase : Application(), CallObserver, AppContext, KeyProvider,
    TimeoutListener, TokenProvider, BaseApplication {

    /**
     * Cached language. It stays null until setLanguage is called or getLanguage finds a language
     * among the app locales.
     */
    private var language: String? = null

    private val sharedPreferences: StorageProvider by lazy {
        BelteTraSupport.getSharedStorage(this)
    }

    private val generalInfoProvider by lazy {
        DefaultGeneralInfoProvider(this)
    }

    @JvmField
    var activeKeySession: ActivationState? = null

    override fun getActiveKeySession(): ActivationState? = activeKeySession

    override val clientRegistry = AppHooks()

    override val tokenKeyGenerator by lazy {
        AndroidContextProvider(this)
    }

    abstract fun createProtocolHandler(): TokenAuthProtocolHandler

    open val protocolHandler by lazy {
        TokenAuthProtocolHandler(this, this, this, arrayOf<GeneralInfoSource>(generalInfoProvider), this)
    }

    /**
     * Returns the cached language, else the first app locale's language (which is then cached),
     * else the config's default code. That last fallback is not cached and requires this to be a
     * CoreUiApplication, or the cast throws.
     */
    override fun getLanguage(): String? = language ?: run {

        val locale = AppCompatDelegate.getApplicationLocales().get(0)

        val lang = locale?.language

        if (lang != null) {
            language = lang
        }

        lang ?: run {
            with(this as CoreUiApplication) {
                config.getDefaultLanguageCode()
            }
        }
    }

    /**
     * The language the user picks, which getLanguage returns from then on.
     */
    fun setLanguage(lang: String) {
        language = lang
    }

    override fun getSharedPrefs(): StorageProvider = sharedPreferences

    override fun getSettings(): StorageProvider = sharedPreferences

    override var notifier: InactivityTimer? = null
    override val generalInfo: GeneralInfoSource
        get() = this.generalInfoProvider

    override fun setActiveKeySession(session: ActivationState?) {

        // Clearing the session also clears it on a newly created protocol handler, not on the lazy
        // protocolHandler instance.
        if (session == null) {
            createProtocolHandler().clearSession()
        }

        // The old session is released only when it is not equal to the new one, so setting the
        // same session again keeps it alive.
        activeKeySession?.let {
            if (it != session) it else null
        }?.release()

        activeKeySession = session
    }

    override fun onCreate() {
        super.onCreate()

        notifier = InactivityTimer(this, this)
    }
}
