/*
 * Base view for adaptive elements that connects a subclass's data binding and view model to the
 * screen's lifecycle. A subclass supplies the inflated binding and the view model, and bind()
 * wires them together. The view's root takes its enabled state from the view model's enabled logic
 * and its visibility from the view model's result stream. Both are observed with the screen as
 * lifecycle owner.
 */
package hr.telleza.android.ae.core.elementsvm

import app.adaptive.Screen
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import elements.ElementViewModel
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.logic.LogicResult

abstract class AEAbstractView<MODEL: AdaptiveElement, out VIEW_MODEL: AEAbstractViewModel>(
    val screen: Screen,
    val model: MODEL
): ElementViewModel, LifecycleObserver {

    // region Properties
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(screen.getContext()) }

    /**
     * Inflates without a parent and without attaching, so the layout's root is returned as is and
     * the subclass keeps it as its own binding.
     */
    fun inflateBinding(@LayoutRes layoutId: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.getContext()), layoutId, null, false)

    abstract val viewModel: VIEW_MODEL

    abstract override fun getBinding(): ViewDataBinding

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Resolved lazily on first getView(), so it needs getBinding() to return a binding that
     * already exists by then.
     */
    private val rootView: View by lazy { getBinding().root }
    final override fun getView(): View = rootView

    final override fun getData(): KeyValueList = TODO("not used")

    override fun isVisible(): Boolean = TODO("not used")

    override fun collectData(data: KeyValueList): KeyValueList = TODO("not used")

    override fun setBackground(drawable: Drawable?) = getView().setBackground(drawable)

    override fun onDestroy() {}
    // endregion


    override fun bind() {
        // Makes the screen call this object's lifecycle methods, such as the pause and resume
        // handlers in subclasses.
        screen.lifecycle.addObserver(this)
        // Observers are attached before the view model is bound, so results that the view model's
        // load step produces already reach the view.
        observeViewModel()
        bindViewModel()
    }

    open fun bindViewModel() {
        viewModel.bind()
        // 14 is the binding variable id of the view model
        getBinding().setVariable(14, viewModel)
    }

    open fun observeViewModel() {
        val vm = viewModel
        vm.enabled.observe(screen) { applyEnabled(it) }
        vm.result.observe(screen) { applyVisibility(it) }
    }

    open fun applyEnabled(result: LogicResult) {
        getView().isEnabled = result.value
    }

    open fun applyVisibility(result: LogicResult) {
        // GONE rather than INVISIBLE, so a hidden element also gives up its space in the layout.
        getView().visibility = if (result.value) View.VISIBLE else View.GONE
    }
}
