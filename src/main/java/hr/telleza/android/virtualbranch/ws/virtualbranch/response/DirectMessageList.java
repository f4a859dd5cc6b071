/*
 * Models a server reply listing direct messages, each with attachments and flags, alongside a
 * status code, a text message and a success flag. Jackson builds the object graph from JSON via
 * the setters, mapping snake_case keys through JsonProperty. Every class also implements
 * Parcelable, so the whole graph can go into a Parcel. The outer writeToParcel writes nested lists
 * with writeTypedList, which calls each element's writeToParcel, and the Parcel constructors
 * rebuild them through the matching CREATOR. Each class must read its fields in exactly the order
 * it writes them.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DirectMessageList implements Parcelable {

    /**
     * This is null when the reply has no data key; the parcel code writes a null list and restores
     * it as null.
     */
    private List<DirectMessage> data;
    private Integer code;
    private String message;
    private boolean success;

    public List<DirectMessage> getData() {
        return data;
    }

    public void setData(final List<DirectMessage> data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The incoming JSON key msg fills message.
     */
    @JsonProperty("msg")
    public void setMessage(final String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public DirectMessageList(final Parcel in) {
        // The order here mirrors writeToParcel: success byte, code, message, then the typed list.
        success = in.readByte() != 0;
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
        // createTypedArrayList reads the count written by writeTypedList, then rebuilds each
        // element with DirectMessage.CREATOR.
        data = in.createTypedArrayList(DirectMessage.CREATOR);
    }

    public static final Creator<DirectMessageList> CREATOR = new Creator<DirectMessageList>() {
        public DirectMessageList createFromParcel(Parcel in) {
            return new DirectMessageList(in);
        }

        public DirectMessageList[] newArray(int size) {
            return new DirectMessageList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeValue(code);
        dest.writeString(message);
        // writeTypedList writes the count, then each element through its own writeToParcel without
        // class names, so the reader must supply the matching CREATOR.
        dest.writeTypedList(data);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Jackson needs this no-argument constructor to create the object before applying the setters.
     */
    public DirectMessageList() {
    }

    /**
     * A single message entry. hasAttachment, seen and sentReceived are kept as strings with no
     * conversion, so callers interpret their values.
     */
    public static class DirectMessage implements Parcelable {

        private String id;
        private String title;
        private String folderId;
        private String hasAttachment;
        private String seen;
        private String conversationId;
        private String sentReceived;
        private List<DirectMessageAttachment> attachments;
        private List<DirectMessageFlag> flags;

        public String getId() {
            return id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public String getFolderId() {
            return folderId;
        }

        @JsonProperty("folder_id")
        public void setFolderId(final String folderId) {
            this.folderId = folderId;
        }

        public String getHasAttachment() {
            return hasAttachment;
        }

        /**
         * The JSON key has_attachment fills this field; the other snake_case keys are mapped the
         * same way on their setters.
         */
        @JsonProperty("has_attachment")
        public void setHasAttachment(final String hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        public String getSeen() {
            return seen;
        }

        public void setSeen(final String seen) {
            this.seen = seen;
        }

        public String getConversationId() {
            return conversationId;
        }

        @JsonProperty("conversation_id")
        public void setConversationId(final String conversationId) {
            this.conversationId = conversationId;
        }

        public String getSentReceived() {
            return sentReceived;
        }

        @JsonProperty("sent_received")
        public void setSentReceived(final String sentReceived) {
            this.sentReceived = sentReceived;
        }

        public List<DirectMessageAttachment> getAttachments() {
            return attachments;
        }

        public void setAttachments(final List<DirectMessageAttachment> attachments) {
            this.attachments = attachments;
        }

        public List<DirectMessageFlag> getFlags() {
            return flags;
        }

        public void setFlags(final List<DirectMessageFlag> flags) {
            this.flags = flags;
        }

        /**
         * folderId is read before title, matching the write order rather than the field
         * declaration order; changing only one side would put a title into folderId.
         */
        public DirectMessage(final Parcel in) {
            id = in.readString();
            folderId = in.readString();
            title = in.readString();
            hasAttachment = in.readString();
            seen = in.readString();
            conversationId = in.readString();
            sentReceived = in.readString();
            // Attachments must come before flags here because writeToParcel writes them in that
            // order.
            attachments = in.createTypedArrayList(DirectMessageAttachment.CREATOR);
            flags = in.createTypedArrayList(DirectMessageFlag.CREATOR);
        }

        /**
         * Android finds the creator by this exact public static field name; the outer class also
         * hands it directly to createTypedArrayList.
         */
        public static final Creator<DirectMessage> CREATOR = new DirectMessageCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(folderId);
            dest.writeString(title);
            dest.writeString(hasAttachment);
            dest.writeString(seen);
            dest.writeString(conversationId);
            dest.writeString(sentReceived);
            dest.writeTypedList(attachments);
            // The parameter named flags shadows the field, so this.flags is needed to write the
            // list rather than the int.
            dest.writeTypedList(this.flags);
        }

        public int describeContents() {
            return 0;
        }

        public DirectMessage() {
        }
    }

    /**
     * A flag record attached to a message, with four string fields filled from the flag,
     * message_id, flag_time and flag_account JSON keys.
     */
    public static class DirectMessageFlag implements Parcelable {

        private String flag;
        private String messageId;
        private String flagTime;
        private String flagAccount;

        public String getFlag() {
            return flag;
        }

        public void setFlag(final String flag) {
            this.flag = flag;
        }

        public String getMessageId() {
            return messageId;
        }

        @JsonProperty("message_id")
        public void setMessageId(final String messageId) {
            this.messageId = messageId;
        }

        public String getFlagTime() {
            return flagTime;
        }

        @JsonProperty("flag_time")
        public void setFlagTime(final String flagTime) {
            this.flagTime = flagTime;
        }

        public String getFlagAccount() {
            return flagAccount;
        }

        @JsonProperty("flag_account")
        public void setFlagAccount(final String flagAccount) {
            this.flagAccount = flagAccount;
        }

        public DirectMessageFlag(final Parcel in) {
            // messageId is read first, then flag, mirroring writeToParcel; because this differs
            // from the field declaration order, both methods must change together.
            messageId = in.readString();
            flag = in.readString();
            flagTime = in.readString();
            flagAccount = in.readString();
        }

        public static final Creator<DirectMessageFlag> CREATOR = new DirectMessageFlagCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(messageId);
            dest.writeString(flag);
            dest.writeString(flagTime);
            dest.writeString(flagAccount);
        }

        public int describeContents() {
            return 0;
        }

        public DirectMessageFlag() {
        }
    }

    /**
     * An attachment entry. size is a string, so no numeric parsing happens here and whatever the
     * JSON supplies is kept as text.
     */
    public static class DirectMessageAttachment implements Parcelable {

        private String id;
        private String messageId;
        private String name;
        private String contentType;
        private String size;
        private String path;

        public String getId() {
            return id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public String getMessageId() {
            return messageId;
        }

        @JsonProperty("message_id")
        public void setMessageId(final String messageId) {
            this.messageId = messageId;
        }

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getContentType() {
            return contentType;
        }

        @JsonProperty("content_type")
        public void setContentType(final String contentType) {
            this.contentType = contentType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(final String size) {
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public void setPath(final String path) {
            this.path = path;
        }

        public DirectMessageAttachment(final Parcel in) {
            // Six strings are read in declaration order, identical to the order writeToParcel
            // uses.
            id = in.readString();
            messageId = in.readString();
            name = in.readString();
            contentType = in.readString();
            size = in.readString();
            path = in.readString();
        }

        public static final Creator<DirectMessageAttachment> CREATOR = new DirectMessageAttachmentCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(messageId);
            dest.writeString(name);
            dest.writeString(contentType);
            dest.writeString(size);
            dest.writeString(path);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * This no-argument constructor lets Jackson instantiate the class before calling the
         * setters.
         */
        public DirectMessageAttachment() {
        }
    }
}
