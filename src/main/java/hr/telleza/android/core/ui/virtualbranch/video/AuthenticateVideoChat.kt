/*
 * Runs the view model's authenticate call and logs a VirtualBranchException instead of rethrowing
 * it, so the calling coroutine carries on; any other exception still propagates.
 */
package hr.telleza.android.core.ui.virtualbranch.video

import hr.telleza.android.core.ui.virtualbranch.base.BaseVirtualBranchViewModel
import hr.telleza.android.virtualbranch.VirtualBranchException
import logging.Logger

/**
 * A VirtualBranchException from the authentication is logged.
 */
suspend fun BaseVirtualBranchViewModel.authenticateVideoChat() {
    try {
        authenticate()
    } catch (ex: VirtualBranchException) {
        Logger.logError(ex)
    }
}
