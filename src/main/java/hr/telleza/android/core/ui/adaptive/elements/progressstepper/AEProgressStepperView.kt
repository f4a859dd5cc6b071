/*
 * Builds the progress stepper element: for each step in the model it creates a matching input
 * view, gives it the shared view model and appends it to rootLayout in model order. The view model
 * is resolved lazily from Koin with the screen and model as parameters. It receives a lambda that
 * gathers the children's key-value data whenever collectData runs. When currentStep emits an
 * index, the child at that position is scrolled into view and its refreshState is called, so the
 * children must already be added when that event arrives.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import android.widget.ScrollView
import androidx.core.view.get
import app.binding2.LinearBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEProgressStepper
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf
import app.adaptive.GroupElementHost
import app.adaptive.Screen
import app.binding.cvv.ProgressStepInputLayout
import org.koin.android.ext.android.getKoinScope
import app.action.wrapGroup
import elements.ElementViewModel

class AEProgressStepperView(
    screen: Screen,
    model: AEProgressStepper
) : AEInteractiveValueAbstractView<AEProgressStepper, AEProgressStepperViewModel>(screen, model),
    GroupElementHost {

    override fun getBinding(): ViewDataBinding = binding

    /**
     * Inflated while the view is constructed; the cast assumes the layout's binding is a
     * LinearBinding, whose rootLayout holds the step views added in bind.
     */
    @JvmField
    val binding: LinearBinding = inflateBinding(R.layout.element_ae_progress_stepper) as LinearBinding

    // Taken from the screen's Koin scope when the screen has one, otherwise from the root scope
    override val viewModel: AEProgressStepperViewModel by run {
        // Kept as a lambda, so parametersOf runs only when Koin first builds the view model.
        val parameters = { parametersOf(screen, model) }
        // The run block executes during construction, so the scope is picked, and a missing
        // KoinApplication throws, then rather than on first access to viewModel.
        val scope: Scope = if (screen is ComponentCallbacks) {
            screen.getKoinScope()
        } else {
            val application = KoinContext.koinApplication ?: error("KoinApplication has not been started")
            application.koin.scopeRegistry.rootScope
        }
        // SYNCHRONIZED makes a read from two threads create only one instance for this view.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get<AEProgressStepperViewModel>(AEProgressStepperViewModel::class, null, parameters)
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * A lambda, so each call reads the fields as they are now. Every child of rootLayout
     * must be a ProgressStepInputLayout, or the cast throws.
     */
    private val bindStepsData =
        { binding.rootLayout.wrapGroup().mapNotNull { (it as ProgressStepInputLayout<*>).data }.toList() }

    override fun bind() {
        super.bind()

        // For an empty step list this is -1, so no step is marked last and no child is added.
        val lastIndex = model.steps.lastIndex
        model.steps.forEachIndexed { index, progressStep ->
            val isLast = index == lastIndex
            // Any type name outside these four gives null and no view, so the steps after a
            // skipped one sit at a child position lower than their model index.
            val view = when (progressStep.getTypeName()) {
                "CardNumberProgressStep" -> CardNumberProgressStepView(
                    screen,
                    index,
                    progressStep,
                    isLast
                )
                "PINProgressStep" -> PinProgressStepView(screen, index, progressStep, isLast)
                "CardExpirationDateProgressStep" -> CardExpirationDateProgressStepView(
                    screen,
                    index,
                    progressStep,
                    isLast
                )
                "CardCVVProgressStep" -> CardCVVProgressStepView(
                    screen,
                    index,
                    progressStep,
                    isLast
                )
                else -> null
            }
            // Each child gets this stepper's view model before it joins rootLayout.
            view?.apply {
                viewModel = this@AEProgressStepperView.viewModel
                this@AEProgressStepperView.binding.rootLayout.addView(this)
            }
        }

        // Assigned after all children exist, although the lambda reads rootLayout only when it is
        // called.
        viewModel.stepsData = bindStepsData

        with(viewModel) {
            setEvents.observeScreen(screen) {

            }

            // The emitted value is used as a child index in rootLayout. Scrolling to that
            // child's top brings the step into view before refreshState.
            currentStep.observeScreen(screen) {
                (this@AEProgressStepperView.binding.rootLayout[it] as ProgressStepInputLayout<*>).apply {
                    (this@AEProgressStepperView.binding.root as? ScrollView)?.scrollTo(0, top)
                    refreshState()
                }
            }
        }
    }
}
