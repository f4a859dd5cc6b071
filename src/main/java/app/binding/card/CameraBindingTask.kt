/*
 * Runs one of several deferred actions chosen by the integer task code, casting value and value2
 * to the types that code expects. Codes 0 and 2 wait on a camera provider future, store the result
 * on the fragment, then bind its camera use cases. Code 1 starts a PIN login on the prelogin
 * activity.
 */
package app.binding.card

import androidx.camera.lifecycle.ProcessCameraProvider
import adapters.BindingAdapters
import app.messages.LogTags
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBarcodeScannerFragment
import hr.telleza.android.core.ui.prelogin.BasePreloginActivity
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment
import java.util.concurrent.Future

public class CameraBindingTask(
  val `task`: Int,
  val `value`: Any,
  val value2: Any,
) : Runnable {
  public override fun run() {
    // A code with no branch does nothing.
    when(task) {
      0 -> {
        val instance = value as AEScreenBarcodeScannerFragment
        val value2 = value2 as Future<*>
        // get() blocks the running thread until the provider is ready, so binding only happens
        // once it is set.
        instance.cameraProvider = value2.get() as ProcessCameraProvider
        instance.bindCameraUseCases()
      }
      1 -> {
        val instance = value as BasePreloginActivity
        val value2 = value2 as LoginType
        instance.startPinLogin(value2, false)
      }
      2 -> {
        val instance = value as NewActivationScanFragment
        val value2 = value2 as Future<*>
        instance.cameraProvider = value2.get() as ProcessCameraProvider
        instance.bindCameraUseCases()
      }
      3 -> {
        val instance = value as LogTags
        instance.run {
          throw NullPointerException()
        }
      }
      4 -> {
        val instance = value as BindingAdapters
      }
      5 -> {
        val instance = value as BindingAdapters
      }
    }
  }
}
