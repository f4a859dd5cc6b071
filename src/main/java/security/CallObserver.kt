package security

import app.action.ContextSource
import app.binding.timer.ActivationState
import info.GeneralInfoSource
import prefs.StorageProvider

/**
 * The application as the token and remoting calls see it: its language, storage and general
 * info, the key generator's context, and the unlocked token's session.
 */
interface CallObserver {
    /**
     * The app's hooks; nothing reads them through this interface.
     */
    val clientRegistry: Any

    val tokenKeyGenerator: ContextSource

    val generalInfo: GeneralInfoSource

    fun getLanguage(): String?

    fun getSharedPrefs(): StorageProvider

    fun setActiveKeySession(session: ActivationState?)
}
