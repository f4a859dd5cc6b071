package app.livedata

import hr.telleza.android.core.ui.database.POIDatabase
import androidx.room.SharedSQLiteStatement
import app.playcore.SqlStatement

/**
 * A reusable write statement over a list of entities: [insert] 1 runs each bound statement as an
 * insert, 0 as an update.
 */
abstract class EntityListInserter<T>(database: POIDatabase, private val insert: Int) : SharedSQLiteStatement(database) {

    abstract fun bind(statement: SqlStatement, value: T)

    fun insertAll(entities: List<T>) {
        val stmt = acquire()
        try {
            // One statement is rebound and executed for each entity in list order.
            entities.forEach { entity ->
                bind(stmt, entity)
                if (insert == 1) stmt.executeInsert() else stmt.executeUpdateDelete()
            }
        } finally {
            // Runs even when bind or executeInsert throws partway through the list.
            release(stmt)
        }
    }

}
