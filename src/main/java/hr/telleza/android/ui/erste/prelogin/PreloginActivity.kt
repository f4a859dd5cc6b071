package hr.telleza.android.ui.erste.prelogin

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import app.adaptive.bindings.GlobalLayoutAction
import app.bottomsheet.BottomSheetCallbackAdapter
import app.color.ColorResolver
import app.result.LoginDismissed
import app.result.ResultError
import app.result.ResultSuccess
import app.result.LoginResult
import app.ui.binding.PreloginActivityBinding
import com.beltetra.mobile.android.api.BelteTra
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.BasePreloginActivity
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.prelogin.MenuDialogFragment
import hr.telleza.android.core.ui.prelogin.dialogs.LanguagePickerDialog
import hr.telleza.android.core.ui.common.PromoMessageAdapter
import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.ui.erste.dialogs.ErsteActivationPickerDialog
import hr.telleza.android.ui.erste.prelogin.selfenrollment.EnrolmentActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import promo.PromoMessageListener

/**
 * The screen the LOGIN action opens: the promo pager, the option tiles (the overflow behind "more"
 * in a bottom sheet) and the login button.
 */
class PreloginActivity : BasePreloginActivity() {

    val viewModel: PreloginActivityViewModel by viewModel()

    /**
     * The prelogin view model carries the token unlock of the login.
     */
    val tokenViewModel: PreloginActivityViewModel
        get() = viewModel

    override val layoutId = R.layout.activity_prelogin

    override fun setupViews(savedInstanceState: Bundle?) {
        with(binding as PreloginActivityBinding) {
            setVariable(14, viewModel)
            // The tiles are laid out once the options container has its width.
            optionsLayout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(optionsLayout, this@PreloginActivity, 9))
            BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(BottomSheetCallbackAdapter(this@PreloginActivity, 5))
            // The promo messages the server sends for the prelogin screen fill the pager.
            val promoAdapter = PromoMessageAdapter(this@PreloginActivity, ColorResolver(application))
            pager.adapter = promoAdapter
            // A tap on a promo runs the action the server sends with it.
            promoAdapter.placeholderHolder = object : PromoMessageListener {
                override fun onAction(action: ActionAbstract) = handleAction(action)
                override fun onActionWithRefresh(action: ActionAbstract) = handleAction(action)
            }
            lifecycleScope.launch {
                viewModel.preloginData.collect {
                    promoAdapter.items = it.messages.orEmpty()
                    promoAdapter.notifyDataSetChanged()
                }
            }
        }
        viewModel.clickedViewId.observe(this) { onOptionSelected(it) }
        // An item chosen in the overflow sheet is handled as a tile.
        viewModel.loginTypeState.observe(this) { onOptionSelected(it as Int) }
        // The binding reports a tap on the login button through errorMessage and one on the
        // language label through isLoading.
        viewModel.errorMessage.observe(this) { _: String? -> if (appInstance.isAuthenticated()) startLogin(LoginType.banking) else showActivationPicker() }
        viewModel.isLoading.observe(this) { showLanguagePicker() }
        viewModel.uiEvents.observe(this) { if (it is LoginResult) configure(it) }
        handleIntent(intent)
        handleTokenLocked()
    }

    /**
     * The chosen language becomes the app's language; the screens are recreated in it.
     */
    private fun showLanguagePicker() {
        LanguagePickerDialog().apply {
            onLanguageSelected = { language ->
                app.setLanguage(language)
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
            }
        }.showDialog(supportFragmentManager)
    }

    /**
     * The public contacts screen, offered where a service is not available to the user.
     */
    fun showContactUs() = startPublicScreen("common/contacts")

    /**
     * Without an activated token, LOGIN offers the activation first: with a code the bank issued,
     * or the request for one (self-enrolment).
     */
    private fun showActivationPicker() {
        ErsteActivationPickerDialog().apply {
            onActivationSelected = { id ->
                val screen = if (id == R.id.activationEnrolment) EnrolmentActivity::class.java else ErsteActivationActivity::class.java
                startActivity(FatIntent(this@PreloginActivity, screen))
            }
        }.showDialog(supportFragmentManager)
    }

    private fun onOptionSelected(id: Int) {
        when (id) {
            R.id.optionMore -> MenuDialogFragment().show(supportFragmentManager, "menu")
            R.id.optionDemo -> viewModel.startDemoLogin()
            // Re-activation on a device without a token, with the recovery code set at activation.
            R.id.optionRecovery -> startActivity(FatIntent(this, ErsteRecoveryActivity::class.java))
            else -> openOption(id)
        }
    }

    /**
     * After a successful login the post-login screen the view model loaded is shown; a failed one
     * is reported as LoginResultCallback reports it, and a dismissed one shows the token's state.
     */
    override fun configure(result: LoginResult) {
        when (result) {
            is ResultSuccess -> {
                // The fraud SDK's session (ended by navigateToLogin, which starts the next) learns of the login.
                runCatching { BelteTra.login(app.getClientId().orEmpty(), true) }
                (result.result as? ActionAbstract)?.let { handleAction(it) }
            }
            is ResultError -> when {
                result.exception.statusCode == 400001 -> DialogUtils.showAlertDialogByResId(this, R.string.prelogin__title_biometric_disabled, R.string.prelogin__lbl_biometric_disabled_msg, R.string.common__btn_close)
                !TokenUtils.isBiometricError(result.exception.statusCode) -> onError(result.exception)
            }
            is LoginDismissed -> app.showTokenDialog(this, result.tokenId)
        }
    }
}
