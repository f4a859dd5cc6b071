/*
 * Loads points of interest from a remote service into a local database and publishes them as
 * LiveData for a screen with map and list tabs. loadPOIs decides whether this is a first load,
 * judged by whether any country digests are stored. Each fetch goes through getPOIsForCountries,
 * which replaces a country's stored points, spreads points that share a position, and then records
 * the country's new digest. The sources mediator merges the stored points, the location feed, the
 * country and open-only filters and the stored services, each through its own observer object that
 * holds this view model. filter runs filterPois in viewModelScope using the current LiveData
 * values.
 */
package hr.telleza.android.core.ui.lbs.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dem2.droid.rs.erste.R
import app.errors.Success
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.database.DatabaseHelper
import hr.telleza.services.ae.core.ui.android.getPOIs
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import hr.telleza.services.ae.core.ui.android.model.POIData
import hr.telleza.services.ae.core.ui.android.model.POIDetails
import hr.telleza.services.ae.core.ui.android.model.POIItem
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lbs.LbsViewModel
import app.binding.toggle.SingleLiveEvent
import logging.Logger
import app.poi.CountryDigestEntity
import app.poi.PoiItem
import app.poi.PoiService

class LBSActivityViewModel(application: Application, val locationListener: LbsViewModel) :
    AndroidViewModel(application) {

    val database = DatabaseHelper(application)
    // Ids of the services whose points are shown.
    @JvmField val countries = MutableLiveData<List<String>>()
    /**
     * Read by filter as its default openOnly argument.
     */
    @JvmField val openFilter = MutableLiveData<Boolean>()
    /**
     * Starts true and is cleared only at the end of loadPOIs, so it stays true if a fetch throws.
     */
    @JvmField val loading = SingleLiveEvent(true)
    /**
     * The stored points are emitted at once, then loadPOIs refreshes them from the server.
     */
    val poiDbList: LiveData<List<PoiItem>> = liveData { emitPoiDbList(this) }

    var poiDetails: POIDetails? = null

    val app: CoreUiApplication by lazy {
        application as CoreUiApplication
    }

    val sources = MediatorLiveData<List<PoiItem>>()


    /**
     * Kotlin runs initializers in textual order, so database, poiDbList and sources must stay
     * declared above this block or addSource would receive null.
     */
    init {
        // The mediator observes these sources only while it has an active observer of its own.
        sources.addSource(poiDbList, SortPoisByLocation(this)::invoke)
        sources.addSource(locationListener, SortPoisByList(this)::invoke)
        sources.addSource(countries, FilterCountriesObserver(this)::invoke)
        sources.addSource(openFilter, FilterOpenOnlyObserver(this)::invoke)
        sources.addSource(database.getDatabase().poiServiceDao().getAll(), PoiSelectionObserver(this)::invoke)
    }

    val poiSelection = MutableLiveData<List<PoiService>>()
    // The tab chosen: 0 the map, 1 the list.
    val selectedPoi = SingleLiveEvent<TabLayout.Tab>()
    @JvmField val mapItems = SingleLiveEvent<Boolean>()
    @JvmField val mapState = SingleLiveEvent<Boolean>()
    // Details already fetched, by point id.
    val poiMarkers: MutableMap<String, POIDetails> = LinkedHashMap<String, POIDetails>()
    // Cleared when the detail sheet is hidden.
    val markerCache = LinkedHashMap<Any, Any>()
    // Ids of the services checked in the filter dialog.
    @JvmField var visiblePois = ObservableArrayList<String>()

    @JvmField val errorMessage = SingleLiveEvent<Any>()

    @JvmField val status = SingleLiveEvent<Any>()
    var started = false
    @JvmField var refreshing = false

    /**
     * Angle counter for the position spreading in getPOIsForCountries, reset to 0 after each group
     * of points.
     */
    private var jitterIndex = 0

    suspend fun loadPOIs() {
        val digests = database.getDatabase().countryDigestDao().getAll()
        // An empty digest table means nothing has been fetched yet, so everything is requested
        // from scratch.
        if (digests.isEmpty()) {
            Logger.tag("LBS").info("Get initial digests and POIs")
            initialPOIsLoad()
        } else {
            Logger.tag("LBS").info("Get POIs from database")
            getPOIsForCountries(digests.map { CountryDigest(it.countryId, it.digest) })
        }
        loading.value = false
    }

    /**
     * Requests points with an empty digest list, then stores the service groups and one digest row
     * per country returned.
     */
    suspend fun initialPOIsLoad() {
        val empty = emptyList<CountryDigest>()
        val action = getPOIs(app, empty, viewModelScope)
        val result = action.invoke().await()

        val countryId = app.resources.getString(R.string.domestic_country_code)
        val otherPois = mutableListOf<CountryDigest>()
        // On any other result nothing is stored and no further requests are made.
        if (result is Success) {
            val data = result.methodResult as POIData
            database.insertServiceGroups(data.serviceGroups)
            data.data.forEach {
                Logger.tag("digest").info(it.countryDigest.countryId)

                // This row is what the update at the end of getPOIsForCountries later overwrites
                // with the same values.
                database.getDatabase().countryDigestDao().insert(
                    it.countryDigest.run {
                        CountryDigestEntity(this.countryId, digest)
                    }
                )
                // The domestic country is fetched at once inside the loop. All other countries are
                // collected and fetched in one call after the loop, which still runs when the list
                // is empty.
                if (it.countryDigest.countryId == countryId)  {
                    Logger.tag("LBS").info("Get POIs for country")
                    getPOIsForCountries(listOf(it.countryDigest))
                } else {
                    otherPois.add(it.countryDigest)
                }
            }
            Logger.tag("LBS").info("Get POIs for other countries")
            getPOIsForCountries(otherPois)
        }
    }

    /**
     * Defaults are read when the call is made, so each may be null before its LiveData has a
     * value.
     */
    fun filter(
        pois: List<PoiItem>? = poiDbList.value,
        countries: List<String>? = this.countries.value,
        openOnly: Boolean? = openFilter.value,
        dispatcher: MainCoroutineDispatcher = Dispatchers.Main
    ) {
        viewModelScope.launch(dispatcher) {
            filterPois(this@LBSActivityViewModel, pois, countries, openOnly)
        }
    }

    suspend fun getPOIsForCountries(countries: List<CountryDigest>) {
        val action = getPOIs(app, countries, viewModelScope)
        val result = action.invoke().await()
        // A failed request returns quietly and leaves the stored points and digests as they were.
        if (result !is Success) return

        val data = result.methodResult as POIData
        // save
        Logger.info("save services")
        withContext(viewModelScope.coroutineContext) { database.insertServiceGroups(data.serviceGroups) }
        Logger.info("load POIs")
        data.data.forEach {
            Logger.tag("LBS").info("POIS FOR COUNTRY ${it.countryDigest.countryId} - ${it.countryDigest.digest} size: ${it.pois.size}")
            // Only countries that come back with points are replaced. An empty list keeps the old
            // points and the old digest.
            if (it.pois.isNotEmpty()) {
                // Deleting first removes points that are missing from the new response.
                database.getDatabase().poiItemDao().deleteForCountry(it.countryDigest.countryId)
                val pois = it.pois.map { poi -> PoiItem(
                    poi.id,
                    poi.countryId,
                    poi.countryName,
                    poi.status,
                    poi.type,
                    poi.lon,
                    poi.lat,
                    poi.address,
                    poi.description,
                    poi.url,
                    poi.services
                )}

                // A full turn in radians. It is divided by the group size to give the angle step
                // passed to cos and sin.
                val numberOfEqualItems = 2 * PI

                // spread POIs sharing the same position around it so each marker stays visible
                for(item in pois) {
                    // Matches on exact coordinates and includes item itself. After the first
                    // member of a group shifts the others, they no longer match anything, so each
                    // group is spread only once.
                    val equalPois = pois.filter { it.lat == item.lat && it.lon == item.lon }
                    if (equalPois.size > 1) {
                        equalPois.forEachIndexed { index, poiItem ->
                            if (index > 0) {
                                // Each point after the first lands on a circle of radius 0.00006
                                // degrees at angle 2πk/n. For n = 3, the second point moves lat by
                                // 0.00006·cos(120°) = −0.00003 and lon by about +0.000052, and the
                                // third point goes to 240°.
                                poiItem.lat += (0.00006 * cos(++jitterIndex * numberOfEqualItems / equalPois.size))
                                // No increment here, so lat and lon use the same angle as the line
                                // above.
                                poiItem.lon += (0.00006 * sin(jitterIndex * numberOfEqualItems / equalPois.size))
                            }
                        }
                        jitterIndex = 0
                    }
                }

                // The inserted items carry the shifted coordinates, not the server's.
                database.getDatabase().poiItemDao().insert(pois)
                // The digest is written only after this country's points have been stored.
                database.getDatabase().countryDigestDao().update(it.countryDigest.let { digest ->
                    CountryDigestEntity(digest.countryId, digest.digest)
                })
            }
        }
    }

}
