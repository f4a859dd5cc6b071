/*
 * Supplies the SQL text and the parameter binding for inserting one entity into one of three
 * tables, chosen by the kind passed at construction. createQuery and bind must agree: bind fills
 * the placeholders by 1-based position in the column order of the statement for the same kind.
 * Null string fields bind SQL NULL, while numbers and coordinates bind directly. Country digests
 * use INSERT OR IGNORE, so a conflicting row is kept, while POI items and services use INSERT OR
 * REPLACE, so the conflicting row is overwritten.
 */
package app.database2

import app.livedata.EntityListInserter
import app.playcore.SqlStatement
import app.playcore.bindDouble
import app.poi.CountryDigestEntity
import app.poi.PoiItem
import app.poi.PoiService
import hr.telleza.android.core.ui.database.POIDatabase

// Insert statements: kind 0 for country digests, kind 1 for POI items, any other kind for POI services.
class CountryDigestInsertAdapter(
    @JvmField val owner: Any?,
    database: POIDatabase,
    @JvmField val kind: Int,
) : EntityListInserter<Any?>(database, 1) {
    /**
     * Kind 1 has 11 placeholders and the default has 3; a column added here needs a matching bind
     * at the next index in bind.
     */
    override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR IGNORE INTO `country_digest` (`countryId`,`digest`) VALUES (?,?)"
            1 -> "INSERT OR REPLACE INTO `poi_items` (`id`,`countryId`,`countryName`,`status`,`type`,`lon`,`lat`,`name`,`address`,`city`,`services`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `poi_service` (`id`,`name`,`group`) VALUES (?,?,?)"
        }
    }

    /**
     * value must be the entity type for this kind, or the cast fails; for example a PoiItem with
     * id "p1" and a null city binds "p1" at 1 and NULL at 10.
     */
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
            }
            1 -> {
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
                // type is bound as a long with no null check.
                statement.bindLong(5, item.type.toLong())
                // bindDouble takes the value before the index, unlike bindString and bindLong; lon
                // goes to 6 and lat to 7.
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
                // For services ["a", "b"] this binds "a|b" at 11.
                if (_tmpServices == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpServices)
                }
            }
            else -> {
                val service = value as PoiService
                val _tmpId = service.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpId)
                }
                val _tmpName = service.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpName)
                }
                val _tmpGroup = service.group
                if (_tmpGroup == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpGroup)
                }
            }
        }
    }
}
