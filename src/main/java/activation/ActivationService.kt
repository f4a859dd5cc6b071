package activation

import hr.fenlevik.mobile.smap.services.activation.android.model.ActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.InitRecoveryCodeActivationResult
import hr.telleza.android.kommons.remoting.protocol.IClient
import id.ProtocolClient

/**
 * The JSON-RPC activation service of the token.
 */
interface ActivationService : IClient, ProtocolClient {
    fun activateWithOTP(tokenId: String, otp: String, identificationCode: String?): ActivationResult
    fun init2PhaseActivation(code: String): Init2PhaseActivationResult
    fun initRecoveryCodeActivation(keyId: String, symmetricKey: String, identifier: String, recoveryCode: String): InitRecoveryCodeActivationResult
    fun setupRecoverCode(keyId: String, symmetricKey: String, recoveryCode: String)
}
