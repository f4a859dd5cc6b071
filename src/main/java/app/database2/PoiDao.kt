package app.database2

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import app.poi.PoiItem
import hr.telleza.android.core.ui.database.POIDatabase
import java.util.concurrent.Callable

/**
 * Reads and writes the cached points of interest in the `poi_items` table.
 */
class PoiDao(@JvmField val database: POIDatabase) {

    @JvmField
    val inserter = CountryDigestInsertAdapter(this, database, 1)

    // Deletes the items of one country, with the country id bound as its argument.
    @JvmField
    val statementPool = DeletePoiItemsQuery(database, 0)

    private val deleteAllQuery = DeletePoiItemsQuery(database, 1)

    suspend fun insert(pois: List<PoiItem>) = CoroutinesRoom.execute(database, true, Callable {
        inserter.insertAll(pois)
    })

    suspend fun deleteForCountry(countryId: String) = CoroutinesRoom.execute(database, true, Callable {
        val statement = statementPool.acquire()
        statement.bindString(1, countryId)
        try {
            statement.executeUpdateDelete()
        } finally {
            statementPool.release(statement)
        }
    })

    suspend fun deleteAll() = CoroutinesRoom.execute(database, true, Callable {
        val statement = deleteAllQuery.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            deleteAllQuery.release(statement)
        }
    })

    /**
     * The stored items, read again whenever the table changes while the live data is observed.
     */
    fun getAll(): LiveData<List<PoiItem>> =
        database.invalidationTracker.createLiveData(arrayOf("poi_items"), false, Callable<List<PoiItem>?> { readAll() })

    fun readAll(): List<PoiItem> = database.query("SELECT * FROM poi_items", null).use { cursor ->
        val id = cursor.getColumnIndexOrThrow("id")
        val countryId = cursor.getColumnIndexOrThrow("countryId")
        val countryName = cursor.getColumnIndexOrThrow("countryName")
        val status = cursor.getColumnIndexOrThrow("status")
        val type = cursor.getColumnIndexOrThrow("type")
        val lon = cursor.getColumnIndexOrThrow("lon")
        val lat = cursor.getColumnIndexOrThrow("lat")
        val name = cursor.getColumnIndexOrThrow("name")
        val address = cursor.getColumnIndexOrThrow("address")
        val city = cursor.getColumnIndexOrThrow("city")
        val services = cursor.getColumnIndexOrThrow("services")
        val pois = ArrayList<PoiItem>(cursor.count)
        while (cursor.moveToNext()) {
            // The services column holds the service ids joined with "|"; an empty column means none.
            val serviceText = cursor.getString(services).orEmpty()
            pois.add(
                PoiItem(
                    cursor.getString(id), cursor.getString(countryId), cursor.getString(countryName),
                    cursor.getString(status).orEmpty(), cursor.getInt(type), cursor.getDouble(lon), cursor.getDouble(lat),
                    cursor.getString(name), cursor.getString(address), cursor.getString(city),
                    if (serviceText.isEmpty()) emptyList() else serviceText.split("|")
                )
            )
        }
        pois
    }
}
