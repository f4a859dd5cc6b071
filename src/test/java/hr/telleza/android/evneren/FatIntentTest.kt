package hr.telleza.android.evneren

import android.content.Intent
import android.os.Parcel
import hr.telleza.android.core.ui.mtoken.AuthenticationRequest
import hr.telleza.android.core.ui.mtoken.TokenActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's screens are started with FatIntent: crossing a parcel (as to another process), its
 * extras travel wrapped in one FatParcelable, and the started screen reads them back unpacked.
 * (Robolectric's Parcel marshals to its own format, which the spill of large extras to an
 * encrypted file can't carry: only the inline form is run here.)
 */
@RunWith(RobolectricTestRunner::class)
class FatIntentTest {

    @Test
    fun extrasCrossAParcelWrappedAndTheScreenReadsThemUnpacked() {
        val request = AuthenticationRequest("h.p.s", "SxS", null, false)
        val blob = ByteArray(1024) { it.toByte() }
        val sent = FatIntent(RuntimeEnvironment.getApplication(), TokenActivity::class.java)
            .putExtra("request", request).putExtra("blob", blob)
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        assertEquals(setOf("\$\$FAT_BUNDLE"), sent.extras!!.keySet())
        parcel.setDataPosition(0)

        val screen = Robolectric.buildActivity(TokenActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        assertEquals(request, screen.navController.currentBackStackEntry!!.arguments!!.getParcelable<AuthenticationRequest>("request"))
        assertArrayEquals(blob, screen.intent.getByteArrayExtra("blob"))
    }

    @Test
    fun anIntentSentThreeTimesStillCarriesItsExtras() {
        val request = AuthenticationRequest("h.p.s", "SxS", null, false)
        val sent = FatIntent(RuntimeEnvironment.getApplication(), TokenActivity::class.java).putExtra("request", request)
        // Each write is a parcel of its own, as each start of the same intent is; the third is read.
        val parcel = List(3) { Parcel.obtain().also { sent.writeToParcel(it, 0) } }.last()
        parcel.setDataPosition(0)

        val screen = Robolectric.buildActivity(TokenActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        assertEquals(request, screen.navController.currentBackStackEntry!!.arguments!!.getParcelable<AuthenticationRequest>("request"))
    }
}
