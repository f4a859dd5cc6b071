/*
 * Holds one attribute for AttributeList: a fixed name and encryption type, and a value that
 * AttributeList.put may replace in place.
 */
package app.secret;

import hr.telleza.android.crypto2.ModeCode;

public final class SlotAttribute {

    public final ProtectedBytes name;
    public ProtectedBytes value;
    public final ModeCode encryptionType;

    public SlotAttribute(final ProtectedBytes name, final ProtectedBytes value, final ModeCode encryptionType) {
        this.name = name;
        this.value = value;
        this.encryptionType = encryptionType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("    Name = " + name.toString() + ", ");
        // A null value prints as empty text, while name and encryptionType go through their own
        // toString.
        sb.append("    Value = " + (value == null ? "" : value.toString()) + "; ");
        sb.append("    EncryptionType as value = " + encryptionType.toString() + "; ");
        return sb.toString();
    }
}
