package app.chat

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

/**
 * Base for chat rows. The holder's item view is the binding's root.
 */
abstract class MessageViewHolder : RecyclerView.ViewHolder{
    constructor(databinding: ViewDataBinding) : super(databinding.root) {
    }

    abstract fun bind(data: DirectMessageList.DirectMessage) //Method will be used to set the data into the view
}
