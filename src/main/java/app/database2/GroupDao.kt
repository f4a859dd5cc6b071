package app.database2

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import app.poi.PoiService
import hr.telleza.android.core.ui.database.POIDatabase
import java.util.concurrent.Callable
import tasks.ServiceInsertTask

/**
 * Reads and writes the POI services (the filter choices) in the `poi_service` table.
 */
class GroupDao(@JvmField val database: POIDatabase) {

    @JvmField
    val inserter = CountryDigestInsertAdapter(this, database, 2)

    private val deleteAllQuery = DeleteDigestQuery(this, database, 1)

    suspend fun insertAll(services: List<PoiService>) = CoroutinesRoom.execute(database, true, Callable {
        inserter.insertAll(services)
    })

    suspend fun deleteAll() = CoroutinesRoom.execute(database, true, ServiceInsertTask(this, 5))

    fun deleteAllNow() {
        val statement = deleteAllQuery.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            deleteAllQuery.release(statement)
        }
    }

    fun getAll(): LiveData<List<PoiService>> =
        database.invalidationTracker.createLiveData(arrayOf("poi_service"), false, Callable<List<PoiService>?> {
            database.query("SELECT * FROM poi_service", null).use { cursor ->
                val id = cursor.getColumnIndexOrThrow("id")
                val name = cursor.getColumnIndexOrThrow("name")
                val group = cursor.getColumnIndexOrThrow("group")
                val services = ArrayList<PoiService>(cursor.count)
                while (cursor.moveToNext()) {
                    services.add(PoiService(cursor.getString(id), cursor.getString(name), cursor.getString(group)))
                }
                services
            }
        })
}
