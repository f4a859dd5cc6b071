/*
 * Holds a context, an optional name and a callback, with tracing and verbose fixed to false.
 */
package app.playcore

import android.content.Context
import app.database.DatabaseCallback

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback
)
{
    val tracing: Boolean = false
    val verbose: Boolean = false
}
