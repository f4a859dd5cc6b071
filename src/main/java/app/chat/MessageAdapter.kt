/*
 * Shows chat messages in a RecyclerView, and ListAdapter diffs each submitted list through
 * MessageDiffCallback. getItemViewType picks the layout, onCreateViewHolder inflates the matching
 * data-binding layout into a received or sent holder, and onBindViewHolder hands the message at
 * that position to the holder's bind.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dem2.droid.rs.erste.R
import app.binding2.ItemMessageBinding
import app.binding2.ViewholderChatMessageSentBinding
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class MessageAdapter(val context: Context) : ListAdapter<DirectMessageList.DirectMessage, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    // 0 for received messages, 1 for all others
    public override fun getItemViewType(position: Int)=
        if (currentList[position].sentReceived == MessageLocation.RECEIVED.name) 0 else 1

    /**
     * The cast holds because every holder comes from onCreateViewHolder, and both holder types
     * extend MessageViewHolder.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as MessageViewHolder).bind(currentList[position])

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ReceivedMessageViewHolder.viewType is 0, matching getItemViewType, so every other type
        // value, including 1, gets the sent layout.
        return if (viewType == ReceivedMessageViewHolder.viewType) {
            val binding = DataBindingUtil.inflate<ItemMessageBinding>(LayoutInflater.from(context), R.layout.viewholder_chat_message_received, parent, false)
            ReceivedMessageViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ViewholderChatMessageSentBinding>(LayoutInflater.from(context), R.layout.viewholder_chat_message_sent, parent, false)
            SentMessageViewHolder(binding)
        }
    }
}
