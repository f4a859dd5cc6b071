package app.binding.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.core.ui.virtualbranch.text.TextChatFragment

class ChatLayoutChangeListener(private val recyclerView: RecyclerView, private val fragment: TextChatFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

        // When the view shrinks while the end of the chat was shown, scroll back to the end
        if (oldBottom > bottom) {
            // An empty adapter gives -1 here, which matches an unset savedPosition, so the post
            // still runs.
            if (fragment.savedPosition == fragment.chatAdapter.itemCount - 1)
                // Posted instead of run inline, so the scroll happens after the current layout
                // pass.
                recyclerView.postDelayed(ScrollToBottomRunnable(recyclerView, fragment), 10)
        }
    }
}
