package network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Completes [result] when the call ends. Kind 1 completes it with the body of a successful
 * response and fails it on an HTTP error; other kinds complete it with the whole response. The
 * adapter that made the call is not kept.
 */
class ResultCallback(private val kind: Int, adapter: Any, private val result: PendingResult) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (kind != 1) {
            result.complete(response)
        } else if (response.isSuccessful) {
            result.complete(response.body())
        } else {
            result.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        result.completeExceptionally(t)
    }
}
