/*
 * Binds a sent message: bind sets binding variable 6 to the holder, runs pending bindings
 * immediately, then sets the message title on titleView directly.
 */
package app.chat

import androidx.databinding.ViewDataBinding
import app.binding2.ViewholderChatMessageSentBinding
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class SentMessageViewHolder : MessageViewHolder {

    private val binding : ViewholderChatMessageSentBinding

    constructor(binding: ViewholderChatMessageSentBinding) : super(binding) {
        this.binding = binding
    }

    override fun bind(data: DirectMessageList.DirectMessage) {

        dataBinding().setVariable(6, this@SentMessageViewHolder)
        dataBinding().executePendingBindings()
        binding.titleView.setText(data.title)
    }

    fun dataBinding(): ViewDataBinding = binding

    companion object {

        /**
         * Must equal the 1 that MessageAdapter.getItemViewType returns for every non-received
         * message.
         */
        val viewType = 1
    }
}
