/*
 * Scrolls the list to the adapter's final index, reading itemCount when it runs rather than when
 * it is posted.
 */
package app.binding.settings

import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.core.ui.virtualbranch.text.TextChatFragment

class ScrollToBottomRunnable(private val recyclerView: RecyclerView,
                             private val fragment: TextChatFragment) : Runnable {
    override fun run() {
        recyclerView.scrollToPosition(fragment.chatAdapter.itemCount - 1)
    }
}
