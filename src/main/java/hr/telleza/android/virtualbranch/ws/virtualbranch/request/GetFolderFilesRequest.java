/*
 * Builds a getFolderFiles message whose data pairs a FolderFilesType with a folder path, both
 * stored as given.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import hr.telleza.android.virtualbranch.ws.virtualbranch.request.types.FolderFilesType;

public final class GetFolderFilesRequest {

    public static final String TYPE = "getFolderFiles";

    private String type = TYPE;

    private GetFolderFilesRequestData data;

    public GetFolderFilesRequest(final FolderFilesType folderFilesType, final String path) {
        this.data = new GetFolderFilesRequestData(folderFilesType, path);
    }

    public GetFolderFilesRequestData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public final static class GetFolderFilesRequestData {
        /**
         * Holds the FolderFilesType enum, not the outer fixed tag, even though both are read
         * through a method named getType.
         */
        private FolderFilesType type;

        private String path;

        /**
         * Neither argument is checked, so a null type or path is stored and returned unchanged.
         */
        public GetFolderFilesRequestData(final FolderFilesType type, final String path) {
            this.type = type;
            this.path = path;
        }

        public String getPath() {
            return this.path;
        }

        public FolderFilesType getType() {
            return this.type;
        }
    }
}
