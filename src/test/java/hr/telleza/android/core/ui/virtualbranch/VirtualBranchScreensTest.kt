package hr.telleza.android.core.ui.virtualbranch

import android.Manifest
import android.content.Intent
import android.view.View
import app.binding.chart.createScreenManagerIntent
import app.chat.SentMessageViewHolder
import app.errors.Success
import bankserver.BankServer
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatActivity
import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatViewModel
import hr.telleza.android.core.ui.virtualbranch.text.TextChatActivity
import hr.telleza.android.core.ui.virtualbranch.text.TextChatFragment
import hr.telleza.android.core.ui.virtualbranch.video.VideoChatActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import virtualbranch.VirtualBranchServer
import java.util.concurrent.TimeUnit

/**
 * The virtual-branch screens as the home screen of the stand-in bank starts them, against the
 * stand-in virtual branch: a text chat message sent from the screen and the branch's reply shown;
 * a voice and a video call that connect to the branch's agent and are hung up from the screen (the
 * video call by its button or by back). Their speaker and microphone rows show a word and an icon.
 */
@RunWith(RobolectricTestRunner::class)
class VirtualBranchScreensTest {

    companion object {
        // One branch for the class: the authentication client keeps the first address it is given.
        private lateinit var branch: VirtualBranchServer

        @BeforeClass @JvmStatic
        fun startBranch() {
            branch = VirtualBranchServer().start()
            System.setProperty("virtualbranch.server", branch.url())
        }

        @AfterClass @JvmStatic
        fun stopBranch() = branch.close()
    }

    private fun awaitUntil(what: String, condition: () -> Boolean) {
        for (i in 0 until 500) {
            // The clock moves on too, so that frames (layout, data binding) and delayed posts run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out: $what")
    }

    /** Opens the stand-in bank's home screen, taps the button with the given text and returns the intent it starts. */
    private fun startFromHome(button: String): Intent = BankServer(BankServer.defaultDataDir()).start().use { bank ->
        System.setProperty("bank.server", bank.url())
        val app = RuntimeEnvironment.getApplication() as CoreUiApplication
        val result = runBlocking { ActionFactory.getScreenManagerPublicDeferred(app, "demo/home", null)().await() }
        val home = Robolectric.buildActivity(AECoreUIScreenManagerActivity::class.java,
            createScreenManagerIntent(app, (result as Success).methodResult as AEScreenManager)).setup().get()
        ShadowLooper.idleMainLooper()
        val found = ArrayList<View>()
        home.window.decorView.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT)
        found[0].performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(home).nextStartedActivity
    }

    @Test
    fun textMessageSentFromTheScreenIsAnsweredByTheBranch() {
        val intent = startFromHome("Chat with the bank")
        val activity = Robolectric.buildActivity(TextChatActivity::class.java, intent).setup().get()
        awaitUntil("chat fragment") { activity.supportFragmentManager.fragments.any { it is TextChatFragment } }
        val chat = activity.supportFragmentManager.fragments.first { it is TextChatFragment } as TextChatFragment

        chat.binding.editText.setText("Dobar dan")
        ShadowLooper.idleMainLooper()
        chat.binding.icon.performClick()
        // The sent message and the branch's echo, as two rows of the list.
        awaitUntil("reply shown") {
            ArrayList<View>().also { chat.binding.recyclerView.findViewsWithText(it, "Dobar dan", View.FIND_VIEWS_WITH_TEXT) }.size == 2
        }
        assertEquals(0, chat.chatAdapter.getItemViewType(1))
        // The sent row's type is the one the sent holder reports.
        assertEquals(SentMessageViewHolder.viewType, chat.chatAdapter.getItemViewType(0))

        assertEquals(listOf("Dobar dan"), branch.loginOf("demo").received)
        assertEquals("", chat.binding.editText.text.toString())
    }

    @Test
    fun voiceCallConnectsToTheAgentAndHangsUp() {
        val intent = startFromHome("Voice call")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AudioChatActivity::class.java, intent).setup().get()
        awaitUntil("agent connected") { activity.binding.loading.text.toString() == "Ana Agent" }
        assertTrue(listOf(activity.binding.speakerphone, activity.binding.mic).all { it.binding.titleText.text.isNotBlank() && it.binding.actionButton.drawable != null })
        assertEquals("CALL", branch.loginOf("demo").state)

        activity.binding.endCallButton.performClick()
        awaitUntil("call ended") { branch.loginOf("demo").state == "ENDED" }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyPlanListLeavesTheCallWithoutAPlan() {
        // The branch answers a plan type it does not serve with an empty list.
        val viewModel = AudioChatViewModel(RuntimeEnvironment.getApplication())
        viewModel.onPlanList(null, ArrayList())
        assertNull(viewModel.plan)
    }

    @Test
    fun videoCallShowsTheAgentsVideoAndHangsUpByButtonOrBack() {
        for (hangUp in listOf<(VideoChatActivity) -> Unit>({ it.binding.endCallImage.performClick() }, { it.onBackPressedDispatcher.onBackPressed() })) {
            val intent = startFromHome("Video call")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            val activity = Robolectric.buildActivity(VideoChatActivity::class.java, intent).setup().get()
            awaitUntil("agent's video") { activity.viewModel.remoteVideoTrack.value != null }
            assertTrue(listOf(activity.binding.speakerButton, activity.binding.microphoneButton).all { it.binding.titleText.text.isNotBlank() && it.binding.actionButton.drawable != null })
            assertEquals("CALL", branch.loginOf("demo").state)

            hangUp(activity)
            awaitUntil("call ended") { branch.loginOf("demo").state == "ENDED" }
            assertTrue(activity.isFinishing)
        }
    }
}
