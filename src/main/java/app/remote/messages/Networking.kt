package app.remote.messages

/**
 * What a run talks to the server with: the client that posts up requests (a NetworkClient) and
 * the handler of the down requests it gets back (a DownRequestProcessor). Callers cast each.
 */
class Networking(val httpApi: Any, val downRequestProcessor: Any)
