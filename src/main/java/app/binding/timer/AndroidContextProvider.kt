/*
 * Stores the application object, typed as a plain Context, behind the ContextSource interface.
 */
package app.binding.timer

import android.content.Context
import app.action.ContextSource
import hr.telleza.android.kommons.app.KommonApplicationBase

class AndroidContextProvider(context: KommonApplicationBase) : ContextSource {

    val context: Context

    init {
        this.context = context
    }
}
