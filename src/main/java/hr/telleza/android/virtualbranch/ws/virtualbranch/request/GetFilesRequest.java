/*
 * Builds a getFiles message whose data holds a limit and a filter list with exactly one entry,
 * which pairs the field name "type" with the given FilesFilterType.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FilesFilterType;

import java.util.Arrays;
import java.util.List;

public final class GetFilesRequest {
    public static final String TYPE = "getFiles";

    private String type = TYPE;

    private GetFilesRequestData data;

    public GetFilesRequest(final FilesFilterType filesFilterType, final int limit) {
        this.data = new GetFilesRequestData(filesFilterType, limit);
    }

    public GetFilesRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class GetFilesRequestData {
        private List<FilterData> filter;

        private int limit;

        public GetFilesRequestData(final FilesFilterType filesFilterType, final int limit) {
            this.limit = limit;

            // Arrays.asList returns a fixed-size list, so adding or removing filter entries later
            // throws UnsupportedOperationException, though set() still works. A null
            // filesFilterType still yields one entry, with a null value.
            this.filter = Arrays.asList(new FilterData("type", filesFilterType));
        }

        public List<FilterData> getFilter() {
            return this.filter;
        }

        public int getLimit() {
            return this.limit;
        }

        /**
         * Unlike the FieldValue pair in the direct-message list request, the value here keeps the
         * enum type rather than a string.
         */
        public static class FilterData {
            private String field;

            private FilesFilterType value;

            public FilterData(final String field, final FilesFilterType value) {
                this.field = field;
                this.value = value;
            }

            public String getField() {
                return this.field;
            }

            public FilesFilterType getValue() {
                return this.value;
            }
        }
    }
}
