package hr.telleza.android.core.ui.prelogin.activation

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import app.binding2.ActivationFormBinding
import app.binding2.ResponseConverter
import app.errors.EmptyErrorHandler
import app.errors.Success
import bankserver.BankServer
import dem2.droid.rs.erste.R
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pin.Pin

/**
 * Activation by identification code: the code typed into the form enables its submit, and the
 * submit starts the two-phase activation at the bank, whose answer (the SMS step's attempts)
 * reaches the view model the activation screens share.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationByCodeTest {

    @Test
    fun typedCodeStartsTheTwoPhaseActivation() {
        BankServer(BankServer.defaultDataDir()).start().use { server ->
            System.setProperty("bank.server", server.url())
            System.setProperty("bank.rsaModulus", server.remotingModulusHex())
            System.setProperty("bank.rsaExponent", server.remotingExponentHex())
            RuntimeEnvironment.getApplication()
            val code = server.issueActivationCode("ana")
            val viewModel = GlobalContext.get().get<NewActivationViewModel> { parametersOf(null) }

            // What the form's text watchers do when the code is typed.
            viewModel.onIdentificationChanged(code)
            viewModel.activationCodeInput.set(code)
            assertEquals(true, viewModel.errorMessage.get())

            viewModel.submit()
            val result = awaitValue(viewModel.navigateEvent) { it !is EmptyErrorHandler }

            assertTrue(result is Success && result.methodResult is Init2PhaseActivationResult)
            assertEquals(code, viewModel.labelText.get())
            assertEquals(2, viewModel.resendCount.get())
            assertTrue(server.sentSms(code) != null)
        }
    }

    @Test
    fun recoveryCodeFromTheKeyboardReachesTheViewModel() {
        val viewModel = GlobalContext.get().get<NewActivationViewModel> { parametersOf(null) }

        ResponseConverter(viewModel).onPinComplete(Pin.valueOf("1357"))

        assertEquals(true, viewModel.recoveryCodeSet.value)
    }

    @Test
    fun doneKeyOnTheCodeFieldSubmitsTheForm() {
        val viewModel = GlobalContext.get().get<NewActivationViewModel> { parametersOf(null) }
        val binding = DataBindingUtil.inflate<ActivationFormBinding>(LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)),
            R.layout.fragment_new_activation_identification_code, null, false)
        binding.setVariable(14, viewModel)
        binding.executePendingBindings()
        viewModel.activationCodeInput.set("12345678")

        binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertEquals("12345678", viewModel.labelText.get())
    }

    private fun <T> awaitValue(data: LiveData<T>, done: (T?) -> Boolean): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value.takeIf(done)?.let { return it }
            Thread.sleep(50)
        }
        return data.value
    }
}
