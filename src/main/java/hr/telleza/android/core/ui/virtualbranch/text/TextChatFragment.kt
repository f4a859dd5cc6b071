/*
 * Shows the text chat's message list. It inflates the layout with data binding, gives the binding
 * the shared TextChatViewModel and sets the toolbar title. Every emission of messages2 is
 * submitted to MessageAdapter, and when lastPosition equals the last index a
 * ScrollToBottomRunnable is posted 100 ms later. The scroll listener, layout-change listener and
 * runnable each receive this fragment.
 */
package hr.telleza.android.core.ui.virtualbranch.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.MessageAdapter
import app.binding2.ListScreenBinding
import dem2.droid.rs.erste.R
import app.ui3.getNavigator
import app.binding.settings.ChatLayoutChangeListener
import app.binding.settings.ChatScrollListener
import app.binding.settings.ScrollToBottomRunnable
import app.binding.settings.TextChatViewModel

class TextChatFragment : Fragment() {

    lateinit var binding:ListScreenBinding
    lateinit var chatAdapter: MessageAdapter

    /**
     * Activity-scoped, so fragments in the same activity asking for TextChatViewModel this way
     * share one instance.
     */
    private val viewModel:TextChatViewModel by activityViewModels()
    /**
     * Resolved once on first access, so it must not be read before onCreateView assigns binding.
     */
    private val recyclerView by lazy { binding.recyclerView }
    var savedPosition = -1
    var lastPosition = -1

    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View {
        binding = DataBindingUtil.inflate<ListScreenBinding>(inflater, R.layout.fragment_text_chat,container,false).apply {
            viewModel = this@TextChatFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getNavigator()?.apply {
            setTitle(getString(R.string.virtualbranch_text_chat__title))
            setDisplayShowTitleEnabled(true)
        }
        chatAdapter = MessageAdapter(requireContext())

        recyclerView.apply {
            adapter = chatAdapter
            // Null when the layout manager is missing or is not a LinearLayoutManager; the scroll
            // listener then receives null.
            val lm = layoutManager as? LinearLayoutManager
            addOnScrollListener(ChatScrollListener(lm,this@TextChatFragment))
            addOnLayoutChangeListener(ChatLayoutChangeListener(this,this@TextChatFragment))
        }

        viewModel.messages2.observe(viewLifecycleOwner) { items ->
            chatAdapter.apply {
                submitList(items,null)
            }
            // With an empty list, itemCount - 1 is -1, which equals the initial lastPosition, so
            // the delayed scroll is posted.
            if(lastPosition==chatAdapter.itemCount - 1) {
                with(binding.recyclerView) {
                    this.postDelayed(ScrollToBottomRunnable(this, this@TextChatFragment),100)
                }
            }
        }
    }

}
