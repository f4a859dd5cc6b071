package util

import elements.ElementViewModel

/**
 * Helpers for element presenters, which are bound to their views as a data binding variable.
 */
object PresenterUtils {

    /**
     * Makes the presenter's binding read all its bound values again, as an observable's
     * notifyChange does; send and mask are the caller's defaults and change nothing here.
     */
    @JvmStatic
    fun notifyChanged(presenter: ElementViewModel, send: Boolean, mask: Int) {
        presenter.binding?.invalidateAll()
    }
}
