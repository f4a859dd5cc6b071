package app.binding

/**
 * The application config as the bindings and the Koin modules read it: the server address and the
 * default language.
 */
interface CircuitInfo {
    val serviceUrl: String

    fun getDefaultLanguageCode(): String
}
