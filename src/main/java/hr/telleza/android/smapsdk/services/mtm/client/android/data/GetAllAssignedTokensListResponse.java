package hr.telleza.android.smapsdk.services.mtm.client.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ActionLogger;

import hr.telleza.android.crypto2.TokenParcelable;
import hr.telleza.android.notificationsdk.payload.PayloadCreator;

import java.util.ArrayList;

public class GetAllAssignedTokensListResponse implements TokenParcelable {

    public ArrayList tokens;
    public String message;

    @Override
    public final Object clone() {
        // Deep copy: the list and each TokenList are new objects, so changing the copy leaves this
        // instance alone.
        GetAllAssignedTokensListResponse copy = new GetAllAssignedTokensListResponse();
        copy.message = this.message;
        // A null list stays null in the copy, and null entries are kept at their index rather than
        // dropped.
        if (this.tokens != null) {
            ArrayList l = new ArrayList(this.tokens.size());
            for (TokenList o : (ArrayList<TokenList>)this.tokens) {
                TokenList item = null;
                if (o != null) {
                    item = (TokenList)o.clone();
                }
                l.add(item);
            }
            copy.tokens = l;
        }
        return copy;
    }

    @Override
    public final String toString() {
        return "GetAllAssignedTokensListResponse";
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
    public GetAllAssignedTokensListResponse() {
    }

    /**
     * Flatten this object in to a Parcel
     * @param dst the Parcel
     * @param flags Additional flags about how the object should be written.
     *  May be 0, PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // The wire order is message, then count, then each token, and the Parcel constructor reads
        // in this order. Two tokens write message, 2, token0, token1. A null tokens list is
        // written as a count of zero.
        ActionLogger.writeValue(dst, message);
        ActionLogger.writeValue(dst, tokens == null ? 0 : tokens.size());
        if (tokens != null) {
            for (TokenList o : (ArrayList<TokenList>)tokens) {
                ActionLogger.writeValue(dst, o);
            }
        }
    }

    /**
     * Create a Creator for this Parcelable
     */
    public static final Parcelable.Creator<GetAllAssignedTokensListResponse> CREATOR =
            new PayloadCreator(7);
    /**
     * Construct an object from a Parcel.
     * This constructor is called from within CREATOR to construct the objects.
     * @param src the Parcel to construct an object from.
     */
    public GetAllAssignedTokensListResponse(Parcel src) {
        this.message = (String) ActionLogger.readValue(src);
        // The count is unboxed for the list capacity, so it must be a non-null Integer. A count of
        // zero gives an empty list, never null.
        Integer size = (Integer) ActionLogger.readValue(src);
        tokens = new ArrayList(size);
        while (size-- > 0) {
            this.tokens.add((TokenList) ActionLogger.readValue(src));
        }
    }

}
