package hr.telleza.android.core.ui.lbs

import androidx.lifecycle.LifecycleCoroutineScope
import app.poi.PoiItem
import app.lbs.PoiStatusResolver
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/** Periodically recalculates the status of the given POIs. */
class PoiStatusPoller(
    private val scope: LifecycleCoroutineScope,
    private val items: List<PoiItem>
) : Runnable {

    /**
     * Reposts itself every 60 s without end; callers must remove it from mainHandler to stop
     * polling. Each run launches a new coroutine even if the previous one is still running.
     */
    override fun run() {
        scope.launch {
            CalculatePOIItemStatus.calculateStatus(items)
        }

        // Wait 60s and repeat
        PoiStatusResolver.mainHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(60))
    }
}
