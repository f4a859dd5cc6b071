package app.database2

import androidx.room.CoroutinesRoom
import app.poi.CountryDigestEntity
import hr.telleza.android.core.ui.database.POIDatabase
import java.util.concurrent.Callable

/**
 * Reads and writes the version digest of each country's POI list in the `country_digest` table.
 * The same DAO stands in the merged BiometricAuthenticator class under its POIDatabase constructor.
 */
class CountryDigestDao(@JvmField val database: POIDatabase) {

    @JvmField
    val primaryAdapter = CountryDigestInsertAdapter(this, database, 0)

    @JvmField
    val secondaryAdapter = CountryDigestUpdateAdapter(this, database, 0)

    private val deleteAllQuery = DeleteDigestQuery(this, database, 0)

    suspend fun getAll(): List<CountryDigestEntity> = CoroutinesRoom.execute(database, false, Callable {
        database.query("SELECT * FROM country_digest", null).use { cursor ->
            val countryId = cursor.getColumnIndexOrThrow("countryId")
            val digest = cursor.getColumnIndexOrThrow("digest")
            val digests = ArrayList<CountryDigestEntity>(cursor.count)
            while (cursor.moveToNext()) {
                digests.add(CountryDigestEntity(cursor.getString(countryId), cursor.getString(digest)))
            }
            digests
        }
    })

    suspend fun insert(digest: CountryDigestEntity) = CoroutinesRoom.execute(database, true, TransactionCallable(this, digest, 0))

    suspend fun update(digest: CountryDigestEntity) = CoroutinesRoom.execute(database, true, TransactionCallable(this, digest, 1))

    suspend fun deleteAll() = CoroutinesRoom.execute(database, true, Callable {
        val statement = deleteAllQuery.acquire()
        try {
            statement.executeUpdateDelete()
        } finally {
            deleteAllQuery.release(statement)
        }
    })
}
