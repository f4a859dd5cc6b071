/*
 * Describes a file entry that is bound from JSON through annotated setters and carried through an
 * Android Parcel. Its fields match VBFile's except that it adds a containerName and has no
 * configuration. It writes them in the same order as VBFile up to path, then containerName, tags
 * and notes, and the Parcel constructor must read them back in exactly that order. As in VBFile,
 * auth crosses a Parcel only as a present-or-absent flag.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;

import java.util.List;

public class VBFolderFile implements Parcelable {

    private String id;
    private String parentId;
    private String objectId;
    private String name;
    private String isLink;
    private String type;
    /**
     * Read only through the null test in isAuth; its JSON content is dropped when the object is
     * parceled.
     */
    private JsonNode auth;
    private String creationTime;
    private String lastModifiedTime;
    private String revision;
    private String contentType;
    private String hash;
    private String size;
    private String path;

    /**
     * Filled from the JSON key "container_name"; it is written after path and before the lists, a
     * position both Parcel methods share.
     */
    private String containerName;
    private List<String> tags;
    private List<String> notes;

    public VBFolderFile() {
    }

    /* Parcelable */

    public static final Parcelable.Creator<VBFolderFile> CREATOR = new Parcelable.Creator<VBFolderFile>() {
        public VBFolderFile createFromParcel(Parcel in) {
            return new VBFolderFile(in);
        }

        public VBFolderFile[] newArray(int size) {
            return new VBFolderFile[size];
        }
    };

    /**
     * Reads each value in the order writeToParcel wrote it, because a Parcel has no field names; a
     * mismatch would hand one field's string to the next field.
     */
    public VBFolderFile(final Parcel in) {
        id = in.readString();
        parentId = in.readString();
        objectId = in.readString();
        name = in.readString();
        isLink = in.readString();
        type = in.readString();
        // Any non-null marker restores a non-null node, so isAuth is true again; IntNode(1) means
        // nothing beyond being non-null.
        auth = (in.readString() != null) ? new IntNode(1) : null;
        creationTime = in.readString();
        lastModifiedTime = in.readString();
        revision = in.readString();
        contentType = in.readString();
        hash = in.readString();
        size = in.readString();
        path = in.readString();
        containerName = in.readString();
        // Null lists written by writeStringList come back null here, not empty, so callers still
        // need null checks on tags and notes.
        tags = in.createStringArrayList();
        notes = in.createStringArrayList();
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
        // Only presence is recorded: a present auth writes "AUTH" and an absent one writes null,
        // which readString later returns as null.
        dest.writeString((auth != null) ? "AUTH" : null);
        dest.writeString(creationTime);
        dest.writeString(lastModifiedTime);
        dest.writeString(revision);
        dest.writeString(contentType);
        dest.writeString(hash);
        dest.writeString(size);
        dest.writeString(path);
        dest.writeString(containerName);
        dest.writeStringList(tags);
        dest.writeStringList(notes);
    }

    public String getContainerName() {
        return containerName;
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
     * Reports presence alone, so even a JSON false or 0 bound to auth makes this return true.
     */
    public boolean isAuth() {
        return auth != null;
    }

    public void setAuth(final JsonNode auth) {
        this.auth = auth;
    }

    @JsonProperty("container_name")
    public void setContainerName(final String containerName) {
        this.containerName = containerName;
    }

    @JsonProperty("contenttype")
    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    /**
     * Annotated setters map snake_case or lower-case JSON keys such as "creation_time" onto the
     * camel-case fields; setters without an annotation use the default name Jackson derives from
     * the setter.
     */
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
