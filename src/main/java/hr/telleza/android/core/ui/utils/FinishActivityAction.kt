/*
 * Closes the given activity after setting RESULT_CANCELED, so the caller receives a cancelled
 * result.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity

class FinishActivityAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
