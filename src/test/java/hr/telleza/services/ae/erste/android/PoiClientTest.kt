package hr.telleza.services.ae.erste.android

import bankserver.BankServer
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The locator's server calls through the app's client: the country digests and services first,
 * then one country's points, then one point's details.
 */
class PoiClientTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    @After
    fun stop() = server.close()

    private fun client(method: String) =
        AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url(server.url() + "/mobile/BankService/" + method))

    @Test
    fun pointsOfInterestAreReadByCountryWithTheirDetails() {
        val catalogue = client("getPOIs").findPois(mutableListOf())
        assertEquals(listOf("RS", "ME"), catalogue.data.map { it.countryDigest.countryId })
        assertEquals(listOf("atm", "cash", "exchange"), catalogue.serviceGroups[0].services.map { it.id })

        val serbia = client("getPOIs").findPois(mutableListOf(CountryDigest("RS", "rs-3"))).data.single()
        assertEquals(listOf("rs-1", "rs-2", "rs-3"), serbia.pois.map { it.id })
        assertEquals(20.4569, serbia.pois[0].lon, 1e-9)

        val details = client("getPOIDetails").loadPoiDetails("rs-3")
        assertEquals("+381 21 000 0003", details.contacts!![0].phone)
    }
}
