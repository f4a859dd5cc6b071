package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.binding2.TextBindingBase
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer
import app.support.KoinContext
import org.joda.time.DateTime
import org.joda.time.Duration
import org.koin.core.parameter.parametersOf
import app.adaptive.bindings.LabelCountdownTimer
import app.adaptive.bindings.LabelTimerViewModel

class AELabelTimerView(screen: Screen, model: AELabelTimer) :
    AEAbstractView<AELabelTimer, LabelTimerViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_label_timer) as TextBindingBase

    // Resolved from the screen's scope, or from the root scope when the screen has none
    override val viewModel: LabelTimerViewModel by run {
        // Deferred so screen and model are read only when the lazy value is first resolved.
        val parameters = { parametersOf(this.screen, this.model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy<LabelTimerViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(LabelTimerViewModel::class, null, parameters)
            }
        } else {
            // This runs while the view is constructed, not on first access, so a screen outside
            // ComponentCallbacks with no injector throws here.
            val injector = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = injector.scopeRegistry.rootScope
            lazy<LabelTimerViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(LabelTimerViewModel::class, null, parameters)
            }
        }
    }

    var timer: LabelCountdownTimer? = null

    override fun bind() {
        super.bind()
        // The label's own text is bound first, so that the timer's text replaces it.
        binding.executePendingBindings()
        // Remaining time from now until the end timestamp, clamped so an end already past starts
        // at zero instead of a negative count. Example: an end 5 s ago gives -5000 ms, which
        // becomes 0.
        timer = LabelCountdownTimer(this, (Duration(DateTime(),
                DateTime(model.timerData.endTimestamp)).millis)
                .coerceAtLeast(0))
        timer!!.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Cleared after cancelling so a later bind starts a fresh timer instead of reusing a
        // cancelled one.
        timer?.cancel()
        timer = null
    }
}
