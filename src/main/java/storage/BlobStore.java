package storage;

/**
 * A store of named byte blobs, such as the key vault's wrapped keys (BlobStoreImpl).
 */
public interface BlobStore {
}
