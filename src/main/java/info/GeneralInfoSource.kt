package info

/**
 * What the app tells the server about itself on every call: language, version and platform.
 */
interface GeneralInfoSource {
    val language: String?
    val version: Lazy<String?>
    val platformCode: String
    val osFamily: String
    val platformName: String
}
