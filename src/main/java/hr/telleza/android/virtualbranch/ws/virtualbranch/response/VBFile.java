/*
 * Describes one file entry that is bound from JSON and can travel through an Android Parcel.
 * Jackson fills it through the setters, with @JsonProperty mapping keys such as "parent_id" or
 * "conf" to fields, and the Parcel constructor and writeToParcel copy the fields in one fixed
 * order that both must keep. Size and times stay plain strings, so no parsing happens here. The
 * auth value does not survive parceling as data; only whether it was present is carried across.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;

import java.util.List;

public final class VBFile implements Parcelable {

    private FileConfigurationData configuration;
    private String contentType;
    private String creationTime;
    private String id;
    private String isLink;
    private String lastModifiedTime;
    private String objectId;
    private String parentId;
    /**
     * Only its presence matters to this class: isAuth tests it for null, and parceling keeps
     * nothing but that yes or no.
     */
    private JsonNode auth;
    private String hash;
    private String path;
    private String name;
    private String revision;
    private String size;
    private List<String> notes;
    private List<String> tags;
    private String type;

    public VBFile() {
    }

    /* Parcelable */

    public static final Parcelable.Creator<VBFile> CREATOR = new Parcelable.Creator<VBFile>() {
        public VBFile createFromParcel(Parcel in) {
            return new VBFile(in);
        }

        public VBFile[] newArray(int size) {
            return new VBFile[size];
        }
    };

    /**
     * The reads here must match writeToParcel exactly, since Parcel values are read by position;
     * inserting or moving a read without the matching write shifts every later field.
     */
    public VBFile(final Parcel in) {
        id = in.readString();
        parentId = in.readString();
        objectId = in.readString();
        name = in.readString();
        isLink = in.readString();
        type = in.readString();
        auth = (in.readString() != null) ? new IntNode(1) : null;
        creationTime = in.readString();
        lastModifiedTime = in.readString();
        revision = in.readString();
        contentType = in.readString();
        hash = in.readString();
        size = in.readString();
        path = in.readString();
        // createStringArrayList pairs with writeStringList and returns null when null was written,
        // so tags and notes may still be null after the round trip.
        tags = in.createStringArrayList();
        notes = in.createStringArrayList();
        // The configuration comes last to match the final writeParcelable call, and it is rebuilt
        // with its own class's loader.
        configuration = in.readParcelable(FileConfigurationData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(isLink);
        dest.writeString(type);
        // Writes "AUTH" when any auth node exists and null otherwise, so an auth that was a JSON
        // false still reads back as present.
        dest.writeString((auth != null) ? "AUTH" : null);
        dest.writeString(creationTime);
        dest.writeString(lastModifiedTime);
        dest.writeString(revision);
        dest.writeString(contentType);
        dest.writeString(hash);
        dest.writeString(size);
        dest.writeString(path);
        dest.writeStringList(tags);
        dest.writeStringList(notes);
        dest.writeParcelable(configuration, flags);
    }

    public FileConfigurationData getConfiguration() {
        return configuration;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getIsLink() {
        return isLink;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getName() {
        return name;
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public String getRevision() {
        return revision;
    }

    public String getSize() {
        return size;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    /**
     * True whenever setAuth got a non-null node or the object came from a Parcel carrying the
     * marker; the node's value is never inspected.
     */
    public boolean isAuth() {
        return auth != null;
    }

    public void setAuth(final JsonNode auth) {
        this.auth = auth;
    }

    /**
     * The JSON key "conf" fills configuration.
     */
    @JsonProperty("conf")
    public void setConfiguration(final FileConfigurationData configuration) {
        this.configuration = configuration;
    }

    @JsonProperty("contenttype")
    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("creation_time")
    public void setCreationTime(final String creationTime) {
        this.creationTime = creationTime;
    }

    public void setHash(final String hash) {
        this.hash = hash;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @JsonProperty("islink")
    public void setIsLink(final String isLink) {
        this.isLink = isLink;
    }

    @JsonProperty("last_modified_time")
    public void setLastModifiedTime(final String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNotes(final List<String> notes) {
        this.notes = notes;
    }

    @JsonProperty("object_id")
    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("parent_id")
    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setRevision(final String revision) {
        this.revision = revision;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
