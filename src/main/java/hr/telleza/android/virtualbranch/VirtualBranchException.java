package hr.telleza.android.virtualbranch;

/**
 * Unchecked exception carrying an int code; the cause-only constructor leaves the code at 0.
 */
public class VirtualBranchException extends RuntimeException {

	private int code;
	
	public VirtualBranchException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public VirtualBranchException(Throwable cause) {
		super(cause);
	}

	public int getCode() {
		return code;
	}

}
