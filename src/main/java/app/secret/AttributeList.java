/*
 * Keeps an ordered list of named, typed attributes and looks values up by a ProtectedBytes name
 * compared with equals. Lookups return the first match in insertion order. put either overwrites
 * the value of a matching entry or appends a new one, and throws TokenException when its arguments
 * allow neither. iterator hands the entries to AttributeIterator in kind 0, which stops at the
 * first null entry.
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;
import hr.telleza.android.crypto2.ModeCode;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

public final class AttributeList implements Iterable {

    public final ArrayList<SlotAttribute> entries = new ArrayList<>();

    /**
     * Linear scan; a null name matches an entry stored with a null name, and a name that isn't
     * found yields null rather than an exception.
     */
    public final ProtectedBytes find(final ProtectedBytes name) {
        for (SlotAttribute candidate : entries) {
            if (candidate.name == null ? name == null : candidate.name.equals(name)) {
                return candidate.value;
            }
        }
        return null;
    }

    /**
     * Handles null: a null SecretString, or one whose data is null, returns null without scanning.
     */
    public final ProtectedBytes findByName(final SecretString name) {
        if (name == null || name.data == null) {
            return null;
        }
        return find(name.data);
    }

    /**
     * For a matching name, the value is replaced only when mustExist is true and encryptionType is
     * null or matches the stored type; otherwise code 24 is thrown. mustExist does not require a
     * match: with no match the entry is appended if encryptionType is non-null, and code 25 is
     * thrown if it is null. Example: put(n, v, null, true) overwrites the value of an existing n,
     * but throws 25 on a list without n.
     */
    public final void put(ProtectedBytes name, final ProtectedBytes value, final ModeCode encryptionType, final boolean mustExist) throws TokenException {
        for (SlotAttribute candidate : entries) {
            // an empty name is replaced by a random one
            if (name == null || name.decryptedLength() == 0) {
                try {
                    // A NoSuchAlgorithmException is swallowed, so in that case name keeps the
                    // value it had.
                    final SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
                    name = new ProtectedBytes(secureRandom.generateSeed(14));
                } catch (NoSuchAlgorithmException e) {}
            }
            if (candidate.name == null ? name == null : candidate.name.equals(name)) {
                if (mustExist && (encryptionType == null || candidate.encryptionType.matchesCode(encryptionType))) {
                    candidate.value = value;
                    return;
                }
                throw new TokenException(24);
            }
        }
        if (encryptionType == null) {
            throw new TokenException(25);
        }
        // New entries go at the end, so iteration order is insertion order.
        entries.add(new SlotAttribute(name, value, encryptionType));
    }

    @Override
    public final Iterator iterator() {
        return new AttributeIterator(this);
    }
}
