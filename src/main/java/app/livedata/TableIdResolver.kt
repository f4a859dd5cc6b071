/*
 * Maps invalidated table ids or name strings back to the observer's table names, then calls the
 * observer once, and only when at least one name matched. tableIds and tableNames are parallel
 * arrays, so index i pairs an id with its name.
 */
package app.livedata

class TableIdResolver(
    val observer: InvalidationObserver,
    val tableIds: IntArray,
    val tableNames: Array<String>
) {

    init {
        // The parallel arrays must have equal length, or construction fails with
        // IllegalStateException.
        check(tableIds.size == tableNames.size)
    }

    /**
     * Holds only the first name, because it is used only by the single-table branches below.
     */
    val allTableNames = if (tableNames.isNotEmpty()) setOf(tableNames[0]) else emptySet()

    fun dispatchIds(invalidatedTablesIds: Set<Int>) {
        val invalidatedTables = when {
            tableIds.isEmpty() -> emptySet()
            tableIds.size == 1 -> {
                if (invalidatedTablesIds.contains(tableIds[0]))
                    allTableNames else emptySet()
            }
            else -> {
                val invalidatedTables = mutableSetOf<String>()
                tableIds.forEachIndexed { index, tableId ->
                    if (invalidatedTablesIds.contains(tableId)) {
                        invalidatedTables.add(tableNames[index])
                    }
                }
                invalidatedTables
            }
        }
        if (invalidatedTables.isNotEmpty()) {
            observer.onInvalidated(invalidatedTables)
        }
    }

    fun dispatchNames(tables: Array<String>) {
        val invalidatedTables = when {
            tableNames.isEmpty() -> emptySet()
            tableNames.size == 1 -> {
                // Matching is by substring, so a passed name such as "users_log" counts as a hit
                // for the name "users".
                if (tables.any { it.contains(tableNames[0]) }) allTableNames else emptySet()
            }
            else -> {
                val invalidatedTables = mutableSetOf<String>()
                tables.forEach { table ->
                    tableNames.forEach { name ->
                        if(table.contains(name)) invalidatedTables.add(name)
                    }
                }
                invalidatedTables
            }
        }
        if (invalidatedTables.isNotEmpty()) {
            observer.onInvalidated(invalidatedTables)
        }
    }
}
