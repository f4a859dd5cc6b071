package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response model for a file configuration. Jackson fills it through the setters, and it travels
 * between Android components as a Parcelable. The field order in writeToParcel is the parcel
 * layout.
 */
public final class FileConfigurationData implements Parcelable {

    private String  id;

    private String  name;

    private String  description;

    private List<FileData>  files;

    private List<LinkData>  links;

    private OptionsData options;

    private String  createdBy;

    private String  creationTime;

    private String  lastModifiedBy;

    private String lastModifiedTime;

    private String isDeleted;

    private String deletedBy;

    private String deletionTime;

    public FileConfigurationData() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Parcel values carry no tags, so
     * adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field.
     */
    public FileConfigurationData(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        files = in.createTypedArrayList(FileData.CREATOR);
        links = in.createTypedArrayList(LinkData.CREATOR);
        // The class loader lets the nested OptionsData class be resolved. An options value written
        // as null reads back as null.
        options = in.readParcelable(OptionsData.class.getClassLoader());
        createdBy = in.readString();
        creationTime = in.readString();
        lastModifiedBy = in.readString();
        lastModifiedTime = in.readString();
        // isDeleted stays text as received; no boolean conversion happens here.
        isDeleted = in.readString();
        deletedBy = in.readString();
        deletionTime = in.readString();
    }

