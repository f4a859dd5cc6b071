/*
 * Builds a requestDirectMessageNew message whose data carries a group, title and message text, all
 * stored as given.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import com.fasterxml.jackson.annotation.JsonInclude;

public final class DirectMessageNewRequest {
    public static final String TYPE = "requestDirectMessageNew";

    private String type = TYPE;

    private DirectMessageNewRequestData data;

    /**
     * The first argument, named from, ends up in the payload's group field.
     */
    public DirectMessageNewRequest(final String from, final String title, final String message) {
        this.data = new DirectMessageNewRequestData(from, title, message);
    }

    public DirectMessageNewRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Jackson omits any of group, title or message that is null when it writes this payload.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class DirectMessageNewRequestData {
        private String group;

        private String title;

        private String message;

        /**
         * No argument is validated; empty strings are kept and sent, unlike nulls.
         */
        public DirectMessageNewRequestData(final String group, final String title, final String message) {
            this.group = group;
            this.title = title;
            this.message = message;
        }

        public String getGroup() {
            return this.group;
        }

        public String getMessage() {
            return this.message;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
