/*
 * Drives Tap and Pay wallet creation and push tokenization for a card. It reads
 * GooglePayWalletData from the intent extras, hands it to a Koin-built view model and reacts to
 * its LiveData: wallet-status and push-request events launch the client's flows,
 * tokenizationSuccess shows or dismisses a progress dialog, and errors become snackbars. Flow
 * results return through onActivityResult, matched by the two request codes.
 */
package hr.telleza.android.core.ui.gpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.fragment.args.ExtraProperty

import app.ui.BaseLockActivity

import app.binding.card.CacheDirs

import app.binding2.GpayToolbarBinding

import dem2.droid.rs.erste.R

import app.binding.card.ProgressDialogFactory

import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData

import listeners.FragmentResultHandler

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActivateGpayCardActivity : BaseLockActivity() {

    private var digitalWalletData: GooglePayWalletData by ExtraProperty(0)
    /**
     * The wallet data is read when the view model is first accessed, so that access must happen
     * once the intent is available, as in setupViews.
     */
    private val _viewModel: ActivateGpayCardViewModel by viewModel {
        parametersOf(
            digitalWalletData,
        )
    }

    /**
     * Created lazily, so the dialog is built with this activity only on first show or dismiss.
     */
    private val _progress by lazy { ProgressDialogFactory.create(this) }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The layout's button reaches the view model through its variable viewModel (14).
        binding.setVariable(14, _viewModel)
        setSupportActionBar((binding as GpayToolbarBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        _viewModel.tokenizationSuccess.observe(this) {
            if (it) {
                _progress.show()
            } else {
                _progress.dismiss()
            }
        }

        _viewModel.walletStatus.observe(this) {
            _viewModel.tapAndPayClient.createWallet(this, REQUEST_CODE_CREATE_WALLET)
        }

        _viewModel.pushRequest.observe(this) {
            _viewModel.tapAndPayClient.pushTokenize(this, it, REQUEST_CODE_PUSH_TOKENIZE)
        }

        _viewModel.errorMessage.observe(this) {
            CacheDirs.makeSnackbar(this, it, R.drawable.ic_toast_error, R.color.Error).show()
        }

        _viewModel.tokenStatus.observe(this) {
            // After the login dialog, progress is shown and the active wallet id is requested, its
            // result going to the view model as in the create-wallet result path.
            DialogUtils.showLoginDialog(this, _progress) {
                _viewModel.tokenizationSuccess.postValue(true)
                _viewModel.tapAndPayClient.activeWalletId.addOnCompleteListener(FragmentResultHandler(_viewModel, 2))
            }
        }
    }

    fun getViewModel(): ActivateGpayCardViewModel = _viewModel

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result from either flow closes the activity; on OK, wallet creation continues
        // with the active wallet id lookup, while a finished push tokenization closes it.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CREATE_WALLET -> {
                    _viewModel.tokenizationSuccess.postValue(true)
                    _viewModel.tapAndPayClient.activeWalletId.addOnCompleteListener(FragmentResultHandler(_viewModel, 2))
                }
                REQUEST_CODE_PUSH_TOKENIZE -> finish()
            }
        } else {
            finish()
        }
    }

    override val layoutId: Int = R.layout.activity_gpay_activate_card

    companion object {
        // Request codes for the Tap and Pay wallet creation and push tokenization flows
        private const val REQUEST_CODE_CREATE_WALLET = 3245
        private const val REQUEST_CODE_PUSH_TOKENIZE = 3653
    }

}
