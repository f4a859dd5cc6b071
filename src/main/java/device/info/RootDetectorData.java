/*
 * Immutable value of five boolean flags, test1 to test5, which Gson serializes under the short
 * SerializedName keys. equals, hashCode and toString each walk all five flags in order.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class RootDetectorData {
    @SerializedName("v1")
    private final boolean test1;

    @SerializedName("v2")
    private final boolean test2;

    @SerializedName("v3")
    private final boolean test3;

    @SerializedName("v4")
    private final boolean test4;

    @SerializedName("v5")
    private final boolean test5;

    /**
     * The five boolean parameters are positional and map to test1 through test5 in order; a
     * swapped call still compiles.
     */
    public RootDetectorData(boolean test1, boolean test2, boolean test3, boolean test4,
            boolean test5) {
        this.test1 = test1;
        this.test2 = test2;
        this.test3 = test3;
        this.test4 = test4;
        this.test5 = test5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RootDetectorData)) {
            return false;
        }

        RootDetectorData other = (RootDetectorData) obj;
        // Comparison short-circuits at the first differing flag, and only identical flag sets are
        // equal.
        if (this.test1 != other.test1) {
            return false;
        } else if (this.test2 != other.test2) {
            return false;
        } else if (this.test3 != other.test3) {
            return false;
        } else if (this.test4 != other.test4) {
            return false;
        } else {
            return this.test5 == other.test5;
        }
    }

    @Override
    public final int hashCode() {
        // With 1231 for true and 1237 for false, all-false flags reach 1180475285, while only
        // test5 true gives 1180475279. The two sums differ just in the last step, and both stay
        // within int range.
        int result = Boolean.hashCode(this.test1);
        result = 31 * result + Boolean.hashCode(this.test2);
        result = 31 * result + Boolean.hashCode(this.test3);
        result = 31 * result + Boolean.hashCode(this.test4);
        result = 31 * result + Boolean.hashCode(this.test5);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("RootDetectorData(test1=")
                .append(this.test1)
                .append(", test2=")
                .append(this.test2)
                .append(", test3=")
                .append(this.test3)
                .append(", test4=")
                .append(this.test4)
                .append(", test5=")
                .append(this.test5)
                .append(')')
                .toString();
    }
}
