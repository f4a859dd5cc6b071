package hr.telleza.android.core.ui.virtualbranch.video

import hr.telleza.android.core.ui.virtualbranch.base.BaseVirtualBranchViewModel
import hr.telleza.android.virtualbranch.VirtualBranchException
import hr.telleza.android.virtualbranch.http.AuthenticationClient
import logging.Logger2 as Logger

/**
 * A VirtualBranchException from reading the lazy auth client or from reportError is logged, then
 * authenticate() runs instead.
 */
suspend fun BaseVirtualBranchViewModel.authenticateVideoChat() {
    try {
        val client: AuthenticationClient = authClientLazy.value
        reportError()
    } catch (ex: VirtualBranchException) {
        Logger.logError(ex)
        authenticate()
    }
}
