package app.ui.util

import app.biometric.BiometricListener

/**
 * The biometric prompt's listener of a token unlock: when the prompt closes, the caller's action
 * runs (the login screen brings its progress back while the unlock goes on).
 */
class TaskCanceller(private val onPromptClosed: () -> Unit) : BiometricListener {

    override fun onStart() {
    }

    override fun onStop() {
        onPromptClosed()
    }
}
