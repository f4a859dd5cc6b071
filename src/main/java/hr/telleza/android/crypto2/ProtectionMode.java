/*
 * Enum constants each carry a fixed one-byte code, which getCode returns, matchesCode compares
 * against any ModeCode, and toString prints as a decimal string.
 */
package hr.telleza.android.crypto2;

/**
 * Protection modes, each identified by a one-byte code.
 */
public enum ProtectionMode implements ModeCode {
	skip((byte)0),
	none((byte)1),
	withPinWithoutDeviceFingerPrint((byte)2),
	withPinWithDeviceFingerPrint((byte)3),
	/**
	 * Declaration order is not code order: this constant holds 10 yet sits before code 4, so
	 * ordinal() is not the code.
	 */
	withPinWithApplicationId((byte)10),
	withLocalPasswordWithoutDeviceFingerPrint((byte)4),
	withLocalPasswordWithDeviceFingerPrint((byte)5),
	rsaPublicDecryption((byte)6),
	lengthWithLocalPasswordWithoutDeviceFingerprint((byte)7),
	humanReadableDataWithLocalPasswordWithoutDeviceFingerprint((byte)8),
	tokenSNWithLocalPasswordWithoutDeviceFingerprint((byte)9),
	;

	private byte code;

	@Override
	public byte getCode() {
		return code;
	}

	@Override
	public boolean matchesCode(ModeCode code) {
		if(code==null) {
			return false;
		}
		return code.getCode() == this.code;
	}

	ProtectionMode(byte code) {
		this.code = code;
	}

	public static ProtectionMode[] valuesCopy(){
		return values().clone();
	}

	@Override
	public final String toString(){
		return ""+code;
	}
}
