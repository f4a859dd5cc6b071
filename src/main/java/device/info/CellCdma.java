/*
 * Immutable value holding five integer CDMA cell fields, which Gson serializes under the short
 * SerializedName keys rather than the field names. equals, hashCode and toString all cover the
 * same five fields in the same order, so equal instances always hash alike.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class CellCdma {
    /**
     * Renaming a field leaves the JSON unchanged, but changing a SerializedName value changes the
     * key that any reader must expect.
     */
    @SerializedName("l26")
    private final int cdmaBasestationId;

    @SerializedName("l27")
    private final int cdmaLatitude;

    @SerializedName("l28")
    private final int cdmaLongitude;

    @SerializedName("l29")
    private final int cdmaNetworkId;

    @SerializedName("l30")
    private final int cdmaSystemId;

    public CellCdma(int cdmaBasestationId, int cdmaLatitude, int cdmaLongitude, int cdmaNetworkId,
            int cdmaSystemId) {
        this.cdmaBasestationId = cdmaBasestationId;
        this.cdmaLatitude = cdmaLatitude;
        this.cdmaLongitude = cdmaLongitude;
        this.cdmaNetworkId = cdmaNetworkId;
        this.cdmaSystemId = cdmaSystemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CellCdma)) {
            return false;
        }

        // The cast cannot fail because the instanceof check above has already returned false for
        // null and for other types.
        CellCdma other = (CellCdma) obj;
        if (this.cdmaBasestationId != other.cdmaBasestationId) {
            return false;
        } else if (this.cdmaLatitude != other.cdmaLatitude) {
            return false;
        } else if (this.cdmaLongitude != other.cdmaLongitude) {
            return false;
        } else if (this.cdmaNetworkId != other.cdmaNetworkId) {
            return false;
        } else {
            return this.cdmaSystemId == other.cdmaSystemId;
        }
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 fold in field order. For example, fields 1, 2, 3, 4, 5 step through 1,
        // 33, 1026, 31810 and 986115. Large values overflow and wrap silently, which hashing
        // tolerates.
        int result = this.cdmaBasestationId;
        result = 31 * result + this.cdmaLatitude;
        result = 31 * result + this.cdmaLongitude;
        result = 31 * result + this.cdmaNetworkId;
        result = 31 * result + this.cdmaSystemId;
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("CellCdma(cdmaBasestationId=")
                .append(this.cdmaBasestationId)
                .append(", cdmaLatitude=")
                .append(this.cdmaLatitude)
                .append(", cdmaLongitude=")
                .append(this.cdmaLongitude)
                .append(", cdmaNetworkId=")
                .append(this.cdmaNetworkId)
                .append(", cdmaSystemId=")
                .append(this.cdmaSystemId)
                .append(')')
                .toString();
    }
}
