/*
 * When the view gains focus while enabled, sets the search view model's activeState to false;
 * losing focus, or a disabled view, changes nothing.
 */
package app.elements

import android.view.View
import hr.telleza.android.ui.erste.adaptive.elements.ParallaxSearchView

class FocusChangeListener(private val owner: ParallaxSearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val vm = owner.viewModel
        if (hasFocus && view.isEnabled) {
            vm.activeState.value = false
        }
    }
}
