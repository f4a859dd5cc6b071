package storage;

import android.content.Context;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.HashSet;
import java.util.Set;

/**
 * Named byte blobs in a private preferences file; entries holds the names stored.
 */
public final class BlobStoreImpl extends PreferenceStore implements BlobStore {
    public final Set<String> entries;

    public BlobStoreImpl(Context context, String name) {
        super(context, name);
        entries = new HashSet<>(preferences.getAll().keySet());
    }

    /** Fails with -1 when nothing is stored under name. */
    public byte[] load(String name) throws TokenException {
        byte[] value = readBytes(name);
        if (value == null) {
            throw new TokenException(-1);
        }
        return value;
    }

    public void store(String name, byte[] value) {
        writeBytes(name, value);
        entries.add(name);
    }

    @Override
    public boolean remove(String name) {
        entries.remove(name);
        return super.remove(name);
    }
}
