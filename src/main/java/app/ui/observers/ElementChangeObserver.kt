package app.ui.observers

import androidx.lifecycle.Observer
import app.logic.LogicResult
import hr.telleza.android.ae.core.elementsvm.AEAbstractView

class ElementChangeObserver(val view: AEAbstractView<*, *>, val mode:Int): Observer<LogicResult> {
    override fun onChanged(t: LogicResult) {
        // Mode 0 drives the enabled state and any other mode drives visibility.
        when(mode) {
            0 -> view.applyEnabled(t)
            else -> view.applyVisibility(t)
        }
    }
}