    /**
     * Get 'files' data objects.
     *
     * @return  List of {@link FileData} objects.
     */
    public List<FileData> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public List<LinkData> getLinks() {
        return links;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public String getDeletionTime() {
        return deletionTime;
    }

    public OptionsData getOptions() {
        return options;
    }

    /**
     * Set 'files' data objects.
     *
     * @param files List of {@link FileData} objects.
     */
    public void setFiles(List<FileData> files) {
        this.files = files;
    }

    /**
     * Set 'createdBy' value.
     *
     * @param createdBy Text value of created by field.
     */
    @JsonProperty("created_by")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Set 'creationTime' value.
     *
     * @param creationTime Text value of creationTime field.
     */
    @JsonProperty("creation_time")
    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Set 'deletedBy' value.
     *
     * @param deletedBy Text value of deletedBy field.
     */
    @JsonProperty("deleted_by")
    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    /**
     * Set 'deletionTime' value.
     *
     * @param deletionTime Text value of deletionTime field.
     */
    @JsonProperty("deleted_time")
    public void setDeletionTime(String deletionTime) {
        // Bound to the JSON key "deleted_time", not "deletion_time", so the field name and the
        // wire name differ.
        this.deletionTime = deletionTime;
    }

    /**
     * Set 'description' value.
     *
     * @param description Text value of description field.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set 'id' value.
     *
     * @param id Text value of id field.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set 'isDeleted' value.
     *
     * @param isDeleted Text value of isDeleted field.
     */
    @JsonProperty("is_deleted")
    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Set 'lastModifiedBy' value.
     *
     * @param lastModifiedBy Text value of lastModifiedBy field.
     */
    @JsonProperty("last_modified_by")
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Set 'lastModifiedTime' value.
     *
     * @param lastModifiedTime Text value of lastModifiedTime field.
     */
    @JsonProperty("last_modified_time")
    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * Set link data objects.
     * @param links List of {@link LinkData} objects.
     */
    public void setLinks(List<LinkData> links) {
        this.links = links;
    }

    /**
     * Set 'name' value.
     *
     * @param name Text value of 'name' field.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set 'options' object.
     *
     * @param options {@link OptionsData} object.
     */
    public void setOptions(OptionsData options) {
        this.options = options;
    }

    /**
     * FileConfigurationData class creator.
     */
    public static final Creator<FileConfigurationData> CREATOR = new Creator<FileConfigurationData>() {

        public FileConfigurationData createFromParcel(Parcel in) {
            return new FileConfigurationData(in);
        }

        public FileConfigurationData[] newArray(int size) {
            return new FileConfigurationData[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields hold file descriptors, so no special contents are reported. The same
        // holds for every nested class below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout. Keep it in step with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        // Each FileData and LinkData is written through its own writeToParcel, so their layouts
        // become part of this one.
        dest.writeTypedList(files);
        dest.writeTypedList(links);
        // flags are passed on so the nested object is written in the same context.
        dest.writeParcelable(options, flags);
        dest.writeString(createdBy);
        dest.writeString(creationTime);
        dest.writeString(lastModifiedBy);
        dest.writeString(lastModifiedTime);
        dest.writeString(isDeleted);
        dest.writeString(deletedBy);
        dest.writeString(deletionTime);
    }

    /**
     * OptionsData class.
     */
    public static final class OptionsData implements Parcelable {

        private String  authorization;

        private boolean online;

        public OptionsData() {
        }

        public OptionsData(Parcel in) {
            authorization = in.readString();
            // The flag travels as one byte; any non-zero byte reads as true.
            online = in.readByte() != 0;
        }

        /**
         * {@link OptionsData} object creator.
         */
        public static final Creator<OptionsData> CREATOR = new Creator<OptionsData>() {
            public OptionsData createFromParcel(Parcel in) {
                return new OptionsData(in);
            }

            public OptionsData[] newArray(int size) {
                return new OptionsData[size];
            }
        };

        public String getAuthorization() {
            return authorization;
        }

        public boolean isOnline() {
            return online;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authorization);
            // Written as 1 or 0 to match the read in the Parcel constructor.
            dest.writeByte((byte) (online ? 1 : 0));
        }
    }

    /**
     * Per-link settings: a url and a confirmation flag. In the parcel, the url string is followed
     * by one flag byte.
     */
    public static final class LinkDataConfig implements Parcelable {

        private String  url;

        private boolean confirmationRequired;

        public LinkDataConfig() {
        }

        public LinkDataConfig(Parcel in) {
            url = in.readString();
            confirmationRequired = in.readByte() != 0;
        }

        /**
         * {@link LinkDataConfig} creator.
         */
        public static final Creator<LinkDataConfig> CREATOR = new Creator<LinkDataConfig>() {
            public LinkDataConfig createFromParcel(Parcel in) {
                return new LinkDataConfig(in);
            }

            public LinkDataConfig[] newArray(int size) {
                return new LinkDataConfig[size];
            }
        };

        /**
         * Get 'url' object.
         *
         * @return {@link String} value of 'url' object.
         */
        public String getUrl() {
            return url;
        }

        /**
         * Get 'confirmationRequired' object value.
         *
         * @return {@link Boolean} value defining if confirm field is required.
         */
        public boolean isConfirmationRequired() {
            return confirmationRequired;
        }

        /**
         * Set 'confirmationRequired' object value.
         *
         * @param confirmationRequired {@link Boolean} value defining if confirm field is required.
         */
        @JsonProperty("required_confirm")
        public void setConfirmationRequired(boolean confirmationRequired) {
            // Bound to the JSON key "required_confirm", so the field name and the wire name
            // differ.
            this.confirmationRequired = confirmationRequired;
        }

        /**
         * Set 'url' object value.
         *
         * @param url String value of 'url' object.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeByte((byte) (confirmationRequired ? 1 : 0));
        }
    }

    /**
     * LinkData class.
     * Used for storing link data of a file configuration.
     */
    public static final class LinkData implements Parcelable {

        private String  name;

        private LinkDataConfig config;

        public LinkData() {
        }

        /**
         * name is read first, then config. A config written as null reads back as null.
         */
        public LinkData(Parcel in) {
            name = in.readString();
            config = in.readParcelable(LinkDataConfig.class.getClassLoader());
        }

        /**
         * LinkData class creator.
         */
        public static final Creator<LinkData> CREATOR = new Creator<LinkData>() {

            public LinkData createFromParcel(Parcel in) {
                return new LinkData(in);
            }

            public LinkData[] newArray(int size) {
                return new LinkData[size];
            }
        };

        public LinkDataConfig getConfig() {
            return config;
        }

        public String getName() {
            return name;
        }

        public void setConfig(LinkDataConfig config) {
            this.config = config;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(config, flags);
        }
    }

    /**
     * FileDataConfig class
     * Used for storing configuration of a single file.
     */
    public static final class FileDataConfig implements Parcelable {
        /**
         * Both flags are single bytes in the parcel. Swapping the read or write order of
         * uploadRequired and authRequired would not fail; it would silently exchange their values.
         */
        private boolean uploadRequired;

        private boolean authRequired;

        public FileDataConfig() {
        }

        public FileDataConfig(Parcel in) {
            uploadRequired = in.readByte() != 0;
            authRequired = in.readByte() != 0;
        }

        /**
         * {@link FileDataConfig} creator.
         */
        public static final Creator<FileDataConfig> CREATOR = new Creator<FileDataConfig>() {
            public FileDataConfig createFromParcel(Parcel in) {
                return new FileDataConfig(in);
            }

            public FileDataConfig[] newArray(int size) {
                return new FileDataConfig[size];
            }
        };

        /**
         * Get 'authRequired' property.
         *
         * @return  {@link Boolean} value representing if file is authorization required.
         */
        public boolean isAuthRequired() {
            return authRequired;
        }

        /**
         * Get 'uploadRequired' property.
         *
         * @return  {@link Boolean} value representing if file is upload required.
         */
        public boolean isUploadRequired() {
            return uploadRequired;
        }

        /**
         * Set 'authRequired' property.
         *
         * @param authRequired  {@link Boolean} value representing if file is auth required.
         */
        @JsonProperty("required_auth")
        public void setAuthRequired(boolean authRequired) {
            // Bound to the JSON key "required_auth".
            this.authRequired = authRequired;
        }


        /**
         * Set 'uploadRequired' property.
         *
         * @param uploadRequired  {@link Boolean} value representing if file is upload required.
         */
        @JsonProperty("required_upload")
        public void setUploadRequired(boolean uploadRequired) {
            // Bound to the JSON key "required_upload".
            this.uploadRequired = uploadRequired;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (uploadRequired ? 1 : 0));
            dest.writeByte((byte) (authRequired ? 1 : 0));
        }
    }

    /**
     * FileData class definition.
     */
    public final static class FileData implements Parcelable {

        /**
         * File name.
         */
        private String  name;

        /**
         * Configuration data object holding file configuration data.
         */
        private FileDataConfig  config;

        public FileData() {
        }

        /**
         * Must mirror writeToParcel: name first, then the nested config.
         */
        public FileData(Parcel in) {
            name = in.readString();
            config = in.readParcelable(FileDataConfig.class.getClassLoader());
        }

        /**
         * FileData class creator.
         */
        public static final Creator<FileData> CREATOR = new Creator<FileData>() {
            @Override
            public FileData createFromParcel(Parcel in) {
                return new FileData(in);
            }

            @Override
            public FileData[] newArray(int size) {
                return new FileData[size];
            }
        };

        public FileDataConfig getConfig() {
            return config;
        }

        public String getName() {
            return name;
        }

        public void setConfig(FileDataConfig config) {
            this.config = config;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(config, flags);
        }
    }
}
