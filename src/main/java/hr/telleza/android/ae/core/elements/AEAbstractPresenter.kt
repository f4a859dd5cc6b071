/*
 * Base presenter for adaptive elements. It acts as its own ElementViewModel and reaches its view
 * only through the ViewDataBinding that a subclass returns from binding(). bind() starts with
 * bindModel(), which hands this presenter to that binding. getData() passes a new KeyValueList to
 * collectData(), which adds one pair only for presenters that also implement InteractiveCallback
 * and report themselves visible.
 */
package hr.telleza.android.ae.core.elements

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import elements.ElementViewModel
import elements.InteractiveCallback
import app.binding.toggle.StringCallback
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AdaptiveElement

abstract class AEAbstractPresenter<MODEL : AdaptiveElement> : ElementViewModel,
    StringCallback, LifecycleObserver {

    final override fun getElementViewModel(): ElementViewModel {
        return this
    }

    override fun bind() {
        bindModel()
        TODO()
    }

    abstract fun binding(): ViewDataBinding?

    final override fun getBinding(): ViewDataBinding? = binding()

    /**
     * When binding() returns null, the ?. call is skipped, so no variable is set.
     */
    open fun bindModel() {
        // 11 is the data binding variable id
        binding()?.setVariable(11, this)
    }

    override fun onEvent(channel: String, key: String, value: String?) {
    }

    final override fun getData(): KeyValueList = collectData(KeyValueList())

    final override fun getView(): View {
        TODO()
    }

    override fun isVisible(): Boolean {
        TODO()
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        (this as? InteractiveCallback)?.run {
            if (isVisible()) {
                data.putKeyValue(key, value)
            }
        }
        return data
    }

    final override fun setBackground(drawable: Drawable?) {

    }

    override fun onDestroy() {

    }
}
