/*
 * Stamps the resolver's shared base time with now, then hands each item's status to it on the IO
 * dispatcher, checking for cancellation before each item.
 */
package hr.telleza.android.core.ui.lbs

import app.lbs.PoiStatusResolver
import app.poi.PoiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

object CalculatePOIItemStatus {

    suspend fun calculateStatus(items: List<PoiItem>?) = withContext(Dispatchers.IO) {
        PoiStatusResolver.baseTime = DateTime()
        items?.forEach {
            ensureActive()
            PoiStatusResolver.resolveStatus(it.status)
        }
    }
}
