package tm.bootstrap

/** The two forms of up request; code is the protocol number the server is posted. */
enum class ProtocolVersion(val code: Int) {
    V1(1),
    V2(2),
}
