/*
 * Holds a text chat's state and receives the chat client's callbacks. authenticateTextChat runs an
 * imported block on the IO dispatcher, onLoginData then creates chatClient with this view model as
 * its callbacks, and onConnected with a branch client asks for the text-chat plan list.
 * onAgentReady stores the agent id in folderId and publishes it through loadingState, and each
 * agent message is appended to messages2 tagged with that id. Queue updates go out through
 * queueStatus, and a working status of false sets errors, while most other callbacks only log.
 */
package app.binding.settings

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.binding.toggle.SingleLiveEvent
import logging.Logger
import hr.telleza.android.core.ui.virtualbranch.base.BaseVirtualBranchViewModel
import hr.telleza.android.core.ui.virtualbranch.text.authenticateTextChat as authenticateTextChatBlock
import hr.telleza.android.virtualbranch.ws.chat.ChatCallbacks
import hr.telleza.android.virtualbranch.ws.chat.ChatClient
import hr.telleza.android.virtualbranch.ws.chat.Document
import hr.telleza.android.virtualbranch.ws.chat.ScripterData
import hr.telleza.android.virtualbranch.ws.virtualbranch.PlanType
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData

class TextChatViewModel(application: Application) : BaseVirtualBranchViewModel(application), ChatCallbacks {

    override fun onDisconnected() {
    }

    /**
     * Set by onLoginData and stays null until login data has arrived.
     */
    var chatClient: ChatClient? = null

    val virtualBranchClient: VirtualBranchClient?
        get() = client

    /**
     * Authenticates off the main thread; the answers then arrive through the callbacks below.
     */
    fun authenticateTextChat() {
        viewModelScope.launch(Dispatchers.IO, block = authenticateTextChatBlock(this))
    }

    val queueStatus: SingleLiveEvent<Pair<Int, Double>> = SingleLiveEvent()

    val inputText = ObservableField("")
    /**
     * Each agent message replaces the value with a new list instead of mutating the old one, so
     * observers get a fresh value.
     */
    val messages2 = MutableLiveData<List<DirectMessageList.DirectMessage>>(ArrayList())
    /**
     * Stays empty until onAgentReady runs, so messages received before then are tagged with an
     * empty id.
     */
    var folderId: String = ""

    override fun onLoginData(virtualBranchClient: VirtualBranchClient?, loginData: LoginData?) {
        super.onLoginData(virtualBranchClient, loginData)
        // Reads this.loginData after super.onLoginData has run, not the loginData parameter, so it
        // sees whatever state the super call left.
        chatClient = ChatClient.getInstance(this.loginData, this)
    }

    override fun onAgentReady(agentId: String?, agentName: String?) {
        // A null agentId becomes the string "null", because toString on a null reference yields
        // that text.
        folderId = agentId.toString()
        loadingState.value = folderId
    }

    override fun onWorkingStatus(working: Boolean) {
        if (!working)
            // A true status is ignored, so errors is only ever set to true here.
            errors.value = true
    }

    override fun onAgentMessage(messageText: String?) {
        if (messageText != null) {
            val receivedMessage = DirectMessageList.DirectMessage()
            receivedMessage.setTitle(messageText)
            receivedMessage.setSentReceived(MessageLocation.RECEIVED.name)
            receivedMessage.setFolderId(folderId)

            val currentList = messages2.value
            // If the current value is null the safe calls yield null, the value stays null and the
            // message is dropped.
            messages2.value = currentList?.toMutableList()?.also {
                it.add(receivedMessage)
            }
        }
    }

    override fun onAgentOnHold() {
        Logger.log("TextChatViewModel onAgentOnHold")
    }

    override fun onAgentOffHold() {
        Logger.log("TextChatViewModel onAgentOffHold")
    }

    override fun onQueued(queuePosition: Int?, estimatedWaitTime: Double?) {
        Logger.log("TextChatViewModel onQueued")
        // Missing values default to zero, so onQueued(3, null) emits Pair(3, 0.0).
        queueStatus.value = Pair(queuePosition ?: 0, estimatedWaitTime ?: 0.0)
    }

    override fun onDocumentReceived(document: Document?) {
        Logger.log("TextChatViewModel onDocumentReceived")
    }

    override fun onScripter(scripter: ScripterData?) {
        Logger.log("TextChatViewModel onScripter")
    }

    override fun onConnected() {
        Logger.log("TextChatViewModel onConnected")
    }

    override fun onAgentTypingStarted() {
        Logger.log("TextChatViewModel onAgentTypingStarted")
    }

    override fun onAgentTypingEnded() {
        Logger.log("TextChatViewModel onAgentTypingEnded")
    }

    override fun onDocumentDeleted(document: Document?) {
        Logger.log("TextChatViewModel onDocumentDeleted")
    }

    override fun onError(errorCode: Int, errorMessage: String?, errorDescription: Throwable?) {
        Logger.log("TextChatViewModel onError")
    }

    override fun onConnected(virtualBranchClient: VirtualBranchClient?) {
        Logger.log("TextChatViewModel onConnected")
        // A null client skips the request.
        virtualBranchClient?.requestPlanList(PlanType.TEXT_CHAT)
    }
}
