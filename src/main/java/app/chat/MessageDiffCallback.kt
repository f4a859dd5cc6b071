/*
 * Tells ListAdapter which old and new messages match: identity compares id, conversationId,
 * sentReceived and title, while contents compare only the first three.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class MessageDiffCallback :DiffUtil.ItemCallback<DirectMessageList.DirectMessage>() {

    /**
     * Because sentReceived is part of identity, a message whose direction changes is treated as
     * removed and reinserted rather than rebound in place.
     */
    public override fun areItemsTheSame(
        oldItem: DirectMessageList.DirectMessage,
        newItem: DirectMessageList.DirectMessage
    )= oldItem.id == newItem.id && oldItem.conversationId == newItem.conversationId && oldItem.sentReceived == newItem.sentReceived && oldItem.title == newItem.title

    public override fun areContentsTheSame(
        oldItem: DirectMessageList.DirectMessage,
        newItem: DirectMessageList.DirectMessage
        )= oldItem.id == newItem.id && oldItem.conversationId == newItem.conversationId && oldItem.sentReceived == newItem.sentReceived
    }
