/*
 * Hands the method result of a successful Result to onSuccess, with null as its second argument.
 */
package hr.telleza.android.core.ui.adaptive.actions

import app.errors.Result
import app.errors.Success

internal class OnAuthenticationSucceededNotify(
  private val onSuccess: Function2<Any?, Any?, Any?>,
  private val result: Result,
) {
  operator fun invoke() {
    // The cast throws if result is not a Success.
    val methodResult = (result as Success).methodResult
    onSuccess(methodResult, null)
  }
}
