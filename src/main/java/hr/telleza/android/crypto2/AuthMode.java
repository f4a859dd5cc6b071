/*
 * Enumerates authentication modes, each tied to a one-byte code that other code compares through
 * the ModeCode interface rather than by enum identity.
 */
package hr.telleza.android.crypto2;

public enum AuthMode implements ModeCode {

    skip((byte) 0),

    none((byte) -1),

    withPinWithoutDeviceFingerPrint((byte) -2),

    withPinWithDeviceFingerPrint((byte) -3),

    /**
     * Codes do not follow declaration order: this -10 sits between -3 and -4, and each code from 0
     * down to -10 is used exactly once.
     */
    withPinWithApplicationId((byte) -10),

    withLocalPasswordWithoutDeviceFingerPrint((byte) -4),

    withLocalPasswordWithDeviceFingerPrint((byte) -5),

    rsaPublicDecryption((byte) -6),

    lengthWithLocalPasswordWithoutDeviceFingerprint((byte) -7),

    humanReadableDataWithLocalPasswordWithoutDeviceFingerprint((byte) -8),

    tokenSNWithLocalPasswordWithoutDeviceFingerprint((byte) -9);

    private byte code;

    @Override
    public final byte getCode() {
        return code;
    }

    @Override
    public final boolean matchesCode(ModeCode modeCode) {
        if (modeCode == null) {
            return false;
        }

        return (modeCode.getCode() == code);
    }

    AuthMode(byte code) {
        this.code = code;
    }

    public static AuthMode[] valuesCopy() {

        return values().clone();
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(code).toString();
    }
}
