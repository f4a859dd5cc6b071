package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;
import hr.telleza.android.notificationsdk.payload.PayloadCreator;

/**
 * One assigned token. Its five fields travel as a fixed sequence in writeToParcel and in the
 * Parcel constructor.
 */
public class TokenList implements TokenParcelable {

    /**
     * Token identifier
     */
    public Integer tokenId;
    public Integer tokenType;
    public Integer tokenStatus;
    public String tokenName;
    public String tokenSerial;

    @Override
    public final Object clone() {
        // A field copy is enough because Integer and String are immutable, so sharing them cannot
        // leak changes between copies.
        TokenList copy = new TokenList();
        copy.tokenId = this.tokenId;
        copy.tokenType = this.tokenType;
        copy.tokenStatus = this.tokenStatus;
        copy.tokenName = this.tokenName;
        copy.tokenSerial = this.tokenSerial;
        return copy;
    }

    @Override
    public final String toString() {
        return "TokenList";
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     *  public no-arg constructor
     */
    public TokenList() {
    }


    /**
     * Flatten this object in to a Parcel
     * @param dst the Parcel
     * @param flags Additional flags about how the object should be written.
     *  May be 0, PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // The order tokenId, tokenType, tokenStatus, tokenName, tokenSerial must match the Parcel
        // constructor. Reordering or inserting a field shifts every later read.
        ActionLogger.writeValue(dst, tokenId);
        ActionLogger.writeValue(dst, tokenType);
        ActionLogger.writeValue(dst, tokenStatus);
        ActionLogger.writeValue(dst, tokenName);
        ActionLogger.writeValue(dst, tokenSerial);
    }

    /**
     * Create a Creator for this Parcelable
     */
    public static final Parcelable.Creator<TokenList> CREATOR =
            new PayloadCreator(12);
    /**
     * Construct an object from a Parcel.
     * This constructor is called from within CREATOR to construct the objects.
     * @param src the Parcel to construct an object from.
     */
    public TokenList(Parcel src) {
        // The casts assume the writer's order. A mismatch throws ClassCastException or puts a
        // value in the wrong field.
        this.tokenId = (Integer) ActionLogger.readValue(src);
        this.tokenType = (Integer) ActionLogger.readValue(src);
        this.tokenStatus = (Integer) ActionLogger.readValue(src);
        this.tokenName = (String) ActionLogger.readValue(src);
        this.tokenSerial = (String) ActionLogger.readValue(src);
    }

}
