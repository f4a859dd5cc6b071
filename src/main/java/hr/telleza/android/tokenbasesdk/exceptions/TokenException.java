package hr.telleza.android.tokenbasesdk.exceptions;

import app.action.AppUtils;

/**
 * Class extending exception class for SDK specific exceptions
 */
public final class TokenException extends Exception {

	/**
	 * error code
	 */
	public int errorCode;

	/**
	 * TokenException with given error code
	 * @param errorCode error code
	 */
	public TokenException(final int errorCode) {
		// The message is looked up from the error code through AppUtils.getErrorMessage.
		this(errorCode, AppUtils.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * TokenException with given error code and previous exception cause
	 * @param errorCode error code
	 * @param exception exception that caused new exception
	 */
	public TokenException(final int errorCode, final Exception exception) {
		// The cause is kept, and the message is again taken from the error code.
		this(errorCode, AppUtils.getErrorMessage(errorCode), exception);
	}

	/**
	 * TokenException with custom error message
	 * @param errorCode error code
	 * @param message custom error message
	 */
	public TokenException(final int errorCode, final String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * TokenException with caused-by exception
	 * @param errorCode error code
	 * @param message error message
	 * @param cause exception that caused new exception
	 */
	public TokenException(final int errorCode, final String message, final Exception cause) {
		// The message is used as given rather than looked up from errorCode, and the cause is
		// chained.
		super(message, cause);
		this.errorCode = errorCode;
	}
}
