/*
 * Callback that takes a LogicResult's value and uses it to set the enabled flag on a
 * ParallaxSearchView's search widget and on the text field found inside it by
 * R.id.search_src_text.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import android.view.View
import dem2.droid.rs.erste.R
import app.logic.LogicResult

internal class EnabledStateHandler(private val view: ParallaxSearchView) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val logicResult: LogicResult? = p1 as LogicResult?
        val searchPlate = view.searchView?.findViewById<View>(R.id.search_src_text)
        view.searchView?.isEnabled = logicResult!!.value
        searchPlate?.isEnabled = logicResult!!.value
    }
}
