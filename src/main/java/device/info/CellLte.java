/*
 * Immutable value holding seven integer LTE cell fields, which Gson serializes under the short
 * SerializedName keys instead of the field names. Equality needs all seven fields to match.
 * hashCode folds them in the same order, and toString prints them with their Java names.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class CellLte {
    @SerializedName("l37")
    private final int lteBandwidth;

    @SerializedName("l38")
    private final int lteCi;

    @SerializedName("l39")
    private final int lteEarfcn;

    @SerializedName("l40")
    private final int lteMcc;

    @SerializedName("l41")
    private final int lteMnc;

    @SerializedName("l42")
    private final int ltePci;

    @SerializedName("l43")
    private final int lteTac;

    /**
     * Nothing is range-checked: every int, including negatives, is stored exactly as passed. The
     * seven positional int parameters must follow the declared field order.
     */
    public CellLte(int lteBandwidth, int lteCi, int lteEarfcn, int lteMcc, int lteMnc, int ltePci,
            int lteTac) {
        this.lteBandwidth = lteBandwidth;
        this.lteCi = lteCi;
        this.lteEarfcn = lteEarfcn;
        this.lteMcc = lteMcc;
        this.lteMnc = lteMnc;
        this.ltePci = ltePci;
        this.lteTac = lteTac;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CellLte)) {
            return false;
        }

        // The instanceof test above has already rejected null and foreign types, so this cast
        // cannot throw.
        CellLte other = (CellLte) obj;
        if (this.lteBandwidth != other.lteBandwidth) {
            return false;
        } else if (this.lteCi != other.lteCi) {
            return false;
        } else if (this.lteEarfcn != other.lteEarfcn) {
            return false;
        } else if (this.lteMcc != other.lteMcc) {
            return false;
        } else if (this.lteMnc != other.lteMnc) {
            return false;
        } else if (this.ltePci != other.ltePci) {
            return false;
        } else {
            return this.lteTac == other.lteTac;
        }
    }

    @Override
    public final int hashCode() {
        // Seven-step fold: fields 1 through 7 yield 947656708, still inside int range. Larger
        // field values make the products wrap around, which hashing tolerates.
        int result = this.lteBandwidth;
        result = 31 * result + this.lteCi;
        result = 31 * result + this.lteEarfcn;
        result = 31 * result + this.lteMcc;
        result = 31 * result + this.lteMnc;
        result = 31 * result + this.ltePci;
        result = 31 * result + this.lteTac;
        return result;
    }

    @Override
    public final String toString() {
        // The label names match the fields, so a printed instance can be read without the JSON key
        // mapping.
        return new StringBuilder().append("CellLte(lteBandwidth=").append(this.lteBandwidth)
                .append(", lteCi=")
                .append(this.lteCi)
                .append(", lteEarfcn=")
                .append(this.lteEarfcn)
                .append(", lteMcc=")
                .append(this.lteMcc)
                .append(", lteMnc=")
                .append(this.lteMnc)
                .append(", ltePci=")
                .append(this.ltePci)
                .append(", lteTac=")
                .append(this.lteTac)
                .append(')')
                .toString();
    }
}
