/*
 * Clears stored data by calling deleteAll on a DatabaseHelper built for this app.
 */
package hr.telleza.android.core.ui

import hr.telleza.android.core.ui.database.DatabaseHelper

@Suppress("FunctionName", "RedundantSuspendModifier")
internal suspend fun CoreUiApplication.onDropLBStable() {
    DatabaseHelper(this).deleteAll()
}
