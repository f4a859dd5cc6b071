package tasks

import hr.telleza.android.virtualbranch.VirtualBranchException
import hr.telleza.android.virtualbranch.ws.chat.AVChatSocketListener
import hr.telleza.android.virtualbranch.ws.chat.ChatCallbacks
import hr.telleza.android.virtualbranch.ws.chat.ChatSocketListener
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchCallbacks
import hr.telleza.android.virtualbranch.ws.virtualbranch.VirtualBranchClient
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageBody
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageGroupList
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageNewStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsContract
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCreateUser
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsRsaPublicKey
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedContract
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedDocuments
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.SendFileStatus
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFileUrl
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBUser

/**
 * Runs one virtual-branch socket callback on the main thread, selected by `task`: `value` is the
 * listener that received the answer and value2 the result or failure, each cast to the type its
 * branch expects. A mismatched pair throws ClassCastException when run, not when constructed.
 */
public class CallbackTask(
  val `task`: Int,
  val `value`: Any,
  val value2: Any,
) : Runnable {
  public override fun run() {
    when(task) {
      6 -> {
        val instance = value as AVChatSocketListener
        // Element type is not checked at runtime
        val value2 = value2 as List<Nothing>
        instance.avCallbacks.onReadyToStart(value2)
      }
      7 -> {
        val instance = value as AVChatSocketListener
        val value2 = value2 as String
        instance.avCallbacks.onRemoteSDPReceived(value2)
      }
      8 -> {
        val instance = value as AVChatSocketListener
        // The exception is wrapped in VirtualBranchException before it reaches the callback.
        // Processing failures report 1002 and opening failures report 1001.
        val value2 = value2 as Exception
        (instance.callbacks as ChatCallbacks).onError(1002, "Error processing response", VirtualBranchException(value2))
      }
      9 -> {
        val instance = value as ChatSocketListener
        // This branch accepts any Throwable, while the processing-error branches require an
        // Exception.
        val value2 = value2 as Throwable
        (instance.callbacks as ChatCallbacks).onError(1001, "Error opening connection", VirtualBranchException(value2))
      }
      10 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as Exception
        (instance.callbacks as ChatCallbacks).onError(1002, "Error processing response", VirtualBranchException(value2))
      }
      11 -> {
        // From here on, callbacks must be VirtualBranchCallbacks and client must be
        // VirtualBranchClient, or the casts throw.
        val instance = value as ChatSocketListener
        val value2 = value2 as SendFileStatus
        (instance.callbacks as VirtualBranchCallbacks).onSendFile(instance.client as VirtualBranchClient, value2)
      }
      12 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as RdsContract
        (instance.callbacks as VirtualBranchCallbacks).onRdsCertGetContract(instance.client as VirtualBranchClient, value2)
      }
      13 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as VBUser
        (instance.callbacks as VirtualBranchCallbacks).onGetUser(instance.client as VirtualBranchClient, value2)
      }
      14 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as VBFileUrl
        (instance.callbacks as VirtualBranchCallbacks).onFileUrl(instance.client as VirtualBranchClient, value2)
      }
      15 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as LoginData
        (instance.callbacks as VirtualBranchCallbacks).onLoginData(instance.client as VirtualBranchClient, value2)
      }
      16 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as DirectMessageNewStatus
        (instance.callbacks as VirtualBranchCallbacks).onDirectMessageNew(instance.client as VirtualBranchClient, value2)
      }
      17 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as DirectMessageGroupList
        (instance.callbacks as VirtualBranchCallbacks).onDirectMessageGroupList(instance.client as VirtualBranchClient, value2)
      }
      18 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as DirectMessageBody
        (instance.callbacks as VirtualBranchCallbacks).onDirectMessageBody(instance.client as VirtualBranchClient, value2)
      }
      19 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as DirectMessageList
        (instance.callbacks as VirtualBranchCallbacks).onDirectMessageList(instance.client as VirtualBranchClient, value2)
      }
      20 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as RdsCreateUser
        (instance.callbacks as VirtualBranchCallbacks).onRdsCreateUser(instance.client as VirtualBranchClient, value2)
      }
      21 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as RdsRsaPublicKey
        (instance.callbacks as VirtualBranchCallbacks).onRdsRsaPublicKey(instance.client as VirtualBranchClient, value2)
      }
      22 -> {
        val instance = value as ChatSocketListener
        val value2 = value2 as RdsSignedDocuments
        (instance.callbacks as VirtualBranchCallbacks).onRdsCertSignDocuments(instance.client as VirtualBranchClient, value2)
      }
      else -> {
        // Any unmatched task value, including negatives or values above 22, lands here and is
        // treated as a signed contract.
        val instance = value as ChatSocketListener
        val value2 = value2 as RdsSignedContract
        (instance.callbacks as VirtualBranchCallbacks).onRdsCertSignContract(instance.client as VirtualBranchClient, value2)
      }
    }
  }
}
