package app.adapter

import android.view.View
import android.view.ViewGroup

/**
 * An element that makes its content view on request; a tab group adds that view to the selected
 * tab, then tells the element it is attached.
 */
interface ViewProvidingElement {
    fun createView(parent: ViewGroup?): View?

    fun onViewAttached()
}
