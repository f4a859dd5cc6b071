package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plan of the getPlanList answer: the channel (CHAT or VIDEOCHAT) and list (chat, audiochat,
 * videochat) a login is asked for, and the destination a text chat is routed to.
 */
public class Plan implements Parcelable {

    private String id;
    private String channel;
    private String list;
    private String to;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public String getList() {
        return list;
    }

    public void setList(final String list) {
        this.list = list;
    }

    public String getTo() {
        return to;
    }

    public void setTo(final String to) {
        this.to = to;
    }

    /**
     * Reads in the order writeToParcel writes: id, channel, list, to.
     */
    public Plan(final Parcel in) {
        id = in.readString();
        channel = in.readString();
        list = in.readString();
        to = in.readString();
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(channel);
        dest.writeString(list);
        dest.writeString(to);
    }

    public int describeContents() {
        return 0;
    }

    public Plan() {
    }
}
