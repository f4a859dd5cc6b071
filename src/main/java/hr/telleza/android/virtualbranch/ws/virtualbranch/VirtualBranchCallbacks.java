/*
 * Receives the results of a VirtualBranchClient session. getInstance hands an implementation,
 * together with the new client, to the ChatSocketListener it attaches to the socket. Because it
 * extends VBErrorCallback, one object handles both results and errors. Every method except
 * onDisconnected gets the client as its first argument, so a handler shared by several clients can
 * tell them apart.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageBody;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageGroupList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageNewStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCertStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCreateUser;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsRsaPublicKey;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedDocuments;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.SendFileStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFileUrl;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBUser;

import java.util.List;

public interface VirtualBranchCallbacks extends VBErrorCallback {

    /**
     * The client is passed here too, so a handler can start issuing requests from this point.
     */
    void onConnected(VirtualBranchClient client);

    /**
     * No client is passed, so a handler shared by several clients cannot tell from this call alone
     * which one closed.
     */
    void onDisconnected();

    void onDirectMessageGroupList(VirtualBranchClient client, DirectMessageGroupList dmGroupList);

    void onDirectMessageList(VirtualBranchClient client, DirectMessageList messageList);

    void onDirectMessageBody(VirtualBranchClient client, DirectMessageBody body);

    void onDirectMessageNew(VirtualBranchClient client, DirectMessageNewStatus newStatus);

    /**
     * onFiles, onFolderFiles and onFolderFilesMerged deliver listings, but onFolderFilesMerged
     * gets a single DownloadData instead of a list.
     */
    void onFiles(VirtualBranchClient client, List<VBFile> files);

    void onFolderFiles(VirtualBranchClient client, List<VBFolderFile> folderFiles);

    void onFolderFilesMerged(VirtualBranchClient client,  DownloadData downloadData);

    void onFileUrl(VirtualBranchClient client, VBFileUrl urls);

    /**
     * The upload key arrives as a bare string, not as a response object.
     */
    void onGetUploadKey(VirtualBranchClient client, String uploadKey);

    void onGetUser(VirtualBranchClient client, VBUser user);

    void onLoginData(VirtualBranchClient client, LoginData loginData);

    void onPlanList(VirtualBranchClient client, List<Plan> plans);

    void onSendFile(VirtualBranchClient client, SendFileStatus sendFileStatus);

    /**
     * Check, issue and revoke all report with the same RdsCertStatus type, so only the method
     * called tells them apart.
     */
    void onRdsCertCheck(VirtualBranchClient client, RdsCertStatus certStatus);

    void onRdsCertGetContract(VirtualBranchClient client, RdsContract rdsContract);

    void onRdsCertIssue(VirtualBranchClient client, RdsCertStatus certStatus);

    void onRdsCertRevoke(VirtualBranchClient client, RdsCertStatus certStatus);

    void onRdsCertSignContract(VirtualBranchClient client, RdsSignedContract rdsSignedContract);

    void onRdsCertSignDocuments(VirtualBranchClient client, RdsSignedDocuments rdsSignedDocuments);

    void onRdsCreateUser(VirtualBranchClient client, RdsCreateUser rdsUser);

    void onRdsRsaPublicKey(VirtualBranchClient client, RdsRsaPublicKey rdsPublicKey);

}
