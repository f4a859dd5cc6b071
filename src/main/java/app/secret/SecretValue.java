/*
 * Wraps a SecretString so it can be created from a Java string, an existing SecretString or raw
 * bytes. Equality, hashing and toString are delegated to the wrapped value. Each factory returns
 * null for null input, and fromBytes also returns null when ProtectedBytes construction throws
 * TokenException.
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class SecretValue {

    public SecretString value;

    public static SecretValue fromString(String valueAsString){
        if (valueAsString == null) return null;
        SecretValue ret = new SecretValue();
        ret.value = SecretString.fromString(valueAsString);
        return ret;
    }

    public static SecretValue fromValue(SecretString value){
        if (value == null) return null;
        SecretValue ret = new SecretValue();
        ret.value = value;
        return ret;
    }

    public static SecretValue fromBytes(byte[] value){
        if (value == null) return null;
        try {
            SecretValue ret = new SecretValue();
            ret.value = new SecretString(new ProtectedBytes(value));
            return ret;
        } catch (TokenException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Uses an exact class match, so equality stays symmetric.
        if (obj == null || SecretValue.class != obj.getClass())
            return false;

        SecretValue that = (SecretValue) obj;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return (value != null) ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns null, not the text "null", when no value is held.
        return (value != null) ? value.toString() : null;
    }

}
