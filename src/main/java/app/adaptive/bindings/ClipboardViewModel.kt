/*
 * Holds state for a clipboard observer element: the last seen value, two single-delivery event
 * streams, the observable clipboard text and a match pattern. It has no logic of its own.
 */
package app.adaptive.bindings

import androidx.databinding.ObservableField
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEClipboardObserver
import java.util.regex.Pattern
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.adaptive.Screen

class ClipboardViewModel(screen: Screen, model: AEClipboardObserver) : AEAbstractViewModel(screen, model) {
    val screen: Screen = screen
    var lastValue: String? = null
    val primaryStore = SingleLiveEvent<ActionAbstract>()
    val secondaryStore = SingleLiveEvent<Boolean>()
    val clipboardText = ObservableField<String>()

    /**
     * Compiled once from model.pattern at construction, so a malformed pattern throws
     * PatternSyntaxException here.
     */
    val validationPattern: Pattern = Pattern.compile(model.pattern)
}
