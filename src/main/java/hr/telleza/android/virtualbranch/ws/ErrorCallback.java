package hr.telleza.android.virtualbranch.ws;

/**
 * Error callback shared by VB websocket listeners.
 */
public interface ErrorCallback {

	/**
	 * Called when the error occurs.
	 * 
	 * @param code
	 *            Error code. This can be something else than HTTP codes.
	 * @param message
	 *            Error message
	 * @param throwable
	 *            Throwable instance
	 */
	void onError(int code, String message, Throwable throwable);

}
