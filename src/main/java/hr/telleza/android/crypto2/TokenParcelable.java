/*
 * Marker interface adding no members to Android's Parcelable.
 */
package hr.telleza.android.crypto2;

import android.os.Parcelable;

public interface TokenParcelable extends Parcelable {

}
