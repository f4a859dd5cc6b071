package hr.telleza.android.core.ui.adaptive.screens

import android.view.View
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.camera.FrameSource
import hr.telleza.android.core.ui.camera.cameraReady
import hr.telleza.android.core.ui.camera.qrFrame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A code the server's scanner screen reads from a camera frame goes to the bank with its post-scan action. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerScreenTest : ScreenTestSupport() {

    @Test
    @Config(shadows = [FrameSource::class])
    fun aScannedCodeIsSentWithThePostScanAction() {
        cameraReady()
        val screens = open("demo/scanner")
        val overlay = screens.findViewById<View>(R.id.camera_overlay)
        FrameSource.deliver(qrFrame("HR1723600001101234565", overlay.width, overlay.height))
        settle()
        assertEquals(mapOf("code" to "HR1723600001101234565", "scanned" to "true"), server.reportedData("demo/scanned"))
    }
}
