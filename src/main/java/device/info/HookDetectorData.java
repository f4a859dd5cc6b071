/*
 * Immutable value of three boolean flags, which Gson serializes under the short SerializedName
 * keys. equals, hashCode and toString each handle the flags one by one in declaration order.
 */
package device.info;

import com.google.gson.annotations.SerializedName;

public final class HookDetectorData {
    @SerializedName("v21")
    private final boolean isHookAppInstalled;

    @SerializedName("v22")
    private final boolean isStackTraceSuspicious;

    @SerializedName("v23")
    private final boolean isSuspiciousSharedObjectInMemory;

    /**
     * All three parameters are booleans in declared field order, so swapping two at a call site
     * compiles unnoticed and silently changes the meaning.
     */
    public HookDetectorData(boolean isHookAppInstalled, boolean isStackTraceSuspicious,
            boolean isSuspiciousSharedObjectInMemory) {
        this.isHookAppInstalled = isHookAppInstalled;
        this.isStackTraceSuspicious = isStackTraceSuspicious;
        this.isSuspiciousSharedObjectInMemory = isSuspiciousSharedObjectInMemory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof HookDetectorData)) {
            return false;
        }

        // Reached only for a non-null HookDetectorData, so the cast always succeeds.
        HookDetectorData other = (HookDetectorData) obj;
        if (this.isHookAppInstalled != other.isHookAppInstalled) {
            return false;
        } else if (this.isStackTraceSuspicious != other.isStackTraceSuspicious) {
            return false;
        } else {
            return this.isSuspiciousSharedObjectInMemory
                    == other.isSuspiciousSharedObjectInMemory;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. All-false flags fold to 1237,
        // 39584 and 1228341, while all-true flags fold to 1231, 39392 and 1222383.
        int result = Boolean.hashCode(this.isHookAppInstalled);
        result = 31 * result + Boolean.hashCode(this.isStackTraceSuspicious);
        result = 31 * result + Boolean.hashCode(this.isSuspiciousSharedObjectInMemory);
        return result;
    }

    @Override
    public final String toString() {
        // Prints each flag by its Java field name, so the log form differs from the serialized
        // keys.
        return new StringBuilder()
                .append("HookDetectorData(isHookAppInstalled=")
                .append(this.isHookAppInstalled)
                .append(", isStackTraceSuspicious=")
                .append(this.isStackTraceSuspicious)
                .append(", isSuspiciousSharedObjectInMemory=")
                .append(this.isSuspiciousSharedObjectInMemory)
                .append(')')
                .toString();
    }
}
