package id

import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler

/**
 * The protocol handler as the service calls see it: it decides whether a failed call is retried
 * in a new session.
 */
typealias CallHandler = TokenAuthProtocolHandler
