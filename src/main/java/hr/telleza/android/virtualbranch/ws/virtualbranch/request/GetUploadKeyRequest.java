/*
 * Builds a getUploadKey message that takes no arguments; its payload is a fresh EmptyData instance
 * created for each request.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class GetUploadKeyRequest {
    public static final String TYPE = "getUploadKey";

    private String type = TYPE;

    private EmptyData data = new EmptyData();

    public GetUploadKeyRequest() {
    }

    public EmptyData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }
}
