package hr.telleza.android.kommons.remoting.protocol

import id.ProtocolClient
import kotlin.reflect.KClass

/**
 * Hands out the client of a service interface, set up for one method of that service.
 */
interface ClientProvider {
    fun <T : ProtocolClient> getClient(clientClass: KClass<T>, method: String): T
}
