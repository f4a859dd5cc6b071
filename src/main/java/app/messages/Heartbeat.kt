package app.messages

/**
 * A beat the server asked for: it goes out under id once time has come, and a request carrying it
 * that is still unsent after expiration is dropped.
 */
class Heartbeat(val id: String?, val time: Long, val expiration: Long?) {

    fun toUpMessage(): UpMessage = UpMessage("a2", id?.let { listOf(UpMessageArg("d4", it)) } ?: emptyList())
}
