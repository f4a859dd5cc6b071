package id

import hr.telleza.android.kommons.remoting.protocol.ClientProvider

/**
 * The application as the services see it: the place their clients come from.
 */
interface AppContext : ClientProvider
