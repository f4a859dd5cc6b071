package app.result

/** The login ended without a result, e.g. for a code that only clears the session. */
data class LoginDismissed(val tokenId: Int) : LoginResult()
