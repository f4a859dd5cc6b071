/*
 * Shows points of interest on a map with a list tab, a search panel and a bottom-sheet details
 * view, and can also act as a location picker for the calling screen. setupViews wires the
 * binding, the map fragment and the sheet behaviour, then observes the view model. Point lists go
 * to the map's cluster manager and to the list tab, and tab changes switch titles and panels. A
 * map-items event either opens the selected point in an external maps app or returns its id as the
 * result. onResume and onPause start and cancel a delayed status poll through the shared
 * PoiStatusResolver handler.
 */
package hr.telleza.android.core.ui.lbs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.binding2.LbsMainBinding
import app.binding.toggle.ObserverAdapter
import app.errors.Success
import app.fragment.args.ExtraProperty
import app.lbs.LBSMap
import app.lbs.LBSNavigator
import app.lbs.LayoutSettleListener
import app.lbs.LbsActivityHolder
import app.lbs.PoiStatusResolver
import app.poi.PoiItem
import app.ui.BaseLockActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import filter.SearchListener
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.getPOIDetails
import hr.telleza.services.ae.core.ui.android.model.ActionLocationSelector
import hr.telleza.services.ae.core.ui.android.model.POIDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.cytenix.googlemapsclustering.maps.CameraUpdateFactory
import net.cytenix.googlemapsclustering.maps.model.LatLng
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.transition.Transition
import androidx.transition.TransitionManager
import android.view.ViewTreeObserver

/**
 * Registers itself as the search view's listener and as the details view's host through
 * LbsActivityHolder, so both call back into this instance.
 */
open class LBSActivity : BaseLockActivity(), LBSNavigator, SearchListener {

    override fun getScreenTag() = "lbs"

    // The base class holds the binding under its general type.
    val lbsBinding: LbsMainBinding get() = binding as LbsMainBinding

    /**
     * Assigned in setupViews from R.id.map. Every later use casts it to LBSMapFragment, so the
     * fragment in the layout must be that class.
     */
    lateinit var mapFragment: LBSMap

    /**
     * Set in setupViews. The tab observer, onBackPressed and setDetailsExpanded read or write its
     * state, so they rely on setupViews having run first.
     */
    lateinit var detailsBehavior: BottomSheetBehavior<*>

    val viewModel by viewModel<LBSActivityViewModel>()

    // The layout binds it for its tabs and loading indicator.
    override val viewModelProvider get() = viewModel

    /**
     * Currently selected POI. <code>null</code> for none selected.
     */
    private var selectedPoi: PoiItem? = null

    /**
     * When non-null, the screen acts as a picker. The options menu shows the selector's action
     * label instead of the filter, and a map-items event returns the selected id instead of
     * opening a maps app.
     */
    val actionLocationSelector: ActionLocationSelector? by ExtraProperty(2)

    /**
     * Read from the "EXTRA_DATA" intent extra. Its "services" entry restricts the view model, and
     * when the list is present at all the filter menu is not inflated.
     */
    private var extraData: ArrayList<KeyValuePair>? = null

    override val layoutId: Int = R.layout.activity_lbs

    /**
     * setSearchVisible uses this transition for the search view, so it must be assigned before
     * that method first runs.
     */
    lateinit var lbsSearchTransition: Transition

    /**
     * Used by setSearchVisible for the container, under the same precondition as
     * lbsSearchTransition.
     */
    lateinit var lbsBackgroundTransition: Transition

    override fun setupViews(savedInstanceState: Bundle?) {

        lbsBinding.detailsView.lbsHandler = LbsActivityHolder(this)

        setSupportActionBar(lbsBinding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.lbs__title_lbs_map)
        }
        extraData = intent.getParcelableArrayListExtra<KeyValuePair>("EXTRA_DATA")

        // The resolver keeps the cache in shared state, so it is set here before onResume starts
        // any status poller.
        PoiStatusResolver.statusCache = appInstance.poiStatusCache

        lbsBinding.progressIndicator.visibility = View.VISIBLE

        binding.lifecycleOwner = this@LBSActivity

        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as LBSMap

        (mapFragment as LBSMapFragment).host = this

        lbsBinding.searchView.searchListener = this

