/*
 * Builds an action bar element as a row of ActionBarButton views inside a ConstraintLayout
 * binding. observeViewModel passes each actions state to screen.handleAction, and rebuilds the row
 * once at start and again whenever clickEvents emits true. onLogicResult posts a ResultRunnable to
 * the view's message queue. That runnable sets clickEvents to whether a logic result changed from
 * a non-null old value, so only real changes trigger a rebuild. updateActions keeps the visible
 * actions, folds any overflow into a "more" menu and lays the buttons out with a ConstraintSet.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.binding2.ConstraintLayoutBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.widget.ActionBarButton
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.ui.android.model.AEActionBar
import hr.telleza.services.ae.core.ui.android.model.ActionMenu
import app.logic.LogicResult
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import app.adaptive.Screen

class AEActionBarView(
    screen: Screen,
    model: AEActionBar
) : AEAbstractView<AEActionBar, AEActionBarViewModel>(screen, model) {
    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_actionbar) as ConstraintLayoutBinding

    // Resolved lazily from the screen's own scope, or from the root scope when the screen has none
    override val viewModel: AEActionBarViewModel by run {
        // Kept as a lambda so parametersOf runs only when the lazy value is first read.
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(AEActionBarViewModel::class, null, parameters) }
        } else {
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(AEActionBarViewModel::class, null, parameters) }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.actionsState.observeScreen(screen) {
            screen.handleAction(it)
        }
        viewModel.clickEvents.observe(screen) {
            if (it)
                updateActions()
        }
        // This initial build lets the bar show its actions before any click event arrives.
        updateActions()
    }

    fun onLogicResult(result: LogicResult) {
        this.view.post(ResultRunnable(this, result))
    }

    private class ResultRunnable(
        private val containerBinding: AEActionBarView,
        private val result: LogicResult
    ) : Runnable {
        /**
         * Example: old 1 and new 2 gives true; an old value of null, or an old value equal to the
         * new one, gives false.
         */
        override fun run() {
            val msg = result
            val old = msg.oldValue
            containerBinding.viewModel.clickEvents.value = old != null && old != msg.value
        }
    }

    // Shows the visible actions; those beyond the limit are collapsed into a "more" menu
    fun updateActions() {
        // The subscribers are indexed in step with model.actions. An action is kept only when its
        // current result is true; before any result the subscriber's default (true) counts.
        var actionsToAdd = model.actions
            .filterIndexed { index, _ ->
                viewModel.items[index].currentResult()
            }
            .toMutableList()
        // Cleared first so that repeated calls replace the buttons rather than stacking them.
        binding.rootLayout.removeAllViews()
        // layoutMode is the number of slots. Example: layoutMode 3 with 5 visible actions keeps
        // actions 0 and 1, moves actions 2 to 4 into the menu, and puts the menu button third.
        if (actionsToAdd.size > model.layoutMode) {
            val moreButtonWrapper = ActionLogicWrapper().apply {
                action = ActionMenu().apply {
                    label = model.moreMenuLabel
                    image = model.moreMenuIcon
                    setActions(actionsToAdd.subList(model.layoutMode - 1, actionsToAdd.size).map { it.action })
                }
            }
            actionsToAdd = actionsToAdd.subList(0, model.layoutMode - 1)
            actionsToAdd.add(moreButtonWrapper)
        }
        // A single button gets Gravity.START and is pinned to both parent edges; several buttons
        // get Gravity.TOP and share the width. With no visible actions, the map yields an empty
        // list and the row stays empty.
        val newViews = if (actionsToAdd.size == 1) {
            ActionBarButton(
                screen,
                actionsToAdd.first(),
                viewModel,
                Gravity.START
            ).also { binding.rootLayout.addView(it) }.let { listOf(it) }
        } else {
            actionsToAdd.map {
                ActionBarButton(
                    screen, it, viewModel, Gravity.TOP
                ).also { binding.rootLayout.addView(it) }
            }
        }
        val set = ConstraintSet()
        set.clone(binding.rootLayout)
        if (newViews.size == 1) {
            newViews.first().let {
                set.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            }
        } else {
            // Example: 4 buttons give a weight of 0.25 each; a width of 0 lets the weights decide
            // the widths.
            val weightPerView = 1f / newViews.size
            // Links each view to the previous one in both directions, forming a horizontal chain
            // whose first view is attached to the parent start.
            newViews.fold<View, View?>(null) { prevView, v ->
                set.getConstraint(v.id).layout.horizontalWeight = weightPerView
                set.getConstraint(v.id).layout.mWidth = 0
                if (prevView == null)
                    set.connect(v.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                else {
                    set.connect(v.id, ConstraintSet.START, prevView.id, ConstraintSet.END)
                    set.connect(prevView.id, ConstraintSet.END, v.id, ConstraintSet.START)
                }
                v
            }
            // Closes the chain at the parent end; lastOrNull skips this when there are no views.
            newViews.lastOrNull()?.let { set.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END) }
        }
        set.applyTo(binding.rootLayout)
    }

    override fun getElementViewModel(): ElementViewModel = viewModel
}
