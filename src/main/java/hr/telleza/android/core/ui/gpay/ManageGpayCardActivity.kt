package hr.telleza.android.core.ui.gpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.BaseLockActivity
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import dem2.droid.rs.erste.R
import buttons.ButtonsViewModel
import app.binding2.ToolbarActionsBinding
import listeners.FragmentResultHandler
import app.fragment.args.ExtraProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * tokenReferenceId and tokenProvider are read from the intent extras of the same names; a missing
 * one throws when setupViews reads it.
 */
class ManageGpayCardActivity : BaseLockActivity() {

    private val viewModel by viewModel<ButtonsViewModel>()
    private val container: ToolbarActionsBinding
        get() = binding as ToolbarActionsBinding

    override val layoutId: Int = R.layout.activity_gpay_manage_card
    fun getVM() = viewModel

    lateinit var tapAndPayClient: TapAndPayClient
    var tokenReferenceId: String by ExtraProperty(0)
    var tokenProvider: String by ExtraProperty(0)
    var tokenProviderCode = EMPTY_INDEX

    override fun setupViews(savedInstanceState: Bundle?) {
        // The layout's buttons reach the view model through its variable viewModel (14).
        binding.setVariable(14, viewModel)
        setSupportActionBar(container.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tapAndPayClient = TapAndPay.getClient(this)
        // token service provider codes expected by TapAndPayClient
        tokenProviderCode = when (tokenProvider) {
            "tp/MASTERCARD" -> 3
            "tp/VISA" -> 4
            "tp/AMEX" -> 2
            else -> EMPTY_INDEX
        }

        val request = tapAndPayClient.getTokenStatus(tokenProviderCode, tokenReferenceId)
        request.addOnCompleteListener(FragmentResultHandler(this, 3))

        viewModel.primaryEvent.observe(this) {
            // The request codes must match those checked in onActivityResult.
            val activateCard_REQUEST_CODE = 2341
            tapAndPayClient.requestSelectToken(this, tokenReferenceId, tokenProviderCode, activateCard_REQUEST_CODE)
        }

        viewModel.secondaryEvent.observe(this) {
            val removeCard_REQUEST_CODE = 5342
            tapAndPayClient.requestDeleteToken(this, tokenReferenceId, tokenProviderCode, removeCard_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel or any result other than RESULT_OK keeps this screen open.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                2341 -> finish() // Activate card
                5342 -> finish() // Remove card
            }
        }
    }

    companion object {
        const val EMPTY_INDEX = -1
    }

}
