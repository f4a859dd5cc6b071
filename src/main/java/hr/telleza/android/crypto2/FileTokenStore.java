/*
 * Keeps token data as whole byte arrays in the app's private files directory and holds the key
 * given at construction as a SecretString. Every file operation goes through the Context passed on
 * each call. Store, load and delete wrap any failure as TokenException with code -1, while
 * renameFile and isReadable turn failures into false. isReadable works by trying a full loadBytes,
 * so renameFile also reads the whole source before moving it.
 */
package hr.telleza.android.crypto2;

import android.content.Context;

import app.secret.SecretString;
import token.TokenConfig;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class FileTokenStore implements TokenConfig {
    private SecretString key;

    public FileTokenStore(final char[] key) throws TokenException {
        this.key = SecretString.fromChars(key);
    }

    @Override
    public final void storeBytes(final byte[] contents, final String fileName, final Context context)
            throws TokenException {
        OutputStream contentsStream = null;
        BufferedOutputStream bufferedContentsStream;
        try {
            // Mode 0 is Context.MODE_PRIVATE, so an existing file is truncated and replaced rather
            // than appended to.
            contentsStream = new BufferedOutputStream(context.openFileOutput(fileName, 0));
            bufferedContentsStream = (BufferedOutputStream) contentsStream;
            bufferedContentsStream.write(contents, 0, contents.length);
            bufferedContentsStream.flush();
            bufferedContentsStream.close();
        } catch (Exception e) {
            throw new TokenException(-1, e);
        } finally {
            // Closes again in case write or flush threw before the close inside the try; an
            // IOException here is swallowed so the TokenException from the catch is what
            // propagates.
            if (contentsStream != null) {
                try {
                    bufferedContentsStream = (BufferedOutputStream) contentsStream;
                    bufferedContentsStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final boolean renameFile(final String sourceName, final String targetName, final Context context) {
        // A source that cannot be loaded in full counts as absent, and false is returned without
        // touching the target.
        if (isReadable(sourceName, context)) {
            try {
                final File sourceFile = context.getFileStreamPath(sourceName);
                // The target is resolved in the source's directory, so both arguments are plain
                // file names inside the app's files directory.
                final File targetFile = new File(sourceFile.getParent(), targetName);
                // An existing target is deleted first so that the move can take its name.
                if (targetFile.exists()) {
                    context.deleteFile(targetName);
                }
                sourceFile.renameTo(targetFile);
                // True reports only that no exception occurred; the boolean returned by renameTo
                // is not consulted.
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public final byte[] loadBytes(final String fileName, final Context context) throws TokenException {
        BufferedInputStream contentsStream = null;
        try {
            contentsStream = new BufferedInputStream(context.openFileInput(fileName));
            // The array length comes from available() on the freshly opened file stream, and an
            // empty file gives a zero-length array.
            int size = contentsStream.available();
            byte[] fileContentsBytes = new byte[size];
            contentsStream.read(fileContentsBytes, 0, size);
            return fileContentsBytes;
        } catch (Exception e) {
            throw new TokenException(-1, e);
        } finally {
            if (contentsStream != null) {
                try {
                    contentsStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final char[] getKeyChars() throws TokenException {
        // Produces a char array from the SecretString built from the constructor's key.
        return key.toCharArray();
    }

    @Override
    public final boolean deleteFile(final String fileName, final Context context) throws TokenException {
        try {
            // Context.deleteFile returns false, not an exception, when no file of that name
            // exists.
            return context.deleteFile(fileName);
        } catch (Exception e) {
            throw new TokenException(-1, e);
        }
    }

    @Override
    public final boolean isReadable(final String fileName, final Context context) {
        try {
            // The contents are discarded; any failure, such as a missing file, maps to false.
            loadBytes(fileName, context);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }
}
