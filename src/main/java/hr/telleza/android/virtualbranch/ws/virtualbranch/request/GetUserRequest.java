/*
 * Builds a getUser message whose data carries only a refresh flag.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class GetUserRequest {

    public static final String TYPE = "getUser";

    private String type = TYPE;

    private GetUserRequestData data;

    public GetUserRequest(final boolean refresh) {
        this.data = new GetUserRequestData(refresh);
    }

    public GetUserRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class GetUserRequestData {
        /**
         * Primitive boolean, so the flag is always false or true and never null.
         */
        private boolean refresh;

        public GetUserRequestData(final boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return this.refresh;
        }
    }
}
