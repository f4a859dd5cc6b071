/*
 * Routes focus changes to one of two owners chosen by type: 0 casts owner to
 * AEInputModelReferenceView, and any other value casts it to ParallaxSearchView.
 */
package app.adaptive2

import android.view.View
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputModelReferenceView
import hr.telleza.android.core.ui.widget.ParallaxSearchView
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference

class FocusChangeListener(val owner: Any, val type: Int) : View.OnFocusChangeListener {
	
	override fun onFocusChange(view: View, isChanged: Boolean) {
		when (type) {
			0 -> (owner as AEInputModelReferenceView).let {
				if ((it.model as AEInputModelReference).logicWrapper != null) it.onFocusStateChanged(isChanged)
			}
			else -> (owner as ParallaxSearchView).let {
				// Emits false only when focus is gained on an enabled view.
				if (isChanged && view.isEnabled) it.viewModel.extraHolder.emit(false)
			}
		}
	}
	
}
