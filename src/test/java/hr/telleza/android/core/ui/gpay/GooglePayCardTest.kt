package hr.telleza.android.core.ui.gpay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.chart.createScreenManagerIntent
import app.binding2.ToggleOptionsBinding
import app.binding2.ToolbarActionsBinding
import app.errors.Success
import bankserver.BankServer
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tasks.Tasks
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Google Pay from the card's wallet element: adding the card opens the activation screen, whose
 * button asks for the token login first; a card already in the wallet is managed by its token
 * reference and provider: it can be made the default and removed. Each of these buttons has a word.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayCardTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also { System.setProperty("bank.server", it.url()) }

    @After
    fun stop() = server.close()

    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = when {
        type.isInstance(view) && match(type.cast(view)) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, match) }
        else -> null
    }

    @Test
    fun aRefusedTokenizationTakesTheProgressDown() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val wallet = GooglePayWalletData().apply { cardId = "4000001234567899"; fetchData = FetchData().apply { tag = "cards/gpay" } }
        val viewModel = ActivateGpayCardViewModel(app, wallet)
        // The progress shows as after the wallet's creation; without a session the bank refuses.
        viewModel.tokenizationSuccess.value = true
        viewModel.onDeviceIdResult("wallet1", Tasks.forResult("device1"))
        repeat(40) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals(false, viewModel.tokenizationSuccess.value)
    }

    @Test
    fun aCardIsAddedAfterLoginAndManagedByItsToken() {
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, "cards/wallet", null)().await() }
        val screens = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        ShadowLooper.idleMainLooper()
        // The wallet element: the add option and the option of a card in the wallet, which shows the
        // model's labelCardInWallet and btnManage.
        val wallet = find(screens.window.decorView, FrameLayout::class.java) {
            it.childCount == 2 && it.getChildAt(0) is LinearLayout && it.getChildAt(1) is LinearLayout
        }!!
        val words = DataBindingUtil.getBinding<ToggleOptionsBinding>(wallet)!!
        assertEquals(listOf("In Google Pay", "Manage"), listOf(words.labelText.text.toString(), words.actionText.text.toString()))
        wallet.performClick()
        val add = shadowOf(screens).nextStartedActivity
        assertEquals(ActivateGpayCardActivity::class.java.name, add.component!!.className)

        val activate = Robolectric.buildActivity(ActivateGpayCardActivity::class.java, add).setup().get()
        val addButton = find(activate.window.decorView, AppCompatButton::class.java)!!
        assertTrue(addButton.text.isNotBlank())
        addButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activate.supportFragmentManager.fragments.any { it is LoginDialog })

        // The card as Google Pay holds it after a push tokenization.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TapAndPay.getClient(host).pushTokenize(host, PushTokenizeRequest.Builder().setTokenServiceProvider(4).setLastDigits("7899").build(), 1)
        val tokenId = shadowOf(host).nextStartedActivityForResult.intent.getStringExtra(TapAndPayClient.EXTRA_ISSUER_TOKEN_ID)

        val intent = Intent(app, ManageGpayCardActivity::class.java).putExtra("tokenReferenceId", tokenId).putExtra("tokenProvider", "tp/VISA")
        val manage = Robolectric.buildActivity(ManageGpayCardActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val buttons = manage.binding as ToolbarActionsBinding
        assertEquals(View.VISIBLE, buttons.secondaryButton.visibility)
        assertTrue(buttons.primaryButton.text.isNotBlank() && buttons.secondaryButton.text.isNotBlank())
        buttons.secondaryButton.performClick()
        val delete = shadowOf(manage).nextStartedActivityForResult
        assertEquals("com.google.android.gms.tapandpay.DELETE_TOKEN", delete.intent.action)
        shadowOf(manage).receiveResult(delete.intent, Activity.RESULT_OK, null)
        assertTrue(manage.isFinishing)
        assertFalse(TapAndPay.getClient(app).getTokenStatus(4, tokenId!!).isSuccessful)
    }
}
