/*
 * Holds text only as a ProtectedBytes and decrypts it into a temporary char array for each
 * operation, wiping that array once the result is taken. Text enters through fromChars or
 * fromString, which encode it as UTF-8 before wrapping it, and reads go through toCharArray.
 * Substrings, concatenations and case changes come back as new SecretString objects built again
 * through fromChars. destroy, concat with destroyThis set, and padTo recycle data; after that
 * contains throws and padTo does nothing.
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;
import hr.telleza.android.crypto2.IdentityCipher;
import parceling.ActionLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class SecretString {

    /**
     * Returns null both for null input and when fromChars throws TokenException, so callers can't
     * tell the two apart. fromChars wipes only the char array copy, never the String.
     */
    public static SecretString fromString(final String text) {
        if (text == null) {
            return null;
        }
        try {
            return SecretString.fromChars(text.toCharArray());
        } catch (TokenException e) {
            return null;
        }
    }

    /**
     * CharBuffer.wrap shares the caller's array, so zeroing cb.array() also zeroes value and the
     * caller's input is lost after the call. A null value fails in CharBuffer.wrap with a
     * NullPointerException.
     */
    public static SecretString fromChars(char[] value) throws TokenException {
        byte[] valueBytes = null;
        try {
            // get bytes of plain text value using UTF-8 encoding
            final CharBuffer cb = CharBuffer.wrap(value);
            final ByteBuffer buffer = Charset.forName("UTF-8").encode(cb);
            // The array behind the buffer from Charset.encode can be longer than the encoded text,
            // so only the range from position to limit is copied.
            valueBytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
            // reset work arrays
            Arrays.fill(cb.array(), (char) 0);
            Arrays.fill(buffer.array(), (byte) 0);

            // create new SecretString that holds protected data
            return new SecretString(new ProtectedBytes(valueBytes));
        } finally {
            // wipe the encoded bytes
            if(valueBytes != null) {
                // This runs after the ProtectedBytes constructor returns, and also when it throws.
                Arrays.fill(valueBytes, (byte) 0);
            }
        }
    }

    /**
     * Delegates to new ProtectedBytes(), the same kind of data that SecretFactory.newSecret wraps.
     */
    public SecretString() throws TokenException {
        this(new ProtectedBytes());
    }

    /**
     * Handed to data.decrypt in toCharArray; each instance keeps whatever
     * IdentityCipher.getInstance returned when it was built.
     */
    public final IdentityCipher cipher = IdentityCipher.getInstance();

    /**
     * Overwrites with the character '0', not with char 0, so a wiped array of four reads "0000". A
     * null array is ignored.
     */
    public static void wipe(final char[] arr) {
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length; i++) {
            arr[i] = '0';
        }
    }

    public static void clear(final char[] arr) {
        wipe(arr);
    }

    /**
     * Not final: padTo swaps in a new ProtectedBytes after recycling the old one.
     */
    public ProtectedBytes data;

    /**
     * An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException, and the finally block
     * still wipes the decrypted copy.
     */
    public final char charAt(final int index) throws TokenException {
        final char[] nativeChars = toCharArray();
        try {
            return nativeChars[index];
        } finally {
            wipe(nativeChars);
        }
    }

    /**
     * Example: for "abca", indexOf('a') returns 3 and indexOf('z') returns -1.
     */
    public final int indexOf(final char ch) throws TokenException {
        final char[] nativeChars = toCharArray();
        try {
            // searches from the end of the string
            for(int i = nativeChars.length-1; i>=0 ; i--){
                if(Character.compare(nativeChars[i], ch) == 0){
                    return i;
                }
            }
            return -1;
        } finally {
            wipe(nativeChars);
        }
    }

    /**
     * from is inclusive and to exclusive, as in Arrays.copyOfRange: "abcdef".substring(1, 3) gives
     * "bc", and from == to gives an empty string. A negative from, from > to, or to beyond the
     * length throws code 13.
     */
    public final SecretString substring(final int from, final int to) throws TokenException {
        if (from < 0 || from > to) {
            throw new TokenException(13);
        }
        final char[] myChars = toCharArray();
        if(to > myChars.length) {
            throw new TokenException(13);
        }
        char[] subChars = null;
        try {
            subChars = Arrays.copyOfRange(myChars, from, to);
            return SecretString.fromChars(subChars);
        } finally {
            wipe(myChars);
            wipe(subChars);
        }
    }

    /**
     * Builds the result from a new joined array; with destroyThis true, this string's data is
     * recycled after the result exists, while other is left as it was.
     */
    public final SecretString concat(final SecretString other, boolean destroyThis) throws TokenException {
        final char[] myChars = toCharArray();
        final char[] otherChars = other.toCharArray();
        final char[] allChars = new char[myChars.length + otherChars.length];
        try {
            System.arraycopy(myChars, 0, allChars, 0, myChars.length);
            System.arraycopy(otherChars, 0, allChars, myChars.length, otherChars.length);
            return SecretString.fromChars(allChars);
        } finally {
            wipe(myChars);
            wipe(otherChars);
            wipe(allChars);
            if(destroyThis){
                data.recycle();
            }
        }
    }

    /**
     * Compares the protected data and also accepts a bare ProtectedBytes; any other argument falls
     * back to identity through Object.equals.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other instanceof SecretString) {
            final SecretString otherStr = (SecretString) other;
            return data.equals(otherStr.data);
        }
        if (other instanceof ProtectedBytes) {
            return data.equals(other);
        }
        return super.equals(other);
    }

    /**
     * Prepends length '0' characters whatever the current length, so "ab" with padTo(3) becomes
     * "000ab". concat recycles the temporary run of zeros, and the old data is then recycled here,
     * so only the padded result stays in use.
     */
    public final void padTo(int length) throws TokenException {
        // do nothing for recycled strings
        if (data.recycled) {
            return;
        }
        // add 0 chars at the beginning of current str and destroy current secret
        final char[] myChars2 = new char[length];
        Arrays.fill(myChars2, '0');
        final SecretString myString = SecretString.fromChars(myChars2);
        final ProtectedBytes padded = myString.concat(this, true).data;
        this.data.recycle();
        this.data = padded;
    }

    /**
     * Matches on the decrypted bytes, so the search is byte by byte over the UTF-8 form. A shorter
     * encrypted form on this side returns false before anything is decrypted, recycled data on
     * either side throws code 11, and null encrypted data on this side returns false.
     */
    public final boolean contains(SecretString substring) throws TokenException {
        ProtectedBytes that = substring.data;
        byte[] thisBytes = null, thatBytes = null;
        if (data.recycled || (that != null && that.recycled)) {
            throw new TokenException(11);
        }
        if (data.encrypted == null) {
            return false;
        }
        // an undefined substring counts as contained
        if (that == null || that.encrypted == null) {
            return true;
        }
        if (data.encrypted.length < that.encrypted.length) {
            return false;
        }
        try {
            thisBytes = ProtectedBytes.cipher.decrypt(data.encrypted, ProtectedBytes.key);
            thatBytes = ProtectedBytes.cipher.decrypt(that.encrypted, ProtectedBytes.key);
            // Tries each start from 0 to thisBytes.length - thatBytes.length; an empty pattern
            // matches at 0, and "hello" contains "ll" at byte 2.
            for (int i = 0; i <= thisBytes.length - thatBytes.length; i++) {
                boolean found = true;
                for (int j = 0; j < thatBytes.length; j++) {
                    if (thisBytes[i + j] != thatBytes[j]) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    return true;
                }
            }
            return false;
        } finally {
            ProtectedBytes.wipe(thisBytes);
            ProtectedBytes.wipe(thatBytes);
        }
    }

    /**
     * Lowercases both sides with Character.toLowerCase, searches the temporary copy with indexOf,
     * and recycles that copy in finally even when the search throws.
     */
    public final int indexOfIgnoreCase(final char ch) throws TokenException {
        final SecretString myLowerStr =  toLowerCase();
        final char myLowerNativeStr = Character.toLowerCase(ch);
        try {
            return myLowerStr.indexOf(myLowerNativeStr);
        }finally{
            myLowerStr.data.recycle();
        }
    }

    /**
     * Searches forward from index: "abab".indexOfFrom('a', 1) returns 2. An index equal to the
     * length returns -1, a larger one throws code 14, and a negative one throws
     * ArrayIndexOutOfBoundsException on the first read.
     */
    public final int indexOfFrom(final char ch, final int index) throws TokenException {
        final char[] nativeChars = toCharArray();
        try {
            if(index > nativeChars.length) {
                throw new TokenException(14);
            }
            for(int i = index; i < nativeChars.length; i++){
                if(Character.compare(nativeChars[i], ch) == 0){
                    return i;
                }
            }
            return -1;
        } finally {
            wipe(nativeChars);
        }
    }

    /**
     * Recycles its temporary copy just as indexOfIgnoreCase does, but uses the forward search of
     * indexOfFrom and its index rules.
     */
    public final int indexOfIgnoreCaseFrom(final char ch, final int index) throws TokenException {
        final SecretString myLowerStr =  toLowerCase();
        final char myLowerNativeStr = Character.toLowerCase(ch);
        try {
            return myLowerStr.indexOfFrom(myLowerNativeStr, index);
        }finally{
            myLowerStr.data.recycle();
        }
    }

    /**
     * Afterwards contains throws and padTo returns without change.
     */
    public final void destroy() {
        data.recycle();
    }

    /**
     * Each call decrypts the whole string just to count the chars of the copy.
     */
    public final int length() throws TokenException {
        final char[] nativeChars = toCharArray();
        try {
            return nativeChars.length;
        } finally {
            wipe(nativeChars);
        }
    }

    /**
     * Maps each char separately, so the result has the same length and this string is left
     * unchanged.
     */
    public final SecretString toLowerCase() throws TokenException {
        final char[] nativeChars = toCharArray();
        final char[] nativeLowerChars = new char[nativeChars.length];
        try {
            for (int i = 0; i < nativeChars.length; i++) {
                nativeLowerChars[i] = Character.toLowerCase(nativeChars[i]);
            }
            return SecretString.fromChars(nativeLowerChars);
        } finally {
            wipe(nativeChars);
            wipe(nativeLowerChars);
        }
    }

    /**
     * Same as toLowerCase but with Character.toUpperCase.
     */
    public final SecretString toUpperCase() throws TokenException {
        final char[] nativeChars = toCharArray();
        final char[] nativeUpperChars = new char[nativeChars.length];
        try {
            for (int i = 0; i < nativeChars.length; i++) {
                nativeUpperChars[i] = Character.toUpperCase(nativeChars[i]);
            }
            return SecretString.fromChars(nativeUpperChars);
        } finally {
            wipe(nativeChars);
            wipe(nativeUpperChars);
        }
    }

    /**
     * Two plaintext copies exist briefly, the decrypted bytes and the chars from
     * ActionLogger.toChars; both are wiped in finally, and only the returned array survives, which
     * each caller in this class wipes after use.
     */
    public final char[] toCharArray() throws TokenException {
        byte[] plainData = data.decrypt(cipher, null);
        char[] plainChars = ActionLogger.toChars(plainData);
        try {
            // make defensive copy
            char[] chars = new char[plainChars.length];
            System.arraycopy(plainChars, 0, chars, 0, chars.length);
            return chars;
        } finally {
            // wipe plain text copies from memory
            ProtectedBytes.wipe(plainData);
            wipe(plainChars);
        }
    }

    /**
     * Stores the given ProtectedBytes without copying, so the caller and this string share one
     * object and each sees what the other does to it.
     */
    public SecretString(final ProtectedBytes data) {
        this.data = data;
    }

    /**
     * Returns the plaintext as an ordinary String; only the temporary char array is cleared. If
     * decryption throws TokenException, Object.toString is returned instead.
     */
    @Override
    public final String toString() {
        try {
            final char[] chars = toCharArray();
            try {
                return new String(chars);
            } finally {
                SecretString.clear(chars);
            }
        } catch (TokenException e) {
            return super.toString();
        }
    }
}
