package app.livedata

import androidx.room.b_2
import app.playcore.SqlStatement
import hr.telleza.android.core.ui.database.POIDatabase

abstract class EntityListInserter<T : Any>(database: POIDatabase) : b_2(database) {

    abstract fun bind(statement: SqlStatement, entity: T?)

    fun insertAll(entities: List<T>) {
        val stmt = a()
        try {
            // One statement is rebound and executed for each entity in list order.
            entities.forEach { entity ->
                bind(stmt, entity)
                stmt.executeInsert()
            }
        } finally {
            // Runs even when bind or executeInsert throws partway through the list.
            d(stmt)
        }
    }

}
