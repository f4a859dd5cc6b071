package authentication

import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.ChallengeResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import hr.telleza.android.kommons.remoting.protocol.IClient
import id.ProtocolClient

/**
 * The JSON-RPC authentication service: it opens sessions, hands out challenges and checks OTPs.
 */
interface AuthenticationService : IClient, ProtocolClient {
    fun authenticate(keyId: String, secret: String): AuthenticationResult
    fun getChallenge(): ChallengeResult
    fun storeHMAC(keyId: String, secrets: List<SecretPair>)
    fun validateOTP(tokenId: String, otp: String, test: String?)
}
