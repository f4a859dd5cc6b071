/*
 * Immutable value holding six integer GSM cell fields, which Gson serializes under the short
 * SerializedName keys. equals checks the fields one by one in declaration order and stops at the
 * first mismatch, and hashCode and toString use the same order.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class CellGsm {
    @SerializedName("l31")
    private final int gsmArfcn;

    @SerializedName("l32")
    private final int gsmBsic;

    @SerializedName("l33")
    private final int gsmCid;

    @SerializedName("l34")
    private final int gsmLac;

    @SerializedName("l35")
    private final int gsmMcc;

    @SerializedName("l36")
    private final int gsmMnc;

    /**
     * All arguments are positional ints, so swapping two at a call site compiles silently and
     * yields a different cell.
     */
    public CellGsm(int gsmArfcn, int gsmBsic, int gsmCid, int gsmLac, int gsmMcc, int gsmMnc) {
        this.gsmArfcn = gsmArfcn;
        this.gsmBsic = gsmBsic;
        this.gsmCid = gsmCid;
        this.gsmLac = gsmLac;
        this.gsmMcc = gsmMcc;
        this.gsmMnc = gsmMnc;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CellGsm)) {
            return false;
        }

        CellGsm other = (CellGsm) obj;
        if (this.gsmArfcn != other.gsmArfcn) {
            return false;
        } else if (this.gsmBsic != other.gsmBsic) {
            return false;
        } else if (this.gsmCid != other.gsmCid) {
            return false;
        } else if (this.gsmLac != other.gsmLac) {
            return false;
        } else if (this.gsmMcc != other.gsmMcc) {
            return false;
        } else {
            return this.gsmMnc == other.gsmMnc;
        }
    }

    @Override
    public final int hashCode() {
        // For fields 1 to 6 the fold gives 1, 33, 1026, 31810, 986115 and finally 30569571. Each
        // position carries a different power of 31, so swapping two fields usually changes the
        // hash.
        int result = this.gsmArfcn;
        result = 31 * result + this.gsmBsic;
        result = 31 * result + this.gsmCid;
        result = 31 * result + this.gsmLac;
        result = 31 * result + this.gsmMcc;
        result = 31 * result + this.gsmMnc;
        return result;
    }

    @Override
    public final String toString() {
        // The output uses the Java field names, not the JSON keys.
        return new StringBuilder().append("CellGsm(gsmArfcn=").append(this.gsmArfcn)
                .append(", gsmBsic=")
                .append(this.gsmBsic)
                .append(", gsmCid=")
                .append(this.gsmCid)
                .append(", gsmLac=")
                .append(this.gsmLac)
                .append(", gsmMcc=")
                .append(this.gsmMcc)
                .append(", gsmMnc=")
                .append(this.gsmMnc)
                .append(')')
                .toString();
    }
}
