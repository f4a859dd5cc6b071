package hr.telleza.android.core.ui.lbs.viewmodel

import androidx.room.a_2
import app.livedata.v_2
import app.poi.PoiService
import tasks.ServiceInsertTask

/**
 * Runs the service DAO task on the Room database, then stores [services]
 * through the database helper.
 */
internal suspend fun LBSActivityViewModel.insertServices(services: List<PoiService>) {
    val poiDao = database.getDatabase().serviceDao()
    // The cast to v_2 throws if the DAO's database is not of that type.
    a_2.b(poiDao.db as v_2, ServiceInsertTask(poiDao, 5))
    database.insertServiceGroups(services)
}
