/*
 * Shared view model for adaptive elements that turns the model's two logic rules into enabled and
 * visible subscribers. The visible one is forwarded through a MediatorLiveData named result, which
 * is what views observe. bind() runs refresh(), which runs onLoad(), so subclasses hook in at
 * either level. Data collection adds the instance's own key and value only when it is an
 * interactive callback that is currently visible.
 */
package hr.telleza.android.ae.core.elementsvm

import app.adaptive.Screen
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MediatorLiveData
import elements.ElementViewModel
import elements.InteractiveCallback
import elements.ValidatableItem
import app.binding.toggle.StringCallback
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.logic.LogicResult
import app.logic.LogicSubscriber

open class AEAbstractViewModel(
        screen: Screen,
        model: AdaptiveElement
): BaseObservable(), ElementViewModel, StringCallback {

    // region Properties
    val element = model
    /**
     * Built from the model's second logic rule, while visible uses the first.
     */
    val enabled: LogicSubscriber = LogicSubscriber(screen.getAnalytics(), model.secondLogic, true)
    val visible: LogicSubscriber = LogicSubscriber(screen.getAnalytics(), model.firstLogic, true)
    /**
     * Carries the visible subscriber's results onward, so side effects can run before views see
     * the value.
     */
    val result: MediatorLiveData<LogicResult> = MediatorLiveData()

    final override fun getElementViewModel(): ElementViewModel = this
    final override fun getView(): View = TODO("not used")
    final override fun getBinding(): ViewDataBinding = TODO("not used")

    /**
     * Reads the visible subscriber directly, so it does not depend on result being observed.
     */
    override fun isVisible(): Boolean = visible.currentResult()

    final override fun setBackground(drawable: Drawable?) {}

    /**
     * Starts from an empty list, so a hidden element yields an empty list.
     */
    final override fun getData(): KeyValueList = collectData(KeyValueList())
    override fun collectData(data: KeyValueList): KeyValueList = data.apply {
        val callback = this@AEAbstractViewModel
        if (callback is InteractiveCallback && callback.isVisible()) {
            putKeyValue(callback.key, callback.value)
        }
    }

    final override fun onDestroy(): Unit = TODO("not used")
    // endregion


    init {
        // A MediatorLiveData only listens to its sources while it has active observers, so this
        // block runs only while something observes result.
        result.addSource(visible) {
            // true when the element has just become visible
            val oldValue = it.oldValue?.let { oldV -> oldV!=it.value && it.value }?:false
            // A hidden element sends no state, so it sends it once it becomes visible.
            if (oldValue && this is ValidatableItem) {
               sendState(true, null)
            }
            result.value = it
            // Runs after result is updated, so subclasses see the same value that was published.
            onResult(it)
        }
    }

    /**
     * Subclasses put their start-up work in onLoad; one that does more when it is bound overrides
     * refresh.
     */
    override fun bind() = refresh()

    /**
     * The default refresh just reloads; overriding it changes what happens on each bind.
     */
    open fun refresh() = onLoad()

    open fun onLoad() {}

    open fun onResult(result: LogicResult) {}

    override fun onEvent(channel: String, key: String, arg: String?) {}
}
