package app.playcore

import androidx.sqlite.db.SupportSQLiteStatement

typealias SqlStatement = SupportSQLiteStatement

/**
 * The POI statement adapters pass the value before the column index.
 */
fun SqlStatement.bindDouble(value: Double, index: Int) = bindDouble(index, value)
