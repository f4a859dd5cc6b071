/*
 * Implements IVirtualBranchClient over a WebSocket inherited from BaseClient. Each request method
 * wraps its arguments in a request object, turns it into JSON with mObjectMapper and sends the
 * text on mWebSocket, returning nothing. Events on the socket go to the ChatSocketListener that
 * getInstance builds from the client and a VirtualBranchCallbacks. getInstance therefore comes
 * before any request. Any failure while a request is built, serialized or sent is rethrown as a
 * VirtualBranchException carrying ERROR_SERIALIZING_REQUEST.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch;

import hr.telleza.android.virtualbranch.HttpClientProvider;
import hr.telleza.android.virtualbranch.VirtualBranchException;
import hr.telleza.android.virtualbranch.http.AuthResponse;
import hr.telleza.android.virtualbranch.http.FileUploadResponse;
import hr.telleza.android.virtualbranch.ws.BaseClient;
import hr.telleza.android.virtualbranch.ws.ErrorCodes;
import hr.telleza.android.virtualbranch.ws.chat.ChatSocketListener;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.DirectMessageBodyRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.DirectMessageGroupRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.DirectMessageListRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.DirectMessageNewRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetFSLoginRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetFileUrlRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetFilesRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetFolderFilesRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetPlanListRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetUploadKeyRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.GetUserRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsCertCheckRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsCertIssueRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsCertRevokeRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsCreateUserRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsGetContractRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsRsaPublicKeyRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsSignContractRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.RdsSignDocumentsRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.SendFileRequest;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.CertRevokeReason;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FileUrlType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FilesFilterType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FolderFilesType;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFile;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.VBFolderFile;

import okhttp3.OkHttpClient;

/**
 * The class is final, so request behaviour cannot be changed by subclassing; mWebSocket and
 * mObjectMapper come from BaseClient.
 */
public final class VirtualBranchClient extends BaseClient implements IVirtualBranchClient {

    /**
     * Set only in the constructor and read only by getDisplayName.
     */
    private String mDisplayName;

    /**
     * Stores only the name. The socket is attached afterwards through setWebSocket, which
     * getInstance calls straight after construction.
     */
    public VirtualBranchClient(String displayName) {
        mDisplayName = displayName;
    }

