/*
 * Builds factories for activation calls: the first three functions each return a lambda that, when
 * invoked, gets an ActivationService client and a new protocol handler, then returns a lazy
 * Deferred on the IO dispatcher that makes one service call and wraps the outcome as Success or
 * Error. Because of CoroutineStart.LAZY, nothing runs until the caller starts or awaits the
 * Deferred. Each call of the lambda yields a new client, handler and Deferred, so a finished
 * Deferred cannot rerun but the lambda can be invoked again. The last function runs recovery on
 * the view model's main scope.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import app.errors.Error
import app.errors.Result
import app.errors.Success
import hr.telleza.android.core.ui.CoreUiApplication
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import activation.ActivationService
import androidx.lifecycle.viewModelScope
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryCodeInitialization
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel

/**
 * The Deferred is created in GlobalScope, so it is not cancelled with any screen; only the holder
 * of the Deferred can cancel it.
 */
fun init2PhaseActivation(provider: CoreUiApplication, code: String): () -> Deferred<Result> = with(GlobalScope) {
    {
        // Client and handler are obtained when the returned lambda is invoked, not when
        // init2PhaseActivation itself is called.
        val client = provider.getClient(ActivationService::class, "init2PhaseActivation")
        val handler = provider.createProtocolHandler()
        async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // The call is repeated for as long as the handler asks for it.
            do {
                // An exception thrown by the call becomes Error, so the Deferred completes
                // normally and the handler can inspect that Error.
                result = try {
                    Success(client.init2PhaseActivation(code))
                } catch (ex: Exception) {
                    Error(ex)
                }
            } while (handler.checkAndResetOnError(result))
            result
        }
    }
}

fun initRecoveryCodeActivation(provider: CoreUiApplication, symmetricKey: String, identifier: String, recoveryCode: String): () -> Deferred<Result> = with (GlobalScope) {
    {
        val client = provider.getClient(ActivationService::class, "initRecoveryCodeActivation")
        val handler = provider.createProtocolHandler()
        async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            do {
                result = try {
                    Success(client.initRecoveryCodeActivation("1000000", symmetricKey, identifier, recoveryCode))
                } catch (ex: Exception) {
                    Error(ex)
                }
            } while (handler.checkAndResetOnError(result))
            result
        }
    }
}

fun setupRecoverCode(provider: CoreUiApplication, symmetricKey: String, recoveryCode: String): () -> Deferred<Result> = with (GlobalScope) {
    {
        val client = provider.getClient(ActivationService::class, "setupRecoverCode")
        val handler = provider.createProtocolHandler()
        async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            do {
                result = try {
                    // The call's return value is discarded; success is reported as Success(Unit).
                    client.setupRecoverCode("1000000", symmetricKey, recoveryCode)
                    Success(Unit)
                } catch (ex: Exception) {
                    Error(ex)
                }
            } while (handler.checkAndResetOnError(result))
            result
        }
    }
}

/**
 * Sends the recovery request (the encrypted symmetric key, user id and recovery code) through
 * initRecoveryCodeActivation; the view model gets the result as RecoveryCodeInitialization applies it.
 */
fun RecoveryViewModel.sendRecoveryCode(keyBytes: ByteArray, userId: String, recoveryCode: String): Deferred<Unit> =
    viewModelScope.async(Dispatchers.Main) { RecoveryCodeInitialization(this@sendRecoveryCode, keyBytes, userId, recoveryCode).run() }
