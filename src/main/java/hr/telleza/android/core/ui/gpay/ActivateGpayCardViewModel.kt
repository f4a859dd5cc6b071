/*
 * Pushes a card into Google Pay from the issuer side. The caller obtains a wallet id and a device
 * id task and passes them to onDeviceIdResult. That method builds backend parameters from the
 * wallet data and launches requestPushTokenizationGPay in viewModelScope.
 * requestPushTokenizationGPay awaits the backend's tokenization data, maps its network and token
 * provider strings to numeric codes, and emits a PushTokenizeRequest through pushRequest. Outcomes
 * reach the screen only through the SingleLiveEvent fields.
 */
package hr.telleza.android.core.ui.gpay

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.binding.toggle.SingleLiveEvent
import app.errors.EmptyErrorHandler
import app.errors.Error
import app.errors.Success
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.Task
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.requestWalletPushTokenization
import hr.telleza.services.ae.core.ui.android.model.GooglePayPushTokenizationData
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData
import kotlinx.coroutines.launch

class ActivateGpayCardViewModel(
    application: Application,
    digitalWalletData: GooglePayWalletData
) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException unless the application is a CoreUiApplication. app is
     * also the context handed to the backend request and to the TapAndPay client.
     */
    private val app = getApplication<Application>() as CoreUiApplication
    private val walletData = digitalWalletData
    val tapAndPayClient: TapAndPayClient = TapAndPay.getClient(app)

    val tokenizationSuccess = SingleLiveEvent<Boolean>()
    val walletStatus = SingleLiveEvent<Any>()
    val pushRequest = SingleLiveEvent<PushTokenizeRequest>()
    @JvmField val tokenStatus = SingleLiveEvent<Any>()
    val errorMessage = SingleLiveEvent<String>()

    /**
     * walletId and the device id task come from the caller. On success the backend params are the
     * fetch params plus app id, device id, wallet id and card id. On failure tokenizationSuccess
     * turns false and errorMessage is set.
     */
    fun onDeviceIdResult(walletId: String, task: Task<String>) {
        if (task.isSuccessful) {
            val fetchData = walletData.fetchData
            // toMutableList makes a copy, so the wallet data's own list is not changed, and a null
            // list starts empty. With two fetch params the request carries six entries, with the
            // four added ones last, in the order below.
            val params = fetchData.params?.toMutableList() ?: mutableListOf()
            val urlParam = fetchData.tag
            params.run {
                // Google Pay knows the issuer app by its application id, the package name.
                add(KeyValuePair(GPAY_APP_ID_PARAM, app.packageName))
                // Reading task.result is valid here only because isSuccessful was checked first.
                add(KeyValuePair(GPAY_DEVICE_ID_PARAM, task.result))
                add(KeyValuePair(GPAY_WALLET_ID_PARAM, walletId))
                add(KeyValuePair(CARD_ID_PARAM, walletData.cardId))
            }
            // The coroutine is cancelled when the view model is cleared, and this method returns
            // before the backend answers.
            viewModelScope.launch { requestPushTokenizationGPay(params, urlParam) }
        } else {
            tokenizationSuccess.value = false
            errorMessage.value = (task.exception as ApiException).message
        }
    }

    private suspend fun requestPushTokenizationGPay(params: List<KeyValuePair>, urlParam: String) {
        // The returned value is invoked to start the request and yields a deferred result. await
        // suspends until the backend answers, without blocking the main thread.
        val pushTokenizeDeferred = requestWalletPushTokenization(app, urlParam, params, viewModelScope).invoke()
        // EmptyErrorHandler sets tokenizationSuccess to true and emits no request. Success sets it
        // to false and may emit pushRequest. Error sets it to false and posts the exception
        // message, or "Error" when there is none.
        when (val result = pushTokenizeDeferred.await()) {
            is EmptyErrorHandler -> {
                tokenizationSuccess.value = true
            }
            is Success -> {
                tokenizationSuccess.value = false
                val data = result.methodResult as GooglePayPushTokenizationData
                // network and token service provider codes expected by PushTokenizeRequest, -1 if unknown
                val network = when (data.cardNetwork) {
                    CARD_NETWORK_AMEX -> 1
                    CARD_NETWORK_MASTERCARD -> 3
                    CARD_NETWORK_VISA -> 4
                    else -> -1
                }
                // For example, cn/VISA with tp/VISA gives 4 and 4, but cn/AMEX with tp/AMEX gives
                // 1 and 2, because the two code sets differ for the same brand.
                val tokenProvider = when (data.tokenProvider) {
                    TOKEN_PROVIDER_AMEX -> 2
                    TOKEN_PROVIDER_MASTERCARD -> 3
                    TOKEN_PROVIDER_VISA -> 4
                    else -> -1
                }
                // If either code is -1, nothing more is emitted: tokenizationSuccess is already
                // false and errorMessage stays unset.
                if (network != -1 && tokenProvider != -1) {
                    val address = with(data.address) {
                        // Missing address parts become empty strings, so the builder gets a
                        // non-null value for each field.
                        UserAddress.newBuilder()
                            .setAddress1(addressLine1 ?: "")
                            .setAddress2(addressLine2 ?: "")
                            .setLocality(city ?: "")
                            .setAdministrativeArea(region ?: "")
                            .setCountryCode(country ?: "")
                            .setPostalCode(postalCode ?: "")
                            .build()
                    }
                    // The opaque payment card string is sent as its UTF-8 bytes, the Kotlin
                    // default for toByteArray.
                    val request = PushTokenizeRequest.Builder()
                        .setOpaquePaymentCard(data.opc.toByteArray())
                        .setNetwork(network)
                        .setTokenServiceProvider(tokenProvider)
                        .setDisplayName(data.displayName)
                        .setLastDigits(data.lastDigits)
                        .setUserAddress(address)
                        .build()
                    // Setting value directly works here because viewModelScope runs on the main
                    // dispatcher.
                    pushRequest.value = request
                }
            }
            is Error -> {
                tokenizationSuccess.value = false
                errorMessage.value = result.smapException?.message ?: "Error"
            }
        }
    }

    companion object {
        /**
         * The four param keys name the entries added in onDeviceIdResult. The tp and cn strings
         * must exactly match the values returned in GooglePayPushTokenizationData, or the codes
         * fall back to -1.
         */
        private const val GPAY_APP_ID_PARAM = "gPay/appId"
        private const val GPAY_DEVICE_ID_PARAM = "gPay/deviceId"
        private const val GPAY_WALLET_ID_PARAM = "gPay/walletId"
        private const val CARD_ID_PARAM = "cards/cardNumber"
        private const val TOKEN_PROVIDER_AMEX = "tp/AMEX"
        private const val TOKEN_PROVIDER_MASTERCARD = "tp/MASTERCARD"
        private const val TOKEN_PROVIDER_VISA = "tp/VISA"
        private const val CARD_NETWORK_AMEX = "cn/AMEX"
        private const val CARD_NETWORK_MASTERCARD = "cn/MASTERCARD"
        private const val CARD_NETWORK_VISA = "cn/VISA"
    }
}
