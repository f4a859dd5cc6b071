package hr.telleza.android.core.ui.lbs.viewmodel

import androidx.lifecycle.f0_2
import androidx.lifecycle.g0_2
import callables.DaoCallable
import app.livedata.v_2
import app.livedata.x_2
import app.poi.PoiItem

/**
 * Body of the [poiDbList] builder: emits the POI items read from the Room
 * database, tracked on the "poi_items" table, then loads the POIs.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun LBSActivityViewModel.emitPoiDbList(scope: f0_2<List<PoiItem>>) {
    val poiDao = database.getDatabase().poiDao()
    val query = x_2.l("SELECT * FROM poi_items")
    // The tracked table is poi_items, the same table the query reads.
    val flow = (poiDao.db as v_2).e.b(arrayOf("poi_items"), DaoCallable(8, poiDao, query))
    (scope as g0_2<List<PoiItem>>).b(flow)

    // Loading starts only after the flow has been handed to the scope.
    loadPOIs()
}
