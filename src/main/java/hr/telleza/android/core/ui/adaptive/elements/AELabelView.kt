/*
 * Presents an AELabel model as a data-bound label. The label layout is inflated into the binding,
 * and a LabelViewModel is fetched through Koin with the screen and model as parameters. The view
 * model is created once, on first access, under synchronized lazy initialization.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.content.ComponentCallbacks
import app.binding2.TextViewBinding
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabel
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import app.adaptive.bindings.LabelViewModel

class AELabelView(screen: Screen, model: AELabel) :
    AEAbstractView<AELabel, AEAbstractViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_label_vm) as TextViewBinding

    // Resolved from the screen's scope, or from the root scope when the screen has none
    override val viewModel: LabelViewModel by run {
        // A lambda, so parametersOf is built only when the view model is first requested.
        val parameters = { parametersOf(this.screen, this.model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy<LabelViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(LabelViewModel::class, null, parameters)
            }
        } else {
            // Runs during construction rather than on first access, so building this view before
            // Koin starts throws here.
            val injector = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = injector.scopeRegistry.rootScope
            lazy<LabelViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(LabelViewModel::class, null, parameters)
            }
        }
    }
}