        lbsBinding
                .searchView
                .let {

                    // Once laid out, the search list gets its transition and is hidden.
                    it.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(it, this, LayoutSettleListener.MODE_searchView))
                }

        lbsBinding
                .container
                .let {

                    it.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(it, this, LayoutSettleListener.MODE_background))
                }

        lbsBinding
                .detailsView
                .let {

                    it.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
                            // Runs on every layout pass of the sheet. For example, a sheet with
                            // top 1500 and height 400 sets the FAB translation to 1100 px.
                            lbsBinding.fab.translationY = (it.top - it.height).toFloat()
                    })

                    detailsBehavior = BottomSheetBehavior.from(it).apply {

                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {

                                // The FAB is shown only in the expanded state. Collapsed, hidden,
                                // dragging and settling states all hide it.
                                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                    lbsBinding.fab.show()
                                } else {
                                    lbsBinding.fab.hide()
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            }
                        })
                    }


                    // Once laid out, the sheet peeks with its collapsed part and starts hidden.
                    it.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(it, this, LayoutSettleListener.MODE_hidePeek))

                }

        viewModel
                .apply {
                    // Without a selector, or when it returns null, countries keeps its current
                    // value.
                    actionLocationSelector
                            ?.getEligibleServices()
                            ?.let {
                                countries.value = it
                            }
                }

        // Services filter passed in the extras as a comma separated list
        extraData
                ?.firstOrNull {
                    // A comma-split list such as "atm,branch" becomes ["atm", "branch"]. This runs
                    // after the selector step, so when both are present the extras win. With no
                    // entry, countries is left unchanged.
                    it.key == "services"
                }
                ?.value
                ?.split(",")
                .let { services ->
                    viewModel
                            .apply {
                                services?.let {
                                    countries.value = it
                                }
                            }
                }

        // The cluster manager receives every emitted point list through mapObserver.
        viewModel
                .sources
                .observe(this, mapObserver)
        // The same points fill the list tab.
        viewModel.sources.observe(this, ObserverAdapter<Any>(this, 2))

        viewModel
                .selectedPoi
                .observe(this, Observer {

                    // Position 0 is the map tab and position 1 is the list tab. Any other position
                    // changes nothing.
                    when (it.position) {
                        0 -> {

                            supportActionBar?.title = getString(R.string.lbs__title_lbs_map)

                            setSearchVisible(false)
                            lbsBinding.fab.show()

                        }

                        1 -> {

                            supportActionBar?.title = getString(R.string.lbs__title_atm_branches_list)

                            // The list tab always leaves the details sheet hidden. The check skips
                            // setting a state the sheet already has.
                            if (detailsBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                                detailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                            }

                            setSearchVisible(true)
                            lbsBinding.fab.hide()
                        }

                        else -> Unit
                    }
                })

        viewModel
                .mapState
                .observe(this, Observer<Boolean> {

                    // The location is read when the event fires. With no location or no latitude,
                    // the camera stays where it is.
                    val fragment = mapFragment as LBSMapFragment
                    val location = fragment
                            .viewModel
                            .locationListener
                            .value

                    if (location?.latitude != null) {
                        fragment
                                .map
                                ?.animateCamera(
                                        CameraUpdateFactory.FACTORY.newLatLngZoom(
                                                LatLng(location.latitude, location.longitude),
                                                14.3f))
                    }

                })

        viewModel
                .mapItems
                .observe(this, Observer<Boolean> {

                    // With no selected POI, the event does nothing.
                    selectedPoi
                            ?.let {

                                if (actionLocationSelector == null) {

                                    // The coordinates go in the query part. For example, 45.8 and
                                    // 15.97 give "geo:0,0?q=45.8,15.97". If no app can handle the
                                    // intent, nothing happens.
                                    val uri = Uri.parse("geo:0,0?q=${it.latitude},${it.longitude}")
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    if (intent.resolveActivity(packageManager) != null) {
                                        startActivity(intent)
                                    }

                                } else {

                                    // The id is added to this activity's launching intent, which
                                    // is returned as the result before the screen closes.
                                    setResult(Activity.RESULT_OK, intent.putExtra("EXTRA_LOCATION_ID", it.id))
                                    finish()
                                }
                            }
                })

    }

    /**
     * The lock applies only while a key session is active.
     */
    override fun isLockEnabled(): Boolean = appInstance.activeKeySession != null

    /**
     * Cached details in poiMarkers are bound at once on the calling thread. Otherwise the details
     * are fetched on the IO dispatcher, stored in viewModel.poiDetails and in the cache, and bound
     * on the main thread. Non-Success results and a null result leave the details view unchanged.
     * The job runs in lifecycleScope, so it ends with the activity.
     */
    fun showPoiDetails(locationId: String) {

        if (viewModel
                        .poiMarkers
                        .containsKey(locationId)) {

            viewModel
                    .poiMarkers[locationId]
                    ?.let {
                        lbsBinding
                                .detailsView
                                .setPoiDetails(it)
                    }

        } else {

            lifecycleScope.launch(Dispatchers.IO) {
                getPOIDetails(appInstance, locationId, this@LBSActivity.lifecycleScope)()
                        .await()
                        .let {
                            when (it) {
                                is Success -> {

                                    viewModel.poiDetails =
                                            (it.methodResult as POIDetails?)

                                    viewModel
                                            .poiDetails
                                            ?.also {
                                                viewModel.poiMarkers.put(locationId, it)
                                            }
                                            ?.let {
                                                withContext(Dispatchers.Main) {
                                                    lbsBinding
                                                            .detailsView
                                                            .setPoiDetails(it)
                                                }
                                            }
                                }
                                else -> Unit
                            }
                        }
            }
        }
    }

    /**
     * Always reports the press as consumed, because onBackPressed already decides between closing
     * panels and leaving the screen.
     */
    override fun consumeBackPress(): Boolean {

        onBackPressed()

        return true
    }

    /**
     * Moves the highlight from the previously selected POI to [selectedPoi] and redraws both markers.
     */
    fun refreshPoi(selectedPoi: PoiItem?) {

        // A non-null selection switches back to the map tab. Clearing the selection keeps the
        // current tab.
        if (selectedPoi != null) {

            lbsBinding.tabs.apply {
                selectTab(getTabAt(0), true)
            }
        }

        // The old POI loses its highlight and the new one gains it. listOfNotNull skips missing
        // ends, and reselecting the same object leaves it highlighted but reloads it twice.
        val previousPoi = this
                .selectedPoi
                ?.apply {
                    highlighted = false
                }

        this.selectedPoi = selectedPoi
                ?.apply {
                    highlighted = true
                }

        val fragment = mapFragment as LBSMapFragment

        for (poi in listOfNotNull(previousPoi, this.selectedPoi)) {
            fragment.clusterManager?.reloadClusterItem(poi)
        }

    }

    fun setDetailsExpanded(expanded: Boolean) {
        // true moves the sheet to the collapsed (peek) state, not fully expanded. false hides it.
        detailsBehavior.state = (if (expanded) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN)
    }

    fun setSearchVisible(visible: Boolean) {

        // Both delayed transitions begin before the visibility changes, so the changes that follow
        // animate. The search view and the container always switch together.
        TransitionManager.beginDelayedTransition(lbsBinding.searchView, lbsSearchTransition)

        TransitionManager.beginDelayedTransition(lbsBinding.container, lbsBackgroundTransition)

        lbsBinding.searchView.visibility = if (visible) View.VISIBLE else View.GONE

        lbsBinding.container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // Back first closes the search panel, then a visible details sheet, and only then leaves
        // the screen. The first two cases also return to the map tab.
        if (lbsBinding.searchView.visibility == View.VISIBLE) {
            lbsBinding.tabs.apply {
                selectTab(getTabAt(0), true)
            }
            setSearchVisible(false)
        } else if (detailsBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            lbsBinding.tabs.apply {
                selectTab(getTabAt(0), true)
            }
            setDetailsExpanded(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Always returns true. With neither a selector nor extras, the filter menu is inflated.
        // With extras but no selector, the menu stays empty.
        if (actionLocationSelector != null) {
            lbsBinding
                    .actionButton
                    .text = actionLocationSelector
                    ?.selectAction
                    ?.label
        } else if (extraData == null) {
            menuInflater.inflate(R.menu.menu_lbs_filter, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.filter -> {

                EventTracker
                        .trackTap(
                                appInstance
                                        .eventTracker,
                                "lbsFilter", null, 0)

                // The started flag stops a second dialog from opening while one is shown. The
                // dialog's dismiss callback clears it.
                if (viewModel.started.not()) {
                    viewModel.started = true
                    LBSFilterDialog()
                            .apply {

                                onDismiss = {
                                    viewModel.started = false
                                }
                            }
                            .showDialog(supportFragmentManager)
                }
            }
        }
        // The superclass still handles every item, including the filter and the home button.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A property initializer, so it exists before setupViews registers it. If the cluster manager
     * is null, the list is dropped.
     */
    private val mapObserver = Observer<List<PoiItem>> {

        (mapFragment as LBSMapFragment)
                .clusterManager
                ?.setItems(it)
    }

    /**
     * Only the pending callback is cancelled. statusPoller keeps its reference, and onResume
     * removes it again before replacing it.
     */
    override fun onPause() {

        super.onPause()

        PoiStatusResolver
                .apply {
                    statusPoller
                            ?.also {
                                mainHandler.removeCallbacks(it)
                            }
                }
    }

    override fun onResume() {

        super.onResume()

        PoiStatusResolver
                .apply {
                    val scope = lifecycleScope

                    // A poller is created only when the POI database list already has a value.
                    // Otherwise this resume starts no polling.
                    viewModel
                            .poiDbList
                            .value
                            ?.also {

                                // Any poller already held in statusPoller is removed from mainHandler
                                // before a new one replaces it.
                                statusPoller
                                        ?.also {
                                            mainHandler.removeCallbacks(it)
                                        }

                                val poller = PoiStatusPoller(scope, it)
                                this.statusPoller = poller
                                // The first status poll runs one minute after resuming (60000 ms).
                                // It is posted on mainHandler, the same handler that cancellation
                                // goes through.
                                mainHandler
                                        .postDelayed(poller, 60000L)
                            }
                }
    }

    /**
     * The title goes to the support action bar. With no action bar, the call does nothing.
     */
    override fun setTitle(titleId: Int) {
        supportActionBar
                ?.apply {
                    title = getString(titleId)
                }
    }

    companion object

}
