package hr.telleza.android.core.ui.extensions

import android.content.Context
import hr.telleza.android.kommons.remoting.protocol.ClientProvider

/**
 * The application, which hands out the service clients.
 */
val Context.clientProvider: ClientProvider
    get() = applicationContext as ClientProvider
