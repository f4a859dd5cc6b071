/*
 * Callback that shows or hides a ParallaxSearchView from a LogicResult: the view is visible when
 * the result is null or its value is true, and gone when the value is false, so a missing result
 * never hides it.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import android.view.View
import hr.telleza.android.core.ui.adaptive.screens.AEScreenParallaxFragment
import app.logic.LogicResult

internal class VisibilityHandler(private val view: ParallaxSearchView) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val logicResult: LogicResult? = p1 as LogicResult?
        val visibility = if (logicResult != null) {
            val screen = view.screen as (AEScreenParallaxFragment)
            if (logicResult.value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.VISIBLE
        }
        view.visibility = visibility
    }
}
