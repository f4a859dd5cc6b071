package hr.telleza.android.core.ui.virtualbranch.text

import kotlinx.coroutines.CoroutineScope
import app.binding.settings.TextChatViewModel

// Coroutine body run when the text chat is authenticated
internal fun authenticateTextChat(viewModel: TextChatViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.authenticate()
}