    public void close() {
        // 1001 is the standard WebSocket close code for an endpoint going away, and the text is
        // sent as the close reason.
        mWebSocket.close(1001, "Goodbye!");
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public void requestDirectMessageBody(String idMessage) {
        // The try covers both serialization and send, so an exception thrown by send is also
        // reported as ERROR_SERIALIZING_REQUEST. VirtualBranchException has to be unchecked,
        // because the interface method declares no throws.
        try {
            String requestJson = mObjectMapper.writeValueAsString(new DirectMessageBodyRequest(idMessage));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            // The original exception is kept as the cause, and the message names the request type,
            // so the log shows which call failed.
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting DirectMessageBody", e);
        }
    }

    @Override
    public void requestDirectMessageGroup() {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new DirectMessageGroupRequest());
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting DirectMessageGroup", e);
        }
    }

    @Override
    public void requestDirectMessageList(MessageLocation location, MessageStatus status, int limit) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new DirectMessageListRequest(location, status, limit));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting DirectMessageList", e);
        }
    }

    @Override
    public void requestDirectMessageNew(String labelVar, String messageVar, String customVar) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new DirectMessageNewRequest(labelVar, messageVar, customVar));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting DirectMessageNew", e);
        }
    }

    @Override
    public void requestGetFileUrl(FileUrlType filters, VBFolderFile folderFile) {
        try {
            // The fields are read from folderFile before the request is built, so a null
            // folderFile throws a NullPointerException, which the catch turns into
            // ERROR_SERIALIZING_REQUEST. Note that filters moves from the first parameter to the
            // last constructor argument.
            String requestJson = mObjectMapper.writeValueAsString(new GetFileUrlRequest(folderFile.getId(), folderFile.getPath(), folderFile.getName(), filters));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetFileUrl", e);
        }
    }

    @Override
    public void requestGetFileUrl(FileUrlType filters, String fileId, String filePath, String fileName) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetFileUrlRequest(fileId, filePath, fileName, filters));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetFileUrl", e);
        }
    }

    @Override
    public void requestGetFiles(FilesFilterType filters, int limit) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetFilesRequest(filters, limit));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetFiles", e);
        }
    }

    @Override
    public void requestGetFolderFiles(FolderFilesType filter, VBFile folderFile) {
        try {
            // Only the VBFile's path is sent. A null folderFile fails in getPath and is reported
            // through the catch below.
            String requestJson = mObjectMapper.writeValueAsString(new GetFolderFilesRequest(filter, folderFile.getPath()));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetFolderFiles", e);
        }
    }

    @Override
    public void requestGetFolderFiles(FolderFilesType filter, String folderId) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetFolderFilesRequest(filter, folderId));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetFolderFiles", e);
        }
    }

    @Override
    public void requestGetUploadKey() {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetUploadKeyRequest());
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetUploadKey", e);
        }
    }

    @Override
    public void requestGetUser(boolean includeAll) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetUserRequest(includeAll));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetUser", e);
        }
    }

    @Override
    public void requestLoginData(Plan plan) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetFSLoginRequest(plan));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting LoginData", e);
        }
    }

    @Override
    public void requestPlanList(PlanType planType) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new GetPlanListRequest(planType));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting PlanList", e);
        }
    }

    @Override
    public void requestRdsCertCheck() {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsCertCheckRequest());
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsCertCheck", e);
        }
    }

    @Override
    public void requestRdsCertIssue(CertRevokeReason certReason, String email, String lang, String userId, String ldapId, String phone, String signAlg, String signKeyAlg) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsCertIssueRequest(certReason, email, lang, userId, ldapId, phone, signAlg, signKeyAlg));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsCertIssue", e);
        }
    }

    @Override
    public void requestRdsCertRevoke(CertRevokeReason reason) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsCertRevokeRequest(reason));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsCertRevoke", e);
        }
    }

    @Override
    public void requestRdsCreateUser(CertRevokeReason reason, String lang, String userId, String label, String ldapId) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsCreateUserRequest(reason, lang, userId, label, ldapId));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsCreateUser", e);
        }
    }

    @Override
    public void requestRdsGetContract() {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsGetContractRequest());
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting GetRdsContract", e);
        }
    }

    @Override
    public void requestRdsRsaPublicKey() {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsRsaPublicKeyRequest());
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsRsaPublicKey", e);
        }
    }

    @Override
    public void requestRdsSignContract(String signatureAlgorithm, String digestDocContractGenerate) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsSignContractRequest(signatureAlgorithm, digestDocContractGenerate));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsSignContracts", e);
        }
    }

    @Override
    public void requestRdsSignDocuments(String signatureAlgorithm, String documentList, String options) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new RdsSignDocumentsRequest(signatureAlgorithm, documentList, options));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RdsSignDocuments", e);
        }
    }

    @Override
    public void requestSendFile(FileUploadResponse fileData) {
        try {
            String requestJson = mObjectMapper.writeValueAsString(new SendFileRequest(fileData));
            mWebSocket.send(requestJson);
        } catch (Exception e) {
            throw new VirtualBranchException(ErrorCodes.ERROR_SERIALIZING_REQUEST, "Error requesting RequestSendFile", e);
        }
    }

    /**
     * Uses the shared client from HttpClientProvider; the three-argument overload lets a caller
     * supply its own OkHttpClient instead.
     */
    public static VirtualBranchClient getInstance(AuthResponse authResponse, VirtualBranchCallbacks callbacks) {
        OkHttpClient client = HttpClientProvider.getClient();
        return getInstance(authResponse, callbacks, client);
    }

    public static VirtualBranchClient getInstance(AuthResponse authResponse, VirtualBranchCallbacks callbacks, OkHttpClient client) {
        // The client is built first because the ChatSocketListener needs a reference to it. A null
        // authResponse fails here with a NullPointerException, which nothing catches.
        VirtualBranchClient vbClient = new VirtualBranchClient(authResponse.getDisplayName());
        // The socket for authResponse.getWsUrl() is passed to setWebSocket before the client is
        // returned, so callers never receive a client without that call having been made.
        vbClient.setWebSocket(BaseClient.createWebSocket(client, authResponse.getWsUrl(), new ChatSocketListener(vbClient, callbacks)));
        return vbClient;
    }

}
