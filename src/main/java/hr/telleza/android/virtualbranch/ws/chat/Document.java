/*
 * Describes a file shared in chat that is filled from JSON or passed between Android components as
 * a Parcel. In JSON input, object_id and conf fill objectId and configuration.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import hr.telleza.android.virtualbranch.ws.virtualbranch.response.FileConfigurationData;

/**
 * Document we either receive from the VB server, or send to the server.
 */
public class Document implements Parcelable {
	private String id;
	private String objectId;
	private String name;
	private String path;
	private FileConfigurationData configuration;

	public String getId() {
		return id;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public FileConfigurationData getConfiguration() {
		return configuration;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("object_id")
	public void setObjectId(String id) {
		this.objectId = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@JsonProperty("conf")
	public void setConfiguration(FileConfigurationData configuration) {
		this.configuration = configuration;
	}

	/**
	 * Fields must be read in the same order that writeToParcel writes them: id, objectId, name,
	 * path, configuration. Changing the order on one side only shifts every later value.
	 */
	public Document(Parcel in) {
		this.id = in.readString();
		this.objectId = in.readString();
		this.name = in.readString();
		this.path = in.readString();
		this.configuration = in.readParcelable(FileConfigurationData.class.getClassLoader());
	}

	public Document() {

	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Android looks up this static CREATOR to rebuild documents from a Parcel and to make typed
	 * arrays.
	 */
	public static final Creator<Document> CREATOR = new Creator<Document>() {
		public Document createFromParcel(Parcel in) {
			return new Document(in);
		}

		public Document[] newArray(int size) {
			return new Document[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.id);
		dest.writeString(this.objectId);
		dest.writeString(this.name);
		dest.writeString(this.path);
		// writeParcelable stores the nested object's class name, which the reader resolves through
		// the FileConfigurationData class loader.
		dest.writeParcelable(this.configuration, flags);
	}
}
