package app.remote.messages

import app.messages.DownRequest

/** Takes in what the server sent down in answer to an up request. */
interface DownstreamMessageHandler {
    fun processDownRequest(downRequest: DownRequest)
}
