/*
 * Stores a Boolean migration flag in the application's shared preferences.
 */
package app.migration

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication

class PreferenceMigrator(app : ErsteApplication)
{
    val app : CoreUiApplication = app

    fun setShouldMigrateTokenProfile(value : Boolean)
    {
        val editor = app.getSharedPrefs().edit()
        editor.putBoolean("shouldMigrateTokenProfile", value)
        // apply() saves asynchronously and reports no write failure.
        editor.apply()
    }
}
