/*
 * Supplies a shared color resolver, image cache and screen factory, and routes action requests to
 * server calls. Both stores are created on first read and then kept in static holders, so every
 * ComponentProvider instance returns the same objects for the life of the process.
 */
package app.di

import app.color.ColorResolver
import app.color.ImageCache
import adapters.BindingAdapters
import hr.telleza.android.core.ui.CoreUiApplication
import provider.AdaptiveElementsProvider
import app.adaptive.AdaptiveScreenFactory
import app.binding.card.ScreenFactory
import app.errors.Result
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.services.ae.core.android.getActionSigned
import hr.telleza.services.ae.core.android.getScreenManagerSigned
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import id.AppContext
import kotlinx.coroutines.Deferred

class ComponentProvider(val application: CoreUiApplication) :
    AdaptiveElementsProvider {

    /**
     * On first read the ColorResolver is created and put in BindingAdapters.INSTANCE, so code that
     * reads that field directly shares it; later reads return it unchanged.
     */
    override val primaryStore: ColorResolver
        get() {
            if (BindingAdapters.INSTANCE == null) {
                BindingAdapters.INSTANCE = ColorResolver(application)
            }
            return BindingAdapters.INSTANCE
                ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")
        }

    val secondaryStore: ImageCache
        get() {
            // The cache lives in this class's companion, so it outlives any one provider.
            if (imageCache == null) {
                imageCache = ImageCache(application)
            }
            return imageCache
                ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")
        }

    val screenFactory: AdaptiveScreenFactory
        get() = ScreenFactory

    // A signed navigation opens the screen manager the server answers with; any other signed
    // request gets the action to run next.
    override fun executeActionAsync(clientProvider: ClientProvider, action: ActionRequest, requestData: List<KeyValuePair>): Deferred<Result> {
        // The cast throws ClassCastException if the client provider is not an AppContext.
        val context = clientProvider as AppContext
        // Unsigned ActionNavigate also takes the screen manager path; every other request type
        // goes to getActionSigned.
        return if (action is ActionNavigateSigned || action is ActionNavigate) {
            context.getScreenManagerSigned(action.tag, requestData)()
        } else {
            context.getActionSigned(action.tag, requestData)()
        }
    }

    companion object {
        // The image cache shared by all providers, created on first use.
        private var imageCache: ImageCache? = null
    }
}
