/*
 * Declares the request side of a virtual-branch session. Every request method returns nothing, so
 * any reply has to arrive another way; VirtualBranchCallbacks declares a handler named after each
 * request, such as onPlanList for requestPlanList. VirtualBranchClient implements it by turning
 * each call into one JSON message sent on a WebSocket.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch;

import hr.telleza.android.virtualbranch.http.FileUploadResponse;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.CertRevokeReason;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FileUrlType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FilesFilterType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FolderFilesType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile;

public interface IVirtualBranchClient {

    String getDisplayName();

    void requestDirectMessageBody(String id);

    void requestDirectMessageGroup();

    void requestDirectMessageList(MessageLocation location, MessageStatus status, int index);

    void requestDirectMessageNew(String label, String body, String custom);

    /**
     * The two overloads build the same file-URL request: this one takes the id, path and name from
     * a VBFolderFile, and the next takes them as separate strings.
     */
    void requestGetFileUrl(FileUrlType folderLabel, VBFolderFile folderFile);

    void requestGetFileUrl(FileUrlType folderLabel, String id, String path, String name);

    void requestGetFiles(FilesFilterType filesFilter, int index);

    /**
     * The VBFile overload sends that file's path, and the String overload sends its argument in
     * the same place.
     */
    void requestGetFolderFiles(FolderFilesType folderType, VBFile folderFile);

    void requestGetFolderFiles(FolderFilesType folderType, String path);

    void requestGetUploadKey();

    void requestGetUser(boolean includeAll);

    void requestLoginData(Plan plan);

    void requestPlanList(PlanType planType);

    void requestRdsCertCheck();

    /**
     * The eight arguments after the reason are all strings and are forwarded by position, so
     * swapping two of them still compiles.
     */
    void requestRdsCertIssue(CertRevokeReason reason, String email, String lang, String label, String ldapId, String phone, String signAlg, String signKeyAlg);

    void requestRdsCertRevoke(CertRevokeReason reason);

    void requestRdsCreateUser(CertRevokeReason reason, String email, String label, String lang, String ldapId);

    void requestRdsGetContract();

    void requestRdsRsaPublicKey();

    void requestRdsSignContract(String algorithm, String digestValue);

    void requestRdsSignDocuments(String algorithm, String documents, String options);

    void requestSendFile(FileUploadResponse fileData);

}
