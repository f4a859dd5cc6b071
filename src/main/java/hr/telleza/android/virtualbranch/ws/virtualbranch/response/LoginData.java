/*
 * Holds login credentials and a list of server addresses, built from JSON by the nested custom
 * Jackson deserializer and passed between Android components as a Parcelable. The deserializer
 * reads only the "_id", "pw", "wsServers" and "domain" keys and rewrites each server address from
 * a ws or wss scheme to http or https. getWsServerUrl then turns the first address into a
 * java.net.URL. The plain URL class has no handler for ws schemes, so the rewrite is what makes
 * that conversion succeed. displayName, channel and list are filled only through their setters or
 * from a parcel.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Jackson calls the nested deserializer instead of bean mapping, so the setters are not used while
 * reading JSON and any other key is ignored.
 */
@JsonDeserialize(using = LoginData.GetFSLoginResponseDataDeserializer.class)
public class LoginData implements Parcelable {

    private String userId;

    private String password;

    private List<String> wsServers;

    private String domain;

    private String channel;

    private String list;

    private String displayName;

    /**
     * Leaves displayName, channel and list null.
     */
    public LoginData(String userId, String password, List<String> wsServers, String domain) {
        this.userId = userId;
        this.password = password;
        this.wsServers = wsServers;
        this.domain = domain;
    }

    /**
     * Read order matches writeToParcel: displayName, userId, password, wsServers, channel, list,
     * domain.
     */
    public LoginData(Parcel in) {
        displayName = in.readString();
        userId = in.readString();
        password = in.readString();
        wsServers = in.createStringArrayList();
        channel = in.readString();
        list = in.readString();
        domain = in.readString();
    }

    public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };

    public String getChannel() {
        return channel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDomain() {
        return domain;
    }

    public String getList() {
        return list;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public URL getWsServerUrl() {
        URL url = null;
        try {
            // Checking for an empty list first keeps get(0) from throwing
            // IndexOutOfBoundsException.
            if (!wsServers.isEmpty()) {
                url = new URL(wsServers.get(0));
            }
        }
        catch (MalformedURLException e) {
            // a malformed address yields no URL
        }
        return url;
    }

    public List<String> getWsServers() {
        return wsServers;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWsServers(List<String> wsServers) {
        this.wsServers = wsServers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(userId);
        dest.writeString(password);
        // Fields must be written in the same order the Parcel constructor reads them. Inserting or
        // reordering a field on only one side shifts every later value.
        dest.writeStringList(wsServers);
        dest.writeString(channel);
        dest.writeString(list);
        dest.writeString(domain);
    }

    public static class GetFSLoginResponseDataDeserializer extends StdDeserializer<LoginData> {

        public GetFSLoginResponseDataDeserializer() {
            this(null);
        }

        public GetFSLoginResponseDataDeserializer(Class<?> vc) {
            super(vc);
        }

        @Override
        public LoginData deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            // Reads the whole JSON object into a tree so that keys can be looked up by name.
            final JsonNode dataListNode  = jp.getCodec().readTree(jp);

            // "_id", "pw" and "domain" must be present, because JsonNode.get returns null for a
            // missing key and asText would then throw.
            final String              userId    = dataListNode.get("_id").asText();
            final String              password  = dataListNode.get("pw").asText();
            final JsonNode            serverList= dataListNode.get("wsServers");
            final List<String>  wsServerList = new ArrayList<>();
            // A "wsServers" value that is not an array yields an empty list, and getWsServerUrl
            // then returns null.
            if (serverList.isArray()) {
                for (final JsonNode node : serverList) {
                    final String url = node.asText()
                            .replace("wss:", "https:")
                            .replace("ws:", "http:");
                    wsServerList.add(url);
                }
            }
            final String        domain    = dataListNode.get("domain").asText();
            // displayName, channel and list stay null on an object built from JSON.
            return new LoginData(userId, password, wsServerList, domain);
        }
    }
}
