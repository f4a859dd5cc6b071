/*
 * Error hook, extended by VirtualBranchCallbacks, that reports a numeric code, a status, a message
 * and a cause.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch;

public interface VBErrorCallback {

    void onError(int errorCode, String status, String message, Throwable t);

}
