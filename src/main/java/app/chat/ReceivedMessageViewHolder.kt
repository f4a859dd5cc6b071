/*
 * Binds a received message: bind sets binding variable 6 to the holder, runs pending bindings at
 * once, then writes the message title straight into titleText.
 */
package app.chat

import androidx.databinding.ViewDataBinding
import app.binding2.ItemMessageBinding
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class ReceivedMessageViewHolder : MessageViewHolder {
    private val binding: ItemMessageBinding

    constructor(binding: ItemMessageBinding) : super(binding) {
        this.binding = binding
    }


    override fun bind(data: DirectMessageList.DirectMessage) {
        dataBinding().setVariable(6, this@ReceivedMessageViewHolder)
        dataBinding().executePendingBindings()
        binding.titleText.setText(data.title)
    }

    fun dataBinding(): ViewDataBinding = binding

    companion object {
        /**
         * Must equal the 0 that MessageAdapter.getItemViewType returns for received messages.
         */
        val viewType: Int = 0;
    }
}
