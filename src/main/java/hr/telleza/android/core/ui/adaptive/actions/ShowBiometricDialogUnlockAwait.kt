/*
 * Calls unlock, which must return a Deferred, and suspends until its value is ready.
 */
package hr.telleza.android.core.ui.adaptive.actions

import kotlinx.coroutines.Deferred

internal class ShowBiometricDialogUnlockAwait(
  private val unlock: () -> Any,
) {
  suspend operator fun invoke() = (unlock() as Deferred<*>).await()
}
