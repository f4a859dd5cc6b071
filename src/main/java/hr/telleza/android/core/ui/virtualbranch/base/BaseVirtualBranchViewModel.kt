/*
 * Holds one virtual branch session for a screen and receives every callback of the virtual branch
 * socket client. The expected order is: applyKeyValues fills chatId and planId, authenticate
 * creates the socket client with this object as listener, onPlanList picks a plan and asks for its
 * login data, onLoginData stores it, and startAVChat opens the AV chat client from plan and
 * loginData. The steps share state only through public mutable fields, so a step run too early
 * sees nulls. Most callbacks are final and only log; subclasses can override only the connection
 * and login-data ones.
 */
package hr.telleza.android.core.ui.virtualbranch.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import logging.Logger
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.virtualbranch.http.AuthenticationClient
import hr.telleza.android.virtualbranch.ws.chat.AVChatCallbacks
import hr.telleza.android.virtualbranch.ws.chat.AVChatClient
import hr.telleza.android.virtualbranch.ws.chat.AVChatConfiguration
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchCallbacks
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageBody
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageGroupList
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageNewStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCertStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsContract
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCreateUser
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsRsaPublicKey
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedContract
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedDocuments
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.SendFileStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFileUrl
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBUser
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.binding.toggle.SingleLiveEvent
import app.webrtc.AuthConfig
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

