package app.action

import app.secret.SecretString
import app.secret.SecretValue
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import pin.Pin

// Conversions between the screens' PIN buffers and the token SDK's secret values.
fun String.toSecretValue(): SecretValue = SecretValue.fromString(this)

fun Pin.toSecretValue(): SecretValue = AppUtils.fromCharBuffer(this)

fun SecretValue.toCB(): Pin = Pin(value.toCharArray())

fun SecretString.toCB(): Pin = Pin(toCharArray())

fun TokenException.toAppException(): IClient.SMAPClientException = AppUtils.toSmapException(this)
