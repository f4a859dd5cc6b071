package hr.telleza.android.core.ui.lbs.viewmodel

import androidx.room.CoroutinesRoom
import app.poi.PoiService
import tasks.ServiceInsertTask

/**
 * Runs the service DAO task on the Room database, then stores [services]
 * through the service DAO.
 */
internal suspend fun LBSActivityViewModel.insertServices(services: List<PoiService>) {
    val serviceDao = database.getDatabase().poiServiceDao()
    CoroutinesRoom.execute(serviceDao.database, true, ServiceInsertTask(serviceDao, 5))
    serviceDao.insertAll(services)
}
