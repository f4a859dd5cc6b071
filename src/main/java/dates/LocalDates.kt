package dates

import org.joda.time.LocalDate
import java.util.Calendar

/** The date as a calendar at the start of that day in the default time zone. */
fun LocalDate.toCalendar(): Calendar = Calendar.getInstance().apply { time = toDate() }
