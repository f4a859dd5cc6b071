package id

/**
 * A service client that a [hr.telleza.android.kommons.remoting.protocol.ClientProvider] hands out
 * for one service method.
 */
interface ProtocolClient
