/*
 * Concrete PIN dialog that hands a caller-supplied deferred job to ActionTokenViewModel and
 * delivers the typed result through onResult.
 */
package hr.telleza.android.core.ui.common.dialogs

import kotlinx.coroutines.Deferred
import android.os.Bundle
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject
import app.login.token.ActionTokenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinDialog<RETURN_TYPE : DataObject> : BasePinDialog<ActionTokenViewModel>() {

    override val viewModel: ActionTokenViewModel by viewModel()

    /**
     * Must be assigned before onViewReady, which copies it into the view model; otherwise the
     * lateinit access throws.
     */
    lateinit var job: () -> Deferred<*>
    var onResult: ((RETURN_TYPE) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun onViewReady(savedInstanceState: Bundle?) {
        viewModel.actionJob = job
        // Copied before super.onViewReady, and only when set; otherwise the view model keeps its
        // own onCancel.
        onCancel?.let { viewModel.onCancel = it }
        super.onViewReady(savedInstanceState)
        viewModel.errors.observe(viewLifecycleOwner) {
            DialogUtils.showBiometricLockoutDialog(
                requireActivity(),
                it
            )
        }
    }

    override fun onLoginSuccess(result: Any?) {
        // The result is cast to RETURN_TYPE before the callback, and the dialog then dismisses
        // itself.
        onResult?.invoke(result as RETURN_TYPE)
        dismiss()
    }

    override fun onLoginError(exception: SMAPClientException) {
    }
}
