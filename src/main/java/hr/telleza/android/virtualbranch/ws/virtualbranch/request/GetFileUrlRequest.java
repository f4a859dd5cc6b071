/*
 * Builds a getFileUrl message whose data identifies a file by id, path and name together with a
 * FileUrlType, all four stored as given without checks.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FileUrlType;

public final class GetFileUrlRequest {
    public static final String TYPE = "getFileUrl";

    private String type = TYPE;

    /**
     * Created once in the constructor; every call to getData returns this same instance.
     */
    private GetFileUrlRequestData data;

    public GetFileUrlRequest(final String id,
                             final String path,
                             final String name,
                             final FileUrlType fileUrlType) {
        this.data = new GetFileUrlRequestData(id, path, name, fileUrlType);
    }

    public GetFileUrlRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public static final class GetFileUrlRequestData {
        private String id;

        private String path;

        private String name;

        /**
         * Holds the FileUrlType enum, not the outer class's fixed tag string, so getType here and
         * getType on the outer class return different things.
         */
        private FileUrlType type;

        public GetFileUrlRequestData(final String id,
                                     final String path,
                                     final String name,
                                     final FileUrlType type) {
            // Null or empty values are kept; nothing here requires any of id, path or name.
            this.id = id;
            this.path = path;
            this.name = name;
            this.type = type;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getPath() {
            return this.path;
        }

        public FileUrlType getType() {
            return this.type;
        }
    }
}
