/*
 * Builds a requestDirectMessageGroup message whose data is an instance of a nested class with no
 * fields, created eagerly so getData never returns null.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import com.fasterxml.jackson.annotation.JsonInclude;

public final class DirectMessageGroupRequest {

    public static final String TYPE = "requestDirectMessageGroup";

    private String type = TYPE;

    private DirectMessageGroupRequestData data = new DirectMessageGroupRequestData();

    public DirectMessageGroupRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The class declares no properties, so this annotation has no fields to filter.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public final static class DirectMessageGroupRequestData {
        public DirectMessageGroupRequestData() {
            // Intentional no-op.
        }
    }
}
