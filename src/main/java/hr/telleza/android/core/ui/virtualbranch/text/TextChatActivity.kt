/*
 * Shows the text chat screen: it hands the intent's key values to the view model, shows a waiting
 * fragment under a toolbar in the waiting colour, and swaps in the chat fragment when the loading
 * state emits. Authentication starts at the end of setup, and the chat client is closed when the
 * activity is destroyed.
 */
package hr.telleza.android.core.ui.virtualbranch.text

import android.os.Bundle
import dem2.droid.rs.erste.R
import oc.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import app.binding.settings.TextChatViewModel
import app.binding2.ActivityTextChatBinding
import androidx.core.content.ContextCompat

class TextChatActivity : BaseActivity() {


    val viewModel: TextChatViewModel by koinViewModel()

    override fun viewModel(): TextChatViewModel = viewModel
    override fun getLayoutRes() = R.layout.activity_text_chat

    override fun setupView(savedInstanceState: Bundle?) {
        // The layout's binding must be ActivityTextChatBinding, or this cast throws.
        setSupportActionBar((getBinding() as ActivityTextChatBinding).toolbar)
        // A missing extra passes null here.
        viewModel.applyKeyValues(intent.getParcelableArrayListExtra("EXTRA_DATA"))

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                TextChatWaitingFragment()
            )
            .commit()
        (getBinding() as ActivityTextChatBinding).toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.chatWaitingBg
            )
        )

        // Any emission, whatever its value, replaces the container with a new TextChatFragment and
        // sets the toolbar back to the normal background.
        viewModel.loadingState.observe(this) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    TextChatFragment()
                )
                .commit()
            (getBinding() as ActivityTextChatBinding).toolbar.setBackgroundColor(
                ContextCompat.getColor(this, R.color.BG)
            )
        }

        viewModel.authenticateTextChat()
    }

    override fun onDestroy() {
        // With no chat client, nothing is closed.
        viewModel.chatClient?.close()
        super.onDestroy()
    }
}
