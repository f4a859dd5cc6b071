package app.webrtc

/**
 * The virtual branch's server settings, bound in Koin. The authentication client's routes sit
 * under url; its answers name the WebSockets. The server address is a setting: the system property
 * "virtualbranch.server" (the tests and the start command point it at the local stand-in server),
 * else the branch's address.
 */
object AuthConfig {

    val url: String
        get() = System.getProperty("virtualbranch.server", "https://vb.bank.example/")

    // The call server's intranet address (a regular expression) that its SDPs carry, and the
    // address it is reached at from outside; unset, SDPs go unchanged.
    val intranetFSAddress: String?
        get() = System.getProperty("virtualbranch.intranetFS")

    val dmzFSAddress: String?
        get() = System.getProperty("virtualbranch.dmzFS")
}
