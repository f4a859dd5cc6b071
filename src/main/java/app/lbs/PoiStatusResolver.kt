/*
 * Works out whether a point of interest is open at baseTime from a raw opening-hours string. The
 * string holds ';'-separated "day:intervals" groups, and each day's intervals are space-separated
 * "HHmm-HHmm" ranges. Every result is stored in statusCache under the raw string.
 */
package app.lbs

import android.os.Handler
import android.os.Looper
import app.action.AppUtils
import hr.telleza.android.core.ui.lbs.POIItemStatus
import hr.telleza.android.core.ui.lbs.PoiStatusPoller
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Utilitário que decodifica o horário de funcionamento cru em um status aberto/fechado para o momento atual.
 */
internal object PoiStatusResolver {

    @JvmField
    var offsetMillis = 0L
    @JvmField
    var statusPoller: PoiStatusPoller? = null
    @JvmField
    var statusCache = HashMap<String, POIItemStatus>()
    @JvmField
    var cacheExpiry: DateTime = DateTime()
    // Statuses are polled once a minute, so a resolved status is kept that long.
    @JvmField
    val cacheDuration: Duration = Duration.standardMinutes(1)
    /**
     * This is computed once at object initialization, when offsetMillis is still 0. resolveStatus
     * compares against this value, not the live clock.
     */
    @JvmField
    var baseTime: DateTime = DateTime().plus(offsetMillis)
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun resolveStatus(status: String): POIItemStatus {
        try {
            // Joda numbers days 1 (Monday) to 7 (Sunday). Subtracting 1 turns that into a 0–6
            // index into WEEKDAY_NAMES.
            val dayOfWeek: Int = baseTime.dayOfWeek().get() - 1
            // Day keys are lowercased and values kept as written. A group without a colon throws,
            // which ends in CLOSED.
            val states: Map<String, String> = status.trimStart(*charArrayOf()).split(';').map {
                it.split(":")
            }.associate { group ->
                group[0].lowercase(Locale.ROOT) to group[1]
            }
            if (states.isNotEmpty()) {
                val dayTime: String? = states[AppUtils.WEEKDAY_NAMES[dayOfWeek]]
                val intervals: List<String>? = dayTime?.split(" ")
                // This catches only a missing day key, since split never returns an empty list. An
                // empty value gives [""], whose parse fails and yields CLOSED.
                if (intervals.isNullOrEmpty()) {
                    val result = POIItemStatus.UNKNOWN
                    statusCache[status] = result
                    return result
                }
                for (interval in intervals) {
                    val parts = interval.split("-")

                    val localTimeFrom = parseLocalTime(parts[0])
                    // Not earlier than the start. For example, at 19:00 with "0800-1600
                    // 1800-2400", the first range ends at 16:00 and is skipped, while the second
                    // starts at 18:00 and ends at "2400", so the result is OPEN.
                    if (LocalTime(baseTime.millis, baseTime.chronology).compareTo(localTimeFrom) != -1) {
                        val localTimeTo = parseLocalTime(parts[1])
                        // Reaching the end time means closed for this range. A "2400" end is never
                        // reached, since it parses to 00:00.
                        if (parts[1] != "2400" && LocalTime(baseTime.millis, baseTime.chronology).compareTo(localTimeTo) != -1) continue

                        val result = POIItemStatus.OPEN
                        statusCache[status] = result
                        return result
                    }
                }
            }
        } catch (e: Exception) {
            // horário malformado é tratado como fechado
        }
        // This covers no matching range and any parse failure.
        val result = POIItemStatus.CLOSED
        statusCache[status] = result
        return result
    }

    @JvmStatic
    fun parseLocalTime(time: String): LocalTime {
        // "2400" representa a meia-noite do fim do dia
        val value = if (time == "2400") "0000" else time
        // "HHmm" needs four digits, such as "0930".
        return LocalTime.parse(value, DateTimeFormat.forPattern("HHmm"))
    }

}
