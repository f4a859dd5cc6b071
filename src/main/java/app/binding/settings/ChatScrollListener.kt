/*
 * Tracks the chat list's last visible item on each scroll, keeping the newest value in the
 * fragment's lastPosition and the one before it in savedPosition, which ChatLayoutChangeListener
 * compares with the final adapter index.
 */
package app.binding.settings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.core.ui.virtualbranch.text.TextChatFragment

class ChatScrollListener(private val layoutManager: LinearLayoutManager?, private val fragment: TextChatFragment) : RecyclerView.OnScrollListener() {

    // Keeps the previous and the current position reported by the layout manager
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentPosition: Int = layoutManager?.findLastVisibleItemPosition() ?: -1
        if (fragment.savedPosition < 0)
            fragment.savedPosition = currentPosition
        if (fragment.lastPosition < 0)
            fragment.lastPosition = currentPosition
        // Example: going from position 8 to 9 sets savedPosition to 8 and lastPosition to 9, while
        // another report of 9 changes nothing.
        if (fragment.lastPosition != currentPosition) {
            fragment.savedPosition = fragment.lastPosition
            fragment.lastPosition = currentPosition
        }
    }
}
