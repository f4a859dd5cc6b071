/*
 * Shows the waiting-queue screen for the text chat: the place in line and the waiting time from
 * queueStatus, plus a button that offers to disconnect. The view model is activity-scoped, so this
 * screen and the chat screen share one TextChatViewModel within the same activity. The binding is
 * created in onCreateView, and the observer is registered in onActivityCreated, which runs after
 * the view exists, so binding is set when updates arrive. Confirming the popup closes the chat
 * client and finishes the activity.
 */
package hr.telleza.android.core.ui.virtualbranch.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding2.ActionButtonsBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.utils.DialogUtils
import app.ui3.getNavigator
import app.binding.settings.TextChatViewModel

class TextChatWaitingFragment : Fragment() {

    lateinit var binding:ActionButtonsBinding

    private val viewModel:TextChatViewModel by activityViewModels()

    override fun onActivityCreated(savedInstanceState:Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each Pair rewrites both labels: first becomes the line number, and second is split by 60
        // into minutes and seconds, so 125 gives 125 / 60.0 = 2.08, truncated to 2, and 125 % 60.0
        // = 5, which reads 02:05.
        viewModel.queueStatus.observe(viewLifecycleOwner) {
            binding.titleView.text = getString(R.string.virtualbranch_waiting__lbl_waiting_line_nr, it.first.toString())
            // Waiting time shown as mm:ss
            binding.subtitleView.text = getString(
                R.string.virtualbranch_waiting__lbl_waiting_time,
                String.format("%02d:%02d", (it.second / 60.0).toInt(), (it.second % 60.0).toInt())
            )
        }
    }

    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View {
        binding = DataBindingUtil.inflate<ActionButtonsBinding>(inflater, R.layout.fragment_text_chat_waiting,container,false).apply {
            viewModel = this@TextChatWaitingFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getNavigator()?.apply {
            setTitle("")
            setDisplayShowTitleEnabled(true)
        }
        binding.button.setOnClickListener {
            showDisconnectPopup()
        }
    }

    fun showDisconnectPopup() {
        DialogUtils.showAlertDialogWithImage (
            requireActivity(),
            getString(R.string.virtualbranch_waiting__popup_disconnect_title),
            getString(R.string.virtualbranch_waiting__popup_disconnect_message),
            getString(R.string.virtualbranch_waiting__popup_disconnect_btn_disconnect),
            getString(R.string.common__btn_cancel),
            null,
            {
                // When chatClient is null nothing is closed, but the activity still finishes.
                viewModel.chatClient?.close()
                this@TextChatWaitingFragment.requireActivity().finish()
            }
        )
    }

}
