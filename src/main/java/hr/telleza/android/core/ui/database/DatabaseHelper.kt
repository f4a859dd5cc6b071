/*
 * Lazily opens one Room database named "database" on the application context and offers two bulk
 * writes over its DAOs: clearing all three tables and storing flattened service groups.
 */
package hr.telleza.android.core.ui.database

import android.content.Context
import androidx.room.Room
import app.poi.PoiService
import hr.telleza.services.ae.core.ui.android.model.POIServiceGroup

class DatabaseHelper(context: Context) {

    // Built on first access and then reused.
    private val database = lazy {
        Room.databaseBuilder(
            context.applicationContext,
            POIDatabase::class.java,
            "database",
        ).build()
    }

    fun getDatabase(): POIDatabase {
        return database.value
    }

    suspend fun deleteAll() {
        getDatabase().poiItemDao().deleteAll()
        getDatabase().poiServiceDao().deleteAll()
        getDatabase().countryDigestDao().deleteAll()
    }

    /**
     * Flattens groups into rows, so two groups holding 3 and 2 services yield 5 PoiService rows,
     * each with its own id and name plus its group's name.
     */
    suspend fun insertServiceGroups(serviceGroups: List<POIServiceGroup>) {
        getDatabase().poiServiceDao().insertAll(serviceGroups.flatMap { serviceGroup ->
            serviceGroup.services.map {
                PoiService(
                    it.id,
                    it.name,
                    serviceGroup.name
                )
            }
        })
    }
}
