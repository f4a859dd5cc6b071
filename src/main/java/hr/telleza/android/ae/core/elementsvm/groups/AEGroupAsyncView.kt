/*
 * Loads a group's child elements from a service each time the view model's show flag emits.
 * Key-value parameters come from the screen and the group model, and the fetch runs on the IO
 * dispatcher as the Deferred stored in loadJob. A separate main-thread coroutine awaits that
 * result. While it waits, the group is marked invalid and loading is true, which the observable
 * delegate passes to reportLoading. It then applies the data or reports the error, and always
 * recalculates validity at the end.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import dem2.droid.rs.erste.R
import app.errors.CallResult
import app.errors.ErrorListener
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import id.AppContext
import kotlin.properties.Delegates
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.screen.observers.AEGroupViewModel
import app.serial.AEServiceApi

open class AEGroupAsyncView(screen: Screen, model: AEGroupAsync) :
    AEGroupAbstractView<AEGroupAsync, AEGroupViewModel>(screen, model) {
    final override val viewModel: AEGroupViewModel by viewModelAE()

    /**
     * Open so subclasses can name a different client method; it is passed to getClient.
     */
    open val fetchMethodName: String = "getAsyncGroupData"
    /**
     * Only one fetch is tracked, and an earlier active one is cancelled before a new one replaces
     * it.
     */
    private var loadJob: Deferred<CallResult>? = null

    // Every change of the loading state is passed on to reportLoading.
    private var loading by Delegates.observable(false) { _, _, isLoading -> reportLoading(isLoading) }

    override fun getBinding(): ViewDataBinding = binding

    private val binding = inflateBinding(R.layout.element_ae_group_async)

    final override fun observeViewModel() {
        super.observeViewModel()

        viewModel.showFlag.observeScreen(screen) {
            val appContext = screen.getContext()?.applicationContext as? AppContext

            if (appContext != null) {
                val client = appContext.getClient(AEServiceApi::class, fetchMethodName)

                // Cancelling an unfinished fetch keeps only the latest request running.
                if (loadJob?.isActive == true) {
                    loadJob?.cancel()
                }

                // Parameters are collected in this order: screen elements, screen items, the
                // screen's current element values, then the group's own fetch params. Missing fetch
                // params add nothing.
                val keyValues = KeyValueList().apply {
                    // The screen must be both an AEScreenBaseFragment and an AEScreenFragment
                    // here, otherwise these casts throw.
                    addAll((screen as AEScreenBaseFragment<*, *>).screenData.elements)
                    addAll(screen.screenData.items.filterIsInstance<KeyValuePair>())
                    addAll((screen as AEScreenFragment<*, *>).getScreenElements())
                    addAll(model.fetchData.params ?: emptyList())
                }

                // The group data is fetched in the background, the UI is updated on the main thread.
                loadJob = screen.lifecycleScope.async(Dispatchers.IO) {
                    // Any Exception is wrapped into a CallResult, so the UI coroutine reads either
                    // payload or error instead of handling a throw from await.
                    try {
                        val result = fetchGroupData(client, model.fetchData.tag, keyValues)

                        CallResult(payload = result)
                    } catch (e: Exception) {
                        CallResult(error = e)
                    }
                }

                screen.lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.apply {
                        // The group counts as invalid for as long as its content is loading.
                        valid = false
                        notifyChange()
                    }

                    loading = true

                    // Suspends on the main thread without blocking it until the IO fetch finishes.
                    val result = loadJob?.await()
                    loading = false

                    (result?.payload as AsyncGroupData?)?.let { data ->
                        model.elements = data.elements ?: emptyList()

                        // The view is rebuilt only after model.elements has been replaced, so it
                        // shows the fetched elements.
                        rebuild(viewGroup)

                        // For example, triggerKeys a and b with null fallbackKeys give the array
                        // [a, b] for updateInteractive.
                        val keys = arrayListOf<String>()
                        keys.addAll(model.triggerKeys)
                        keys.addAll(model.fallbackKeys ?: emptyList())
                        keys.toTypedArray().let { triggers ->
                            screen.updateInteractive(triggers)
                        }

                        // Any returned action runs after the layout and interactive state have
                        // been updated.
                        data.action?.let {
                            screen.handleAction(it)
                        }
                    }

                    // The application context is preferred as the listener, with the activity as
                    // fallback; if neither implements ErrorListener, the error is dropped.
                    result?.error?.let {
                        ((screen.getActivity()?.applicationContext as? ErrorListener)
                            ?: screen.getActivity() as? ErrorListener)?.onError(it)
                    }

                    viewModel.apply {
                        // Runs after success and failure alike, replacing the invalid state set
                        // before loading.
                        valid = calculateGroupValidity()
                        notifyChange()
                    }
                }
            }
        }
    }

    /**
     * The data list must be a KeyValueList, such as the one built in observeViewModel, or the cast
     * throws.
     */
    open fun fetchGroupData(client: AEServiceApi, tag: String, data: List<*>): AsyncGroupData {
        return client.refreshGroupData(model.fetchData.tag, data as KeyValueList)
    }

    open fun reportLoading(isLoading: Boolean) {
        model.source?.let {
            // Publishes "true" or "false" under the model's source; nothing is sent when source is
            // null.
            screen.getAnalytics().getMain().publish(it, isLoading.toString(), null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Stops a pending fetch so it does not keep running after the screen is destroyed.
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
        }
        super.onDestroy()
    }
}
