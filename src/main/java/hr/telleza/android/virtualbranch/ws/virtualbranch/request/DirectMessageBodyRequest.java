/*
 * Builds a message carrying the fixed type tag requestDirectMessageBody and a data object that
 * wraps a single id, both read back through getters.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class DirectMessageBodyRequest {
    public static final String TYPE = "requestDirectMessageBody";

    private String type = TYPE;

    private DirectMessageBodyRequestData data;

    /**
     * The id is stored as given; null is not checked and comes back unchanged from
     * getData().getId().
     */
    public DirectMessageBodyRequest(final String id) {
        this.data = new DirectMessageBodyRequestData(id);
    }

    public DirectMessageBodyRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public static final class DirectMessageBodyRequestData {
        private String id;

        public DirectMessageBodyRequestData(final String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }
}
