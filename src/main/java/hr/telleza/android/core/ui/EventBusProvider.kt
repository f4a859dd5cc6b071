package hr.telleza.android.core.ui

@Suppress("FunctionName")
internal class EventBusProvider(private val app: CoreUiApplication): () -> Reactor {
    /**
     * Reads the app's eventBus on every call instead of capturing it at construction.
     */
    override fun invoke(): Reactor {
        return this@EventBusProvider.app.eventBus
    }
}
