package app.lbs

import android.app.Application
import hr.telleza.android.core.ui.lbs.POIItemStatus
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiStatusResolverTest {

    private val hours = "mon:0800-1200 1300-1600;tue:0800-2400;sat:0900-1300"

    private fun statusAt(time: DateTime, status: String = hours): POIItemStatus {
        PoiStatusResolver.baseTime = time
        return PoiStatusResolver.resolveStatus(status)
    }

    @Test
    fun openingHoursGiveTheStatusAtTheMoment() {
        // 15 December 2025 is a Monday.
        assertEquals(POIItemStatus.OPEN, statusAt(DateTime(2025, 12, 15, 10, 0)))
        assertEquals(POIItemStatus.CLOSED, statusAt(DateTime(2025, 12, 15, 12, 30)))
        assertEquals(POIItemStatus.OPEN, statusAt(DateTime(2025, 12, 15, 13, 0)))
        assertEquals(POIItemStatus.CLOSED, statusAt(DateTime(2025, 12, 15, 16, 0)))
        // Open until midnight.
        assertEquals(POIItemStatus.OPEN, statusAt(DateTime(2025, 12, 16, 23, 59)))
        // No hours given for Sunday.
        assertEquals(POIItemStatus.UNKNOWN, statusAt(DateTime(2025, 12, 21, 10, 0)))
        assertEquals(POIItemStatus.CLOSED, statusAt(DateTime(2025, 12, 15, 10, 0), "no hours"))
    }
}
