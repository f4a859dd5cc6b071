/*
 * Counts observers per table id and turns count changes into per-table start or stop triggers. Add
 * and remove calls mark work as pending, and consumePendingChanges then compares each count with
 * the observed state saved at its last run. Every access locks on this instance.
 */
package app.livedata

class TableUsageTracker(tableCount: Int) {

    val counts: LongArray = LongArray(tableCount)
    val changed: BooleanArray = BooleanArray(tableCount)
    // 1: table became observed, 2: table is no longer observed, 0: unchanged
    val triggers: IntArray = IntArray(tableCount)

    var pending = false

    fun consumePendingChanges(): IntArray? {
        synchronized(this) {
            if (!pending) return null
            var idx = 0
            for (c in counts) {
                if ((c > 0) != changed[idx]) {
                    // Example: count 2 with changed false gives 1 and changed becomes true, while
                    // count 0 with changed true gives 2.
                    triggers[idx] = if (c > 0) 1 else 2
                } else triggers[idx] = 0
                changed[idx] = c > 0
                idx += 1
            }
            pending = false
            // Returns a copy, so callers can read it while later calls keep reusing the array.
            return triggers.clone()
        }
    }

    fun onObserverAdded(vararg tableIds: Int): Boolean {

        var triggerRequired = false
        synchronized(this) {
            tableIds.forEach { tableId ->
                val prevCount = counts[tableId]++
                if (prevCount == 0L) {
                    triggerRequired = true
                    pending = true
                }
            }
        }
        return triggerRequired
    }

    fun onObserverRemoved(vararg tableIds: Int): Boolean {

        var triggerRequired = false
        synchronized(this) {
            tableIds.forEach { tableId ->
                val prevCount = counts[tableId]--
                if (prevCount == 1L) {
                    triggerRequired = true
                    pending = true
                }
            }
        }
        return triggerRequired
    }

    fun reset() {
        synchronized(this) {
            // Clearing the saved state makes the next consume report 1 for every table that still
            // has observers.
            changed.fill(element = false)
            pending = true
        }
    }

}
