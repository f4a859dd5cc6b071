/*
 * Holds the try and lockout counters plus a lockedOutUntil string. clone copies them, toString
 * prints every one of them, and writeToParcel writes them to a Parcel in declaration order.
 */
package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import device.info.Helpers;

public final class GetTryCounterInformationResponse implements TokenParcelable {

    public Integer currentTryCounter;
    public Integer maxTryCounter;
    public Integer currentLockoutCounter;
    public Integer maxLockoutTryCounter;
    public String lockedOutUntil;

    public GetTryCounterInformationResponse() {
        new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss.SSSZZZZ", Locale.US);
    }

    /**
     * Creating the copy runs the no-argument constructor again. The copied Integer and String
     * fields are immutable, so sharing them leaves the two objects independent.
     */
    public Object clone() {
        GetTryCounterInformationResponse copy = new GetTryCounterInformationResponse();
        copy.currentTryCounter = this.currentTryCounter;
        copy.maxTryCounter = this.maxTryCounter;
        copy.currentLockoutCounter = this.currentLockoutCounter;
        copy.maxLockoutTryCounter = this.maxLockoutTryCounter;
        copy.lockedOutUntil = this.lockedOutUntil;
        return copy;
    }

    public String toString() {
        // Every field is shown, and a null counter prints as null, for example
        // currentTryCounter=2, maxTryCounter=null. The builder, lockedOutUntil and the closing
        // brace are passed to Helpers.appendAndClose.
        return Helpers.appendAndClose(new StringBuilder("GetTryCounterInformationResponse{currentTryCounter=").append(currentTryCounter)
                .append(", maxTryCounter=").append(maxTryCounter).append(", currentLockoutCounter=").append(currentLockoutCounter)
                .append(", maxLockoutTryCounter=").append(maxLockoutTryCounter).append(", lockedOutUntil="), lockedOutUntil, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The four counters come before lockedOutUntil, and a reader must follow this order.
        ActionLogger.writeValue(parcel, this.currentTryCounter);
        ActionLogger.writeValue(parcel, this.maxTryCounter);
        ActionLogger.writeValue(parcel, this.currentLockoutCounter);
        ActionLogger.writeValue(parcel, this.maxLockoutTryCounter);
        ActionLogger.writeValue(parcel, this.lockedOutUntil);
    }
}
