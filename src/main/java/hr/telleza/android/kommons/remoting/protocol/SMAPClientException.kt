package hr.telleza.android.kommons.remoting.protocol

/**
 * SMAP Client exception specifies status code, message and cause.
 *
 * @property statusCode Parameter defines status code of the request.
 * @property message Parameter defines message of the request.
 * @property cause Parameter defines cause of the request fail.
 */
open class SMAPClientException(
    val statusCode: Int = -1,
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
