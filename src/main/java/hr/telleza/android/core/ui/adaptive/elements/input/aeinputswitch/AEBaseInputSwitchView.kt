/*
 * Keeps a Material switch in step with its model and view model, for subclasses that supply the
 * actual switch widget. The initial checked state comes from the model's value, and later values
 * pushed through setEvents overwrite it. Each stateHolder emission first dispatches the model's on
 * or off action to the screen. It then sets the switch, either directly or, when logic3 is
 * present, only once switchControl reports true.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aeinputswitch

import app.adaptive.Screen
import com.google.android.material.switchmaterial.SwitchMaterial
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch
import app.logic.LogicResult
import app.ui.switches.AEInputSwitchViewModel
import androidx.lifecycle.Observer

abstract class AEBaseInputSwitchView<MODEL : AEInputSwitch, VIEW_MODEL: AEInputSwitchViewModel>(
    screen: Screen,
    model: MODEL
) : AEInteractiveValueAbstractView<MODEL,VIEW_MODEL>(screen, model) {

    abstract val switchView: SwitchMaterial

    private var switchControlObserver: Observer<LogicResult>? = null


    final override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        // Enabled shows at full opacity, and disabled is dimmed to 0.3.
        switchView.alpha = if(result.value) 1f else 0.3f
    }

    final override fun bind() {
        super.bind()
        // A null value, or any string other than "true" (case-insensitive), leaves the switch
        // unchecked.
        switchView.isChecked = model.value?.toBoolean() ?: false

        viewModel.setEvents.observeScreen(screen) {
            switchView.isChecked = it.value?.toBoolean() ?: false
        }

        viewModel.stateHolder.observeScreen(screen) {
            val action = if (it) {
                model.onAction
            } else {
                model.offAction
            }
            action?.let {
                screen.handleAction(it)
            }

            if (model.logic3 != null) {
                // Dropping the previous observer first keeps a single switchControl observer, so
                // an older state cannot be re-applied later.
                switchControlObserver?.let { old -> viewModel.switchControl.removeObserver(old) }
                switchControlObserver = Observer<LogicResult> { logicResult ->
                    if (logicResult.value) {
                        // `it` is the state captured from this stateHolder emission, applied only
                        // when switchControl is true.
                        switchView.isChecked = it
                    }
                }.also { observer -> viewModel.switchControl.observe(screen, observer) }
            } else {
                switchView.isChecked = it
            }
        }

    }

}
