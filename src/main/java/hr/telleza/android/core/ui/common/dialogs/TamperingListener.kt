package hr.telleza.android.core.ui.common.dialogs

import android.content.Context
import android.content.Intent
import hr.telleza.android.crypto2.ThreatListener
import hr.telleza.android.crypto2.ThreatType

/**
 * Told by the token SDK's tamper gate what it found; shows the tampering warning for those
 * detections, named as the warning screen reads them (the two enums share their names).
 */
class TamperingListener(private val context: Context) : ThreatListener {

    override fun onThreats(threats: Set<ThreatType>) {
        context.startActivity(
            Intent(context, ShowTamperingDialogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putStringArrayListExtra("raspDetectionsList", ArrayList(threats.map { it.name }))
        )
    }
}
