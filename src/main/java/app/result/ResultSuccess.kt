/*
 * The success case of LoginResult, holding any value, possibly null; toString prints
 * Success(result=...).
 */
package app.result

data class ResultSuccess(
    val result: Any?
) : LoginResult() {

    override fun toString(): String = "Success(result=$result)"
}
