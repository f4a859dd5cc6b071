/*
 * Bundles three callbacks with fixed behaviour: task failures are logged through Logger, protector
 * errors are ignored, and isReady always reports true. The kind argument is accepted but never
 * read.
 */
package app.tasks

import app.splashscreen.FailureListener
import com.google.android.gms.tasks.OnFailureListener
import hr.telleza.android.rasp.portal.model.error.AppProtectorError
import logging.Logger
import protector.core.ErrorCallback

class ProtectorCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int
) : OnFailureListener, FailureListener, ErrorCallback {

    override fun onFailure(exception: Exception) {
        Logger.logException(exception)
    }

    override fun onError(error: AppProtectorError) {
    }

    override fun isReady(): Boolean {
        return true
    }
}
