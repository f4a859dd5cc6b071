package hr.telleza.android.core.ui.database

import android.app.Application
import app.poi.CountryDigestEntity
import app.poi.PoiItem
import hr.telleza.services.ae.core.ui.android.model.POIService
import hr.telleza.services.ae.core.ui.android.model.POIServiceGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class POIDatabaseTest {

    private fun poi(id: String, country: String, vararg services: String) =
        PoiItem(id, country, "Country $country", "mon:0800-1600", 2, 15.9, 45.8, "Branch $id", "Street $id", "City", services.toList())

    @Test
    fun poisStoredByOneStartAreReadByTheNext() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val first = DatabaseHelper(context)
        first.insertServiceGroups(listOf(POIServiceGroup().apply {
            name = "Branch"
            services = listOf(POIService().apply { id = "atm"; name = "ATM" })
        }))
        first.getDatabase().countryDigestDao().insert(CountryDigestEntity("HR", "v1"))
        first.getDatabase().poiItemDao().insert(listOf(poi("1", "HR", "atm", "cash"), poi("2", "HR"), poi("3", "SI", "atm")))
        // A new list for one country replaces that country's items only.
        first.getDatabase().poiItemDao().deleteForCountry("SI")
        first.getDatabase().countryDigestDao().update(CountryDigestEntity("HR", "v2"))
        first.getDatabase().close()

        val second = DatabaseHelper(context).getDatabase()
        val pois = withContext(Dispatchers.IO) { second.poiItemDao().readAll() }
        assertEquals(listOf(poi("1", "HR", "atm", "cash"), poi("2", "HR")), pois.sortedBy { it.id })
        assertEquals(listOf(CountryDigestEntity("HR", "v2")), second.countryDigestDao().getAll())
        second.close()
    }
}
