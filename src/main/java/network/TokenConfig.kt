package network

import app.binding.CircuitInfo
import app.secret.SecretValue
import hr.telleza.android.tokenfacadesdk.SxSVersion
import token.ServerConfig

/**
 * The app's server and token settings. The application config (CoreUiApplication.config), the
 * CircuitInfo bound in Koin and the token config are this one object, which callers also name
 * ErsteConfig and TokenClient.
 *
 * The server address is a setting: the system property "bank.server" (the tests and the start
 * command point it at the local stand-in server), else the bank's address. The services live
 * under it: ActivationService, the authentication service and mobile/BankService.
 */
object TokenConfig : CircuitInfo {

    override val serviceUrl: String
        get() = System.getProperty("bank.server", "https://pilot.bank.example").trimEnd('/')

    override fun getDefaultLanguageCode(): String = "sr"

    // The token profile the app keeps its soft token under.
    const val tokenKey = "mToken"

    // The licence key of the device-protection SDK; empty leaves it off (see InitializeRasp).
    val remKey: String = ""

    // The token slots the server knows the app's functions by.
    const val otpNetChannel = "OTP_NET"
    const val otpAppChannel = "OTP_APP"
    const val macNetChannel = "MAC_NET"
    const val macAppChannel = "MAC_APP"
    const val crAppChannel = "CR_APP"

    // The server's public key (hex) for signed push payloads and the token activation, set with the
    // server address.
    val rsaModulus: String
        get() = System.getProperty("bank.rsaModulus", "")
    val rsaExponent: String
        get() = System.getProperty("bank.rsaExponent", "010001")

    // The fraud SDK's (BelteTra) collection server: the system property "beltetra.server", else
    // under the service address.
    val belteTraUrl: String
        get() = System.getProperty("beltetra.server", "$serviceUrl/beltetra")

    // A first start tries the token profile migration until it has succeeded.
    var shouldMigrateTokenProfile = true

    var authSecret: SecretValue? = null

    /**
     * The token server: the service address with the token service under it, and the server's
     * public key, which the activation encrypts to.
     */
    fun createService(): ServerConfig {
        val base = "$serviceUrl/TokenService"
        return ServerConfig(
            SecretValue.fromString(base),
            SecretValue.fromString("$base/keys"),
            3,
            60,
            SecretValue.fromString(""),
            SecretValue.fromString(rsaModulus),
            SecretValue.fromString(rsaExponent),
            emptyList(),
            SxSVersion.V_6_40_0_OR_HIGHER
        )
    }
}

typealias ErsteConfig = TokenConfig

typealias TokenClient = TokenConfig
