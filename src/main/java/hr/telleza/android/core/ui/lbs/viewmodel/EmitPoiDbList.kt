package hr.telleza.android.core.ui.lbs.viewmodel

import androidx.lifecycle.LiveDataScope
import app.poi.PoiItem

/**
 * Body of the [poiDbList] builder: emits the POI items read from the Room
 * database, tracked on the "poi_items" table, then loads the POIs.
 */
internal suspend fun LBSActivityViewModel.emitPoiDbList(scope: LiveDataScope<List<PoiItem>>) {
    scope.emitSource(database.getDatabase().poiItemDao().getAll())

    // Loading starts only after the database source has been handed to the scope.
    loadPOIs()
}
