/*
 * Runs the audio call screen and lets the view model drive it. The speaker and microphone toggles
 * send user changes to the view model, and the view model's state streams update the toggles and
 * the loading text. Setup applies the key values passed with the intent and starts authentication.
 * A login emission leads to the RECORD_AUDIO check, which either starts the call or closes it. Any
 * emission on messages finishes the activity, and closeConnection emits one, so a back press, a
 * denied permission and a disconnect all end the screen this way.
 */
package hr.telleza.android.core.ui.virtualbranch.audio

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import common.BaseActivity
import app.binding2.AudioChatBaseBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.virtualbranch.ws.chat.AVChatConfiguration
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioChatActivity : BaseActivity<AudioChatBaseBinding>() {

    override val layoutResId: Int = R.layout.activity_audio_chat

    override val viewModel: AudioChatViewModel by viewModel()

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionActivityResultListener)

    override fun setupContent(savedInstanceState: Bundle?) {
        binding.speakerphone.setListener { viewModel.setSpeakerphoneOn(it) }
        binding.mic.setListener { viewModel.setAudioEnabled(it) }

        // The emitted value is not checked: any login emission starts the permission path.
        viewModel.loginState.observe(this) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                onPermissionActivityResultListener(true)
            } else {
                permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
            }
        }

        viewModel.loadingState.observe(this) {
            binding.loading.text = it
        }

        // The value is ignored, so any emission closes the screen.
        viewModel.messages.observe(this) {
            finish()
        }

        viewModel.speakerphoneState.observe(this) {
            binding.speakerphone.updateState(it)
        }

        viewModel.audioEnabledState.observe(this) {
            binding.mic.updateState(it)
        }

        // If the extra is missing, this passes null.
        viewModel.applyKeyValues(intent.getParcelableArrayListExtra("EXTRA_DATA"))

        viewModel.authenticateAudioChat()
        // Replaces the default back behaviour. The screen is not closed here but by the messages
        // emission that closeConnection makes.
        onBackPressedDispatcher.addCallback(this) { viewModel.closeConnection() }
    }

    /**
     * With the microphone the call starts: local audio, then the call's chat socket. Without it the
     * call ends.
     */
    private fun onPermissionActivityResultListener(granted: Boolean) {
        if (granted) {
            viewModel.createLocalAudio()
            viewModel.startAVChat(AVChatConfiguration())
        } else {
            viewModel.closeConnection()
        }
    }
}
