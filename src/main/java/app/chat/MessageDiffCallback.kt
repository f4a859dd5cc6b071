package app.chat

import a7.AppComponent
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class MessageDiffCallback :AppComponent<DirectMessageList.DirectMessage>() {

    /**
     * Rows match only when id, conversation, direction and title all agree. A changed title
     * therefore counts as a different item, not a content change.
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
