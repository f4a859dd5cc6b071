package hr.telleza.android.crypto2;

/**
 * Enumeration where each value has one byte code associated with it.
 */
public interface ModeCode {
	/**
	 * Get code as byte of the value.
	 * @return byte the code
	 */
	byte getCode();

	/**
	 * @param code the value to compare with
	 * @return true if the given value is not null and has the same code
	 */
	boolean matchesCode(ModeCode code);
}
