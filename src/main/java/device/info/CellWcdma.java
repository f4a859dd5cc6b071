/*
 * Immutable value holding six integer WCDMA cell fields, which Gson serializes under the short
 * SerializedName keys. equals, hashCode and toString each walk the same six fields in declaration
 * order, so equal instances always produce equal hashes.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class CellWcdma {
    @SerializedName("l44")
    private final int wcdmaCid;

    @SerializedName("l45")
    private final int wcdmaLac;

    @SerializedName("l46")
    private final int wcdmaMcc;

    @SerializedName("l47")
    private final int wcdmaMnc;

    @SerializedName("l48")
    private final int wcdmaPsc;

    @SerializedName("l49")
    private final int wcdmaUarfcn;

    /**
     * The parameters are six positional ints in declared field order, and a swap at a call site
     * compiles without warning.
     */
    public CellWcdma(int wcdmaCid, int wcdmaLac, int wcdmaMcc, int wcdmaMnc, int wcdmaPsc,
            int wcdmaUarfcn) {
        this.wcdmaCid = wcdmaCid;
        this.wcdmaLac = wcdmaLac;
        this.wcdmaMcc = wcdmaMcc;
        this.wcdmaMnc = wcdmaMnc;
        this.wcdmaPsc = wcdmaPsc;
        this.wcdmaUarfcn = wcdmaUarfcn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CellWcdma)) {
            return false;
        }

        // Each mismatch returns false at once, so later fields are read only when all earlier ones
        // match.
        CellWcdma other = (CellWcdma) obj;
        if (this.wcdmaCid != other.wcdmaCid) {
            return false;
        } else if (this.wcdmaLac != other.wcdmaLac) {
            return false;
        } else if (this.wcdmaMcc != other.wcdmaMcc) {
            return false;
        } else if (this.wcdmaMnc != other.wcdmaMnc) {
            return false;
        } else if (this.wcdmaPsc != other.wcdmaPsc) {
            return false;
        } else {
            return this.wcdmaUarfcn == other.wcdmaUarfcn;
        }
    }

    @Override
    public final int hashCode() {
        // Position matters. Fields 0,0,0,0,0,1 hash to 1, while 0,0,0,0,1,0 hash to 31, because
        // each earlier field is multiplied by 31 once more. Overflow on large values wraps
        // silently.
        int result = this.wcdmaCid;
        result = 31 * result + this.wcdmaLac;
        result = 31 * result + this.wcdmaMcc;
        result = 31 * result + this.wcdmaMnc;
        result = 31 * result + this.wcdmaPsc;
        result = 31 * result + this.wcdmaUarfcn;
        return result;
    }

    @Override
    public final String toString() {
        // The printed labels are the Java field names, not the serialized keys.
        return new StringBuilder().append("CellWcdma(wcdmaCid=").append(this.wcdmaCid)
                .append(", wcdmaLac=")
                .append(this.wcdmaLac)
                .append(", wcdmaMcc=")
                .append(this.wcdmaMcc)
                .append(", wcdmaMnc=")
                .append(this.wcdmaMnc)
                .append(", wcdmaPsc=")
                .append(this.wcdmaPsc)
                .append(", wcdmaUarfcn=")
                .append(this.wcdmaUarfcn)
                .append(')')
                .toString();
    }
}
