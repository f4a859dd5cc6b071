/*
 * Group presenter for AEGroupAsync models with no data binding. It handles "MAIN" events and the
 * "SCREEN_SHOWN" key on "SCREEN_LIFECYCLE" after the inherited group handling, and its onDestroy()
 * also runs on ON_DESTROY of an observed lifecycle.
 */
package hr.telleza.android.ae.core.elements.groups

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import kotlin.properties.Delegates

open class AEGroupAsyncPresenter : AEGroupAbstractPresenter<AEGroupAsync>() {

    /**
     * The observer lambda ignores every change, so setting this only stores the value.
     */
    var loading: Boolean by Delegates.observable(false) { _, _, _ -> }

    final override fun bind() {
        bindModel()
        TODO()
    }

    final override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)
        if (channel == "MAIN") {
            TODO()
        }
        if (channel == "SCREEN_LIFECYCLE" && key == "SCREEN_SHOWN") {
            TODO()
        }
    }

    final override fun binding(): ViewDataBinding? {
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        TODO()
    }
}
