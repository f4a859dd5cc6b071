/*
 * Declares the database type that hands out the three DAOs, for POI items, POI services and
 * country digests.
 */
package hr.telleza.android.core.ui.database

import androidx.room.RoomDatabase
import app.database2.CountryDigestDao
import app.database2.GroupDao
import app.database2.PoiDao

abstract class POIDatabase : RoomDatabase() {
    abstract fun poiItemDao(): PoiDao
    abstract fun poiServiceDao(): GroupDao
    abstract fun countryDigestDao(): CountryDigestDao
}
