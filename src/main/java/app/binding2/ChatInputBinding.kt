/*
 * Binds a chat screen's text input to a TextChatViewModel: the edit text mirrors the model's
 * inputText, and a tap on the icon turns the typed text into a sent DirectMessage. Changes reach
 * the views through dirty bits: 0x1 when inputText changes, 0x2 when a new model is set, 0x4 for a
 * full refresh that also wires the click listener and text watcher. executeBindings reads the
 * model once per pass and re-registers the inputText observer. A send appends to messages2,
 * forwards the text to the chat client and clears the input, which the observer turns into another
 * rebind.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import callbacks2.ClickListener
import callbacks2.ClickHandler
import app.binding.settings.TextChatViewModel
import dem2.droid.rs.erste.R
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList

class ChatInputBinding private constructor(bindingComponent: DataBindingComponent?, root: View, components: Array<Any?>) : ListScreenBinding(bindingComponent, root, components[2] as AppCompatImageView, components[1] as AppCompatEditText, components[3] as RecyclerView), ClickHandler {
    /**
     * Passed in executeBindings as the text-attribute-changed listener of
     * TextViewBindingAdapter.setTextWatcher, so edits in the field reach this listener.
     */
    val textWatcher: TwoWayListener = TwoWayListener(this, 11)

    var mDirtyFlags: Long = -1

    val clickListener: ClickListener

    /**
     * Maps five views; the ids in sViewsWithIds place the recycler at index 3 and the message
     * container at index 4.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed; 0x4 passes both checks in executeBindings, so no earlier bit is
            // lost.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, view: Any?, localFieldId: Int): Boolean {
        when (index) {
            0 -> return onChangeViewModelInputText(view as ObservableField<String?>?, localFieldId)
        }
        return false
    }

    private fun onChangeViewModelInputText(viewModelInputText: ObservableField<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // Only field id 0 counts; returning true makes the binding schedule a rebind.
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 alone reruns the inputText read and the text update, but not the listener and
     * watcher wiring.
     */
    override fun setViewModel(viewModel: TextChatViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun executeBindings() {
        var viewModelInputTextGet: String? = null
        var viewModelInputText: ObservableField<String>? = null
        val localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // field reads
        val localViewModel: TextChatViewModel? = this.viewModel

        if ((localDirtyFlags and 0x7L) != 0L) {

            // read viewModel.inputText
            viewModelInputText = localViewModel?.inputText
            // Redone each pass so the observer moves to the current model's inputText; its changes
            // return through onFieldChange as index 0.
            updateRegistration(0, viewModelInputText)

            // read viewModel.inputText.get()
            if (viewModelInputText != null) {
                viewModelInputTextGet = viewModelInputText.get()
            }
        }
        if ((localDirtyFlags and 0x4L) != 0L) {
            // Attached only on a full refresh; onClick reads this.viewModel at tap time, so
            // swapping models needs no rewiring.
            this.icon.setOnClickListener(clickListener)
            val textViewBindingAdapterTextWatcherListener = textWatcher
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textViewBindingAdapterTextWatcherListener)
        }
        if ((localDirtyFlags and 0x7L) != 0L) {

            // read viewModel.inputText.get()
            TextViewBindingAdapter.setText(this.editText, viewModelInputTextGet)
        }
    }

    override fun onClick(sourceView: View?, callbackId: Int) {
        val viewModel: TextChatViewModel? = this.viewModel
        if (viewModel == null) {
            return
        }
        val p1: ObservableField<String> = viewModel.inputText
        val input = p1.get()
        // Null or empty input sends nothing. Example: input "hi" builds one message titled "hi",
        // marked SENT, with the client's display name as folder id, or an empty string when there
        // is no client.
        if (input != null && input.length > 0) {
            val dmsg = DirectMessageList.DirectMessage()
            dmsg.setTitle(input)
            dmsg.setSentReceived(MessageLocation.SENT.name)
            dmsg.setFolderId(viewModel.virtualBranchClient?.displayName ?: "")

            // the new message is appended to a copy of the current list, if there is one
            val oldValue = viewModel.messages2.value
            val list = if (oldValue != null) oldValue.toMutableList() else null
            list?.add(dmsg)
            viewModel.messages2.value = list

            // Sending is skipped when chatClient is null; the list update above has already been
            // made by then.
            viewModel.chatClient?.sendMessage(input)

            // Clearing inputText notifies the registered observer, which sets 0x1 and empties the
            // edit text on the next pass.
            viewModel.inputText.set("")
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (14 == variableId) {
            setViewModel(variable as TextChatViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.recycler, 3)
            sViewsWithIds.put(R.id.container_message, 4)
        }
    }

    init {
        // type check of a view this binding does not keep
        components[4] as ConstraintLayout
        this.icon.setTag(null)
        this.editText.setTag(null)
        (components[0] as LinearLayout).setTag(null)
        setRootTag(root)
        // listeners
        clickListener = ClickListener(1, 0, this)
        // Runs after clickListener is assigned, so the pass it schedules attaches a non-null
        // listener.
        invalidateAll()
    }
}
