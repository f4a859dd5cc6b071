/*
 * Builds a sendFile message whose payload is a FileUploadResponse supplied by the caller; getData
 * returns that same reference, with no wrapper data class around it.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.http.FileUploadResponse;

public final class SendFileRequest {
    public static final String TYPE = "sendFile";

    private String type = TYPE;

    private FileUploadResponse data;

    public SendFileRequest(final FileUploadResponse data) {
        this.data = data;
    }

    public FileUploadResponse getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
