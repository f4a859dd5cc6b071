/*
 * Holds the data of a scripter event from the server and can be passed between Android components
 * as a Parcel. writeToParcel and the Parcel constructor mirror each other field for field.
 */
package hr.telleza.android.virtualbranch.ws.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scripter event data received from the VB server.
 */
public class ScripterData implements Parcelable{

	private String id;
	private String publicLink;
	private String scripter;
	private String template;
	private String event;

	public String getEvent() {
		return event;
	}

	public String getId(){
		return id;
	}

	public String getPublicLink(){
		return publicLink;
	}

	public String getScripter(){
		return scripter;
	}

	public String getTemplate(){
		return template;
	}

	public void setEvent(String event){
		this.event = event;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPublicLink(String publicLink) {
		this.publicLink = publicLink;
	}

	public void setScripter(String scripter) {
		this.scripter = scripter;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Reads in the order that writeToParcel writes: id, publicLink, scripter, template, event.
	 * Both methods must change together.
	 */
	public ScripterData(Parcel in) {
		this.id = in.readString();
		this.publicLink = in.readString();
		this.scripter = in.readString();
		this.template= in.readString();
		this.event= in.readString();
	}

	/**
	 * Builds an empty instance to be filled through the setters.
	 */
	public ScripterData() {

	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate arrays
	 * of them.
	 */
	public static final Creator<ScripterData> CREATOR = new Creator<ScripterData>() {
		public ScripterData createFromParcel(Parcel in) {
			return new ScripterData(in);
		}

		public ScripterData[] newArray(int size) {
			return new ScripterData[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(this.id);
		dest.writeString(this.publicLink);
		dest.writeString(this.scripter);
		dest.writeString(this.template);
		dest.writeString(this.event);
	}
}
