/*
 * Plain holder for one message: three strings for its channel, type and list, plus a data payload
 * kept as a JSON tree that callers read themselves.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import com.fasterxml.jackson.databind.JsonNode;

public class Response {

    private String channel;
    private String type;
    private String list;
    /**
     * A generic JsonNode rather than a typed object, so a payload of any shape can be stored and
     * read later.
     */
    private JsonNode data;

    public Response() {
    }

    public String getChannel() {
        return channel;
    }

    public JsonNode getData() {
        return data;
    }

    public String getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setData(final JsonNode data) {
        this.data = data;
    }

    public void setList(final String list) {
        this.list = list;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
