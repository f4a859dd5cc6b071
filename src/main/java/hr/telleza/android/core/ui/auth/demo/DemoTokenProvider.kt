/*
 * Biometrics manager for demo mode that touches no real token or biometric hardware. The state
 * check always returns 2. Loading and enabling finish at once on the IO dispatcher: loading yields
 * a numeric challenge and enabling yields an empty CallResult. Removal does nothing.
 */
package hr.telleza.android.core.ui.auth.demo

import android.content.Context
import token.sdk.args.EnableBiometricsArgs
import token.sdk.args.LoadTokenBiometricsArgs
import hr.telleza.android.kommons.token.TokenBiometricsManager
import crypto.challenge.NumericChallengeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import sdk.RemovalArgs
import app.errors.CallResult

class DemoTokenProvider : TokenBiometricsManager {

    override fun checkState(context: Context, localTokenId: String): Int {
        return 2
    }

    override fun loadAsync(
        args: LoadTokenBiometricsArgs,
        coroutineScope: CoroutineScope): Deferred<CallResult> {

        // Runs inside the caller's scope, so cancelling that scope cancels this result too.
        return coroutineScope.async(Dispatchers.IO) {
            CallResult(NumericChallengeProvider())
        }
    }

    override fun enableBiometricsAsync(
        args: EnableBiometricsArgs,
        coroutineScope: CoroutineScope
    ): Deferred<CallResult> {
        return coroutineScope.async(Dispatchers.IO) {
            CallResult()
        }
    }

    /**
     * Intentionally does nothing and accepts null args.
     */
    override fun removeBiometrics(args: RemovalArgs?) {

    }
}
