/*
 * Supplies the SQL text and parameter binding for updating one country digest or one POI item,
 * chosen by the kind passed at construction. Each statement sets every column and then matches the
 * row by its key, so bind writes the key twice: once among the new values and once in the WHERE
 * clause at the last placeholder. Null strings bind SQL NULL, so an entity with a null key matches
 * no row, because = NULL is never true in SQL.
 */
package app.database2

import app.livedata.EntityListInserter
import app.playcore.SqlStatement
import app.playcore.bindDouble
import app.poi.CountryDigestEntity
import app.poi.PoiItem
import hr.telleza.android.core.ui.database.POIDatabase

// Update statements: kind 0 for country digests, any other kind for POI items.
class CountryDigestUpdateAdapter(
    @JvmField val owner: Any?,
    database: POIDatabase,
    @JvmField val kind: Int,
) : EntityListInserter<Any?>(database, 0) {
    override fun createQuery(): String {
        return when (kind) {
            // UPDATE OR REPLACE removes any other row that would conflict with the new values
            // before the update applies.
            0 -> "UPDATE OR REPLACE `country_digest` SET `countryId` = ?,`digest` = ? WHERE `countryId` = ?"
            else -> "UPDATE OR REPLACE `poi_items` SET `id` = ?,`countryId` = ?,`countryName` = ?,`status` = ?,`type` = ?,`lon` = ?,`lat` = ?,`name` = ?,`address` = ?,`city` = ?,`services` = ? WHERE `id` = ?"
        }
    }

    override fun bind(statement: SqlStatement, value: Any?) {
        when (kind) {
            0 -> {
                val digest = value as CountryDigestEntity
                val _tmpCountryId = digest.countryId
                if (_tmpCountryId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpCountryId)
                }
                val _tmpDigest = digest.digest
                if (_tmpDigest == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpDigest)
                }
                // Parameter 3 is the same countryId as parameter 1, so the row is found by the id
                // it already holds.
                if (_tmpCountryId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpCountryId)
                }
            }
            else -> {
                val item = value as PoiItem
                val _tmpId = item.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpId)
                }
                val _tmpCountryId = item.countryId
                if (_tmpCountryId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpCountryId)
                }
                val _tmpCountryName = item.countryName
                if (_tmpCountryName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpCountryName)
                }
                val _tmpStatus = item.status
                if (_tmpStatus == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpStatus)
                }
                statement.bindLong(5, item.type.toLong())
                // bindDouble takes the value first; lon and lat stay at 6 and 7, matching the
                // column order in the SET clause.
                statement.bindDouble(item.lon, 6)
                statement.bindDouble(item.lat, 7)
                val _tmpName = item.name
                if (_tmpName == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpName)
                }
                val _tmpAddress = item.address
                if (_tmpAddress == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpAddress)
                }
                val _tmpCity = item.city
                if (_tmpCity == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmpCity)
                }
                // Service tags are stored as one "|"-separated string.
                val _tmpServices: String? = item.services.joinToString("|")
                // With services ["a", "b"] parameter 11 becomes "a|b", the same form the insert
                // adapter writes.
                if (_tmpServices == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpServices)
                }
                // Parameter 12 reads item.id again for the WHERE clause; for id "p1" the row with
                // id "p1" has every SET column overwritten, id included with the same value.
                val _tmpWhereId = item.id
                if (_tmpWhereId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpWhereId)
                }
            }
        }
    }
}
