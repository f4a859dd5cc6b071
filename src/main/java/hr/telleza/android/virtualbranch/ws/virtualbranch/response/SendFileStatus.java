/*
 * Carries two link strings, one for the agent and one for the client, and makes them Parcelable so
 * the object can be passed through an Android Parcel. The Parcel constructor and writeToParcel
 * must handle the fields in the same order, agentLink first.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SendFileStatus implements Parcelable {

    private String agentLink;
    private String clientLink;

    public SendFileStatus() {
    }

    /* Parcelable */

    public static final Parcelable.Creator<SendFileStatus> CREATOR = new Parcelable.Creator<SendFileStatus>() {
        public SendFileStatus createFromParcel(Parcel in) {
            return new SendFileStatus(in);
        }

        public SendFileStatus[] newArray(int size) {
            return new SendFileStatus[size];
        }
    };

    /**
     * Reads agentLink and then clientLink, mirroring writeToParcel; either may come back null if
     * it was null when written.
     */
    public SendFileStatus(final Parcel in) {
        agentLink = in.readString();
        clientLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAgentLink() {
        return agentLink;
    }

    public String getClientLink() {
        return clientLink;
    }

    public void setAgentLink(final String agentLink) {
        this.agentLink = agentLink;
    }

    public void setClientLink(final String clientLink) {
        this.clientLink = clientLink;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(agentLink);
        dest.writeString(clientLink);
    }
}
