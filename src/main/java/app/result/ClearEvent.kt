package app.result

/** Sent when a PIN was taken and the login request starts: the screen shows its progress. */
object ClearEvent : LoginResult()
