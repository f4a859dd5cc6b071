/*
 * Returns a Deferred that awaits unlock's own Deferred on Dispatchers.IO, in a new scope not tied
 * to any caller's scope.
 */
package hr.telleza.android.core.ui.adaptive.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ShowBiometricDialogUnlockJob(
  private val unlock: () -> Any,
) : () -> Deferred<Any?> {
  override fun invoke(): Deferred<Any?> =
    CoroutineScope(Dispatchers.IO).async {
      ShowBiometricDialogUnlockAwait(unlock)()
    }
}
