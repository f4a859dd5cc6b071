/*
 * Supplies a stepper widget, taken from an inflated layout, to the base stepper view through
 * stepperView. The view model is created lazily through Koin, with the screen and model as
 * parameters.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.binding2.StepperBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.HorizontalProgressStepperView
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStepper
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import app.adaptive.bindings.ProgressStepperVm

class AEHorizontalProgressStepperView(
		screen: Screen,
		model: AEHorizontalProgressStepper
) : AEBaseHorizontalProgressStepperView<AEHorizontalProgressStepper, ProgressStepperVm>(screen, model) {

	/**
	 * Must be initialised before progress, because property initializers run in declaration order
	 * and progress reads binding.stepper.
	 */
	private val binding = inflateBinding(
			R.layout.element_ae_horizontal_progress_stepper
	) as StepperBinding
	// resolved from the screen's Koin scope, or from the root scope when the screen has none
	override val viewModel: ProgressStepperVm by run {
		// Parameters are built only when Koin requests them.
		val viewModelParameters = { parametersOf(screen, model) }
		val scope = if (screen is ComponentCallbacks) {
			screen.getKoinScope()
		} else {
			val koin = KoinContext.koin ?: error("KoinApplication has not been started")
			koin.scopeRegistry.rootScope
		}
		// The first read of viewModel performs the lookup, and later reads reuse that instance.
		lazy<ProgressStepperVm>(LazyThreadSafetyMode.SYNCHRONIZED) {
			scope.get(ProgressStepperVm::class, null, viewModelParameters)
		}
	}
	private val progress: HorizontalProgressStepperView = binding.stepper

	/**
	 * The base class drives the stepper through this property.
	 */
	override val stepperView: HorizontalProgressStepperView
		get() = progress
	override fun getBinding(): ViewDataBinding = binding
}
