package hr.telleza.android.kommons.remoting.protocol

import app.remoting.RequestHeaders

/**
 * A remoting client: it carries the protocol headers of its calls and reports failures as
 * [SMAPClientException].
 */
interface IClient : RequestHeaders {

    fun getHeaders(): MutableMap<String, String>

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

    /**
     * SMAP Client exception specifies status code and message.
     *
     * @property statusCode Parameter defines status code of the request.
     * @property message Parameter defines message of the request.
     */
    class SMAPClientHttpException(statusCode: Int, message: String?) : SMAPClientException(statusCode, message, null)
}