abstract class BaseVirtualBranchViewModel(application: Application) :
    AndroidViewModel(application), KoinComponent, VirtualBranchCallbacks {

    /**
     * Lazy, so the cast happens on first read, and it throws ClassCastException then if the
     * running application is not a CoreUiApplication.
     */
    protected val app: CoreUiApplication by lazy {
        getApplication()
    }
    /**
     * Resolved once from the root scope of the default container, on first use.
     */
    private val koin: AuthConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AuthConfig>()
    }
    /**
     * Set only by a successful authenticate and cleared by clearClient; onPlanList sends its
     * request through this field, so while it is null a plan is chosen but nothing is requested.
     */
    var client: VirtualBranchClient? = null
    private val authenticationClient: AuthenticationClient by lazy {
        // Built on first use from the configured url, so the first authenticate call is also the
        // first one that needs the AuthConfig.
        AuthenticationClient.getInstance(koin.url)
    }
    var loginData: LoginData? = null
    /**
     * The plan the login data was asked for; a call's chat client is opened for it.
     */
    var plan: Plan? = null
    var avChatClient: AVChatClient? = null
    val loadingState = SingleLiveEvent<String>()

    var planId: String? = null
    var chatId: String? = null
    val messages = SingleLiveEvent<Any>()
    val events = SingleLiveEvent<Any>()
    /**
     * Receives true only from a failed authenticate in this class.
     */
    val errors = SingleLiveEvent<Boolean>()


    /**
     * Final, so subclasses cannot point the lazy lookups at another container; GlobalContext.get()
     * throws if Koin was not started before the first such lookup.
     */
    final override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Sends chatId as it stands, so applyKeyValues must run first or the request carries null. On
     * success the new client reports back to this view model; on failure the response code is
     * logged, errors receives true and client keeps its old value.
     */
    fun authenticate() {
        authenticationClient.setEncryptSensitiveParameters(true)
        val authResponse = authenticationClient.authenticateUserID(chatId, null)
        if (authResponse.isSuccess) {
            Logger.log("VirtualBranch ID authentication successful")
            client = VirtualBranchClient.getInstance(authResponse, this)
        } else {
            Logger.log("VirtualBranch ID authentication failed: ${authResponse.code}")
            errors.postValue(true)
        }
    }

    /**
     * Opens the call's chat socket with the login data and plan of this session, reporting to this
     * view model, which must be an AVChatCallbacks. The SDP addresses to rewrite come from the
     * server settings; without them the SDP goes unchanged.
     */
    fun startAVChat(configuration: AVChatConfiguration) {
        configuration.intranetFSAddress = koin.intranetFSAddress
        configuration.dmzFSAddress = koin.dmzFSAddress
        // Only the intranet address decides: a dmz address on its own still passes null.
        val rewrite = if (configuration.intranetFSAddress != null) configuration else null
        // plan and loginData are read as they are now, so before onPlanList and onLoginData have
        // run they are null.
        avChatClient = AVChatClient.getInstance(rewrite, plan, loginData, this as AVChatCallbacks)
    }

    /**
     * Only two keys are read and the rest are ignored; a null list does nothing. A present key
     * with a null value sets the field to an empty string, a repeated key keeps its last value
     * (plan ids "3" then "8" leave planId "8"), and a missing key leaves the field unchanged.
     */
    fun applyKeyValues(data: ArrayList<KeyValuePair>?) {
        data?.forEach {
            if (it.key == "live/chat/identifier") {
                chatId = it.value ?: ""
            }
            if (it.key == "live/chat/plan/identifier") {
                planId = it.value ?: ""
            }
        }
    }

    /**
     * Only drops the reference; no method is called on the client.
     */
    fun clearClient() {
        client = null
    }

    /**
     * Not final, like onDisconnected and onLoginData, so subclasses may override it; every other
     * callback here is final and only logs.
     */
    override fun onConnected(client: VirtualBranchClient?) {
        Logger.log("BaseVirtualBranchActivity onConnected")
    }

    final override fun onDirectMessageBody(client: VirtualBranchClient?, body: DirectMessageBody?) {
        Logger.log("BaseVirtualBranchActivity onDirectMessageBody")
    }

    final override fun onDirectMessageGroupList(client: VirtualBranchClient?, list: DirectMessageGroupList?) {
        Logger.log("BaseVirtualBranchActivity onDirectMessageGroupList")
    }

    final override fun onDirectMessageList(client: VirtualBranchClient?, list: DirectMessageList?) {
        Logger.log("BaseVirtualBranchActivity onDirectMessageList")
    }

    final override fun onDirectMessageNew(client: VirtualBranchClient?, status: DirectMessageNewStatus?) {
        Logger.log("BaseVirtualBranchActivity onDirectMessageNew")
    }

    override fun onDisconnected() {
        Logger.log("BaseVirtualBranchActivity onDisconnected")
    }

    /**
     * Only the throwable and the tag reach the log; code, message and description are dropped.
     */
    final override fun onError(code: Int, message: String?, description: String?, error: Throwable?) {
        Logger.logError(error, "BaseVirtualBranchActivity", )
    }

    final override fun onFileUrl(client: VirtualBranchClient?, url: VBFileUrl?) {
        Logger.log("BaseVirtualBranchActivity onFileUrl")
    }

    final override fun onFiles(client: VirtualBranchClient?, files: MutableList<VBFile>?) {
        Logger.log("BaseVirtualBranchActivity onFiles")
    }

    final override fun onFolderFiles(client: VirtualBranchClient?, files: MutableList<VBFolderFile>?) {
        Logger.log("BaseVirtualBranchActivity onFolderFiles")
    }

    final override fun onFolderFilesMerged(client: VirtualBranchClient?, data: DownloadData?) {
        Logger.log("BaseVirtualBranchActivity onFolderFilesMerged")
    }

    final override fun onGetUploadKey(client: VirtualBranchClient?, key: String?) {
        Logger.log("BaseVirtualBranchActivity onGetUploadKey")
    }

    final override fun onGetUser(client: VirtualBranchClient?, user: VBUser?) {
        Logger.log("BaseVirtualBranchActivity onGetUser")
    }

    /**
     * Stores the value as received, so a null replaces any earlier login data that startAVChat
     * would read.
     */
    override fun onLoginData(client: VirtualBranchClient?, loginData: LoginData?) {
        Logger.log("VirtualBranch onLoginData received")
        this.loginData = loginData

    }

    final override fun onPlanList(client: VirtualBranchClient?, plans: MutableList<Plan>?) {
        Logger.log("VirtualBranch onPlanList received")
        if (plans != null) {
            // Prefers the plan whose id equals planId and otherwise falls back to the first plan.
            // An empty list changes nothing.
            val plan = plans.find { it.id == planId } ?: plans.firstOrNull() ?: return
            this.plan = plan
            // Uses the field, not the callback's client parameter, so the request goes out only
            // while this view model holds a client.
            this.client?.requestLoginData(plan)
        }
    }

    final override fun onRdsCertCheck(client: VirtualBranchClient?, status: RdsCertStatus?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertCheck")
    }

    final override fun onRdsCertGetContract(client: VirtualBranchClient?, contract: RdsContract?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertGetContract")
    }

    final override fun onRdsCertIssue(client: VirtualBranchClient?, status: RdsCertStatus?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertIssue")
    }

    final override fun onRdsCertRevoke(client: VirtualBranchClient?, status: RdsCertStatus?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertRevoke")
    }

    final override fun onRdsCertSignContract(client: VirtualBranchClient?, contract: RdsSignedContract?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertSignContract")
    }

    final override fun onRdsCertSignDocuments(client: VirtualBranchClient?, documents: RdsSignedDocuments?) {
        Logger.log("BaseVirtualBranchActivity onRdsCertSignDocuments")
    }

    final override fun onRdsCreateUser(client: VirtualBranchClient?, user: RdsCreateUser?) {
        Logger.log("BaseVirtualBranchActivity onRdsCreateUser")
    }

    final override fun onRdsRsaPublicKey(client: VirtualBranchClient?, key: RdsRsaPublicKey?) {
        Logger.log("BaseVirtualBranchActivity onRdsRsaPublicKey")
    }

    final override fun onSendFile(client: VirtualBranchClient?, status: SendFileStatus?) {
        Logger.log("BaseVirtualBranchActivity onSendFile")
    }

}
