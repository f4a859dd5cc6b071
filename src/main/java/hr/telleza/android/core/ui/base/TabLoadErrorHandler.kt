/*
 * Failure callback for loading a tab that shows the error message and rolls back the selection.
 */
package hr.telleza.android.core.ui.base

import adapters.BindingAdapters
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

private class TabLoadErrorHandler(
        private val fragment: BaseScreenBottomNavigationFragment
) : (SMAPClientException) -> Unit {

    override fun invoke(exception: SMAPClientException) {
        BindingAdapters.showMessage(fragment.activity, exception.message, null)
        // Returns to the index saved by the last successful TabLoadCallback.
        fragment.selectedIndex = fragment.savedIndex
        fragment.triggerAction = false
    }
}
