package app.messages

import app.requests.RequestProvider

/** A login of userName with its outcome, "true" or "false". */
class Login(private val userName: String, private val success: String) : RequestProvider {
    override fun createRequest(): UpMessage =
        UpMessage("login", listOf(UpMessageArg("user", userName), UpMessageArg("success", success)))
}
