/*
 * Builds a requestDirectMessageList message whose data holds a limit and an optional filter list
 * of field/value pairs. The constructor turns a non-null MessageLocation into a folder_id entry
 * and a non-null MessageStatus into a seen entry, each using the enum's getName value.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageLocation;
import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.MessageStatus;

import java.util.ArrayList;
import java.util.List;

public final class DirectMessageListRequest {

    public static final String TYPE = "requestDirectMessageList";

    private String type = TYPE;

    private DirectMessageListRequestData data;

    public DirectMessageListRequest(final MessageLocation messageLocation, final MessageStatus messageStatus, final int limit) {
        this.data = new DirectMessageListRequestData(messageLocation, messageStatus, limit);
    }

    public DirectMessageListRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    /**
     * One filter entry: a field name paired with its string value.
     */
    public static final class FieldValue {
        private String field;

        private String value;

        public FieldValue(final String field, final String value) {
            this.field = field;
            this.value = value;
        }

        public String getField() {
            return this.field;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static final class DirectMessageListRequestData {
        /**
         * Stays null when both location and status are null, so callers of getFilter must handle
         * null rather than an empty list.
         */
        private List<FieldValue> filter;

        /**
         * Passed through unchecked; zero or negative values are stored as given.
         */
        private int limit;

        public DirectMessageListRequestData(final MessageLocation messageLocation, final MessageStatus messageStatus,
                                            final int limit) {
            this.limit = limit;

            // Location is added first, so with both arguments present the list reads [folder_id,
            // seen].
            if (messageLocation != null) {
                if (this.filter == null) {
                    this.filter = new ArrayList<>(2);
                }

                this.filter.add(new FieldValue("folder_id", messageLocation.getName()));
            }

            if (messageStatus != null) {
                // Only allocated here when location was null; otherwise the list created above,
                // sized for two entries, receives this one.
                if (this.filter == null) {
                    this.filter = new ArrayList<>(1);
                }

                this.filter.add(new FieldValue("seen", messageStatus.getName()));
            }
        }

        public List<FieldValue> getFilter() {
            return this.filter;
        }

        public int getLimit() {
            return this.limit;
        }
    }
}
