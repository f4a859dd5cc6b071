/*
 * Pairs an up request with its protocol version and an optional expiration.
 */
package app.connection

import app.messages.UpRequest
import tm.bootstrap.ProtocolVersion

data class UpRequestsPoolItem(
    val protocolVersion: ProtocolVersion,
    val upRequest: UpRequest,
    val expiration: Long?
)
