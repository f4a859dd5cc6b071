/*
 * Groups one shared attribute list with an array of per-slot attribute lists. findSlot picks a
 * slot by comparing two of its attribute values, and addAttribute writes into the shared list.
 * Iteration yields the shared list first and then the slots in array order.
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;
import hr.telleza.android.crypto2.TokenConstants;

import java.util.Iterator;

public final class SlotList implements Iterable {

    public final AttributeList attributes;
    public final AttributeList[] slots;

    public SlotList(final AttributeList attributes, final AttributeList... slots) {
        this.attributes = attributes;
        this.slots = slots;
    }

    /**
     * Scans the slots in order and returns the first match. With both arguments given, a slot
     * matches when its logoutPath value equals seedValue and its loginPath value equals pinValue,
     * through SecretString.equals with a ProtectedBytes. With pinValue null, the first slot
     * lacking a loginPath value matches; with only seedValue null nothing matches, and no match
     * throws code 9.
     */
    public final AttributeList findSlot(final ProtectedBytes seedValue, final SecretString pinValue) throws TokenException {
        for (AttributeList slot : slots) {
            if (seedValue != null && pinValue != null && seedValue.equals(slot.findByName(TokenConstants.EndpointPaths.logoutPath)) && pinValue.equals(slot.findByName(TokenConstants.EndpointPaths.loginPath))) {
                return slot;
            } else if (pinValue == null) {
                if (slot.findByName(TokenConstants.EndpointPaths.loginPath) == null) {
                    return slot;
                }
            }
        }
        throw new TokenException(9);
    }

    /**
     * Stores the given value in the attribute list under a predefined name.
     * @param key Value to store.
     * @throws TokenException when param is null
     */
    public final void addAttribute(final SecretString key) throws TokenException {
        if(key == null) {
            throw new TokenException(-1);
        }
        // Passes a null encryption type with mustExist true, so an existing entry is overwritten
        // whatever its type, and a missing one makes put throw code 25. The list keeps key's own
        // ProtectedBytes object.
        attributes.put(TokenConstants.sharedPrefsName.data, key.data, null, true);
    }

    /**
     * Uses AttributeIterator in kind 1, which returns attributes before slot 0.
     */
    @Override
    public final Iterator iterator() {
        return new AttributeIterator(this);
    }

    /**
     * Lists the shared attributes first, then one labelled block per slot in array order.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("  Attributes:\n");
        builder.append(attributes.toString());
        builder.append("\n");

        for(AttributeList slot : slots) {
            builder.append("  Slot:\n");
            builder.append(slot.toString());
            builder.append("\n");
        }

        return builder.toString();
    }
}
