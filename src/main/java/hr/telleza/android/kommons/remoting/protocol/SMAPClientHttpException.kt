package hr.telleza.android.kommons.remoting.protocol

/**
 * SMAP Client exception specifies status code and message.
 *
 * @property statusCode Parameter defines status code of the request.
 * @property message Parameter defines message of the request.
 */
class SMAPClientHttpException(statusCode: Int, message: String?) : SMAPClientException(statusCode, message, null)
