package app.remote

import id.ProtocolClient

/**
 * A client of the adaptive-engine service.
 */
interface RemoteApi : ProtocolClient
