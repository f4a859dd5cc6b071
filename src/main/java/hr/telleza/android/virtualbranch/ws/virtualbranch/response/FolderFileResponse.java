/*
 * Pairs an untyped Jackson JSON tree with a FolderFilesType value, so the payload stays unparsed
 * and any mapping to concrete types happens wherever the pair is read.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import com.fasterxml.jackson.databind.JsonNode;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FolderFilesType;

public class FolderFileResponse {

    private JsonNode  data;

    private FolderFilesType type;

    public FolderFileResponse() {
    }

    public JsonNode getData() {
        return data;
    }

    public FolderFilesType getType() {
        return type;
    }

    public void setData(JsonNode data) {
        this.data = data;
    }

    public void setType(FolderFilesType type) {
        this.type = type;
    }
}
