/*
 * Pairs a SecretString with an input length as a value object whose equality and hash combine both
 * fields.
 */
package app.secret;

import device.info.Helpers;

import java.util.Objects;

public final class SlotDetails {
    public final SecretString secret;
    public final int inputLength;

    public SlotDetails(final SecretString secret, final int inputLength) {
        this.secret = secret;
        this.inputLength = inputLength;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SlotDetails that = (SlotDetails) o;
        // Compares secret through SecretString.equals, which compares the protected data;
        // Objects.equals lets two null secrets match.
        return this.inputLength == that.inputLength
                && Objects.equals(this.secret, that.secret);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(secret, inputLength);
    }

    @Override
    public final String toString() {
        // Appending secret calls SecretString.toString, so the decrypted text ends up in the
        // returned string; Helpers.appendAndBuild adds the length and closing brace.
        return Helpers.appendAndBuild(new StringBuilder("MACSlotDetailsInternal{, inputType='").append(secret)
                .append("', inputLength="), inputLength, '}');
    }
}
