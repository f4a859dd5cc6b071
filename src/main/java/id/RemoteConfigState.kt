package id

/**
 * A client of the application calls of the adaptive-engine service (prelogin data, push handle,
 * backend session, charts, branches).
 */
interface RemoteConfigState : ProtocolClient
