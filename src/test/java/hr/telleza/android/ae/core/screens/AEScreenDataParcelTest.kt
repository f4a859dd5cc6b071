package hr.telleza.android.ae.core.screens

import android.os.Parcel
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A screen fragment gets its screen manager and index through a parcel: AEScreenData comes back
 * through its own CREATOR with the manager's screens, the index and the refresh action.
 */
@RunWith(RobolectricTestRunner::class)
class AEScreenDataParcelTest {

    private fun roundTrip(data: AEScreenData): AEScreenData {
        val parcel = Parcel.obtain()
        try {
            data.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return AEScreenData.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    private fun screen(tag: String) = AEScreenBase().apply { this.tag = tag; title = "Title $tag"; timeout = 30 }

    @Test
    fun screenDataKeepsScreensIndexAndRefreshAction() {
        val manager = AEScreenManager().apply { screens = listOf(screen("home"), screen("details")); keepStack = true }
        val refresh = ActionNavigate().apply { tag = "refreshHome" }

        val copy = roundTrip(AEScreenData(manager, 1, refresh))

        assertEquals(1, copy.screenIndex)
        assertEquals(listOf("home", "details"), copy.screens.map { it.tag })
        assertEquals("Title details", copy.screens[1].title)
        assertEquals(30, (copy.screens[1] as AEScreenBase).timeout)
        assertEquals(true, copy.screenManager.keepStack)
        assertEquals("refreshHome", copy.refreshAction?.tag)
        assertNull(roundTrip(AEScreenData(manager, 0, null)).refreshAction)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun indexOutsideTheScreensFailsAtOnce() {
        AEScreenData(AEScreenManager().apply { screens = listOf(screen("home")) }, 1, null)
    }
}
