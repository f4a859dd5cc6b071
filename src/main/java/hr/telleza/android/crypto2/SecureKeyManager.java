/*
 * Derives short file names from a PIN and moves or deletes the token's key files under those names
 * through a TokenConfig store. derivePinKey feeds the PIN plus a suffix to PBKDF2 with a stored
 * salt to make an HMAC-SHA256 key, MACs the same text, and keeps up to eight accepted characters
 * of the MAC as the name. The fixed and volatile files each have a backup name derived a second
 * time from the already derived name with the backup suffix. storeKeys, backupKeys and
 * deleteBackups rename or delete these pairs in a set order. The constructor requires a non-null
 * store and installs a DefaultKeyProvider as the key source.
 */
package hr.telleza.android.crypto2;

import android.content.Context;
import android.util.Base64;

import app.secret.SecretFactory;
import app.secret.SecretString;
import codec.CipherMode;
import token.TokenConfig;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SecureKeyManager {
    /**
     * Base64 text of the PBKDF2 salt, decoded again on every derivation.
     */
    private static final SecretString saltEncoded = new SecretFactory().i().U().q0().y().P().u().H().S().r().p0().S()
            .i0().u0().i0().m().d0().a0().t0().n0().n0().k0().z().B().B().Z();

    /**
     * The suffixes are appended before derivation, so one PIN yields different names for its
     * fixed, volatile and backup files.
     */
    private static String fixedSuffix = "_fixed";
    private static String volatileSuffix = "_volatile";
    private static String backupSuffix = "_backup";
    protected Context context;
    private TokenConfig store = null;
    private CipherMode keySource = null;

    public SecureKeyManager(final TokenConfig store, final Context context) throws TokenException {
        // A null store is rejected with code 19 before any field is set; the context is stored
        // without a check.
        if (store == null) {
            throw new TokenException(19);
        }

        this.context = context;
        this.store = store;
        this.keySource = new DefaultKeyProvider();
    }

    public static String deriveFixedKey(String pin) throws TokenException {
        return derivePinKey(new StringBuilder(pin).append(fixedSuffix).toString());
    }

    public static String deriveVolatileKey(String pin) throws TokenException {
        return derivePinKey(new StringBuilder(pin).append(volatileSuffix).toString());
    }

    private static String deriveBackupKey(String pin) throws TokenException {
        return derivePinKey(new StringBuilder(pin).append(backupSuffix).toString());
    }

    private static String derivePinKey(String identifier) throws TokenException {
        char[] saltBytes = saltEncoded.toCharArray();
        String saltStr = new String(saltBytes);
        // The salt text is decoded with Base64.DEFAULT into the raw salt bytes.
        byte[] salt = Base64.decode(saltStr, Base64.DEFAULT);
        try {
            // Runs 1000 PBKDF2 iterations; the PBEKeySpec key length is given in bits, so 16 asks
            // for a 2-byte key.
            PBEKeySpec spec = new PBEKeySpec(identifier.toCharArray(),
                    salt,
                    1000,
                    16);
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey sk = skf.generateSecret(spec);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(sk);
            // The MAC input comes from a SecretString made from the identifier, read back through
            // IdentityCipher.
            byte[] messageBytes = SecretString.fromString(identifier).data.decrypt(IdentityCipher.getInstance(), null);
            byte[] hmac = mac.doFinal(messageBytes);
            // Keeps at most 8 accepted characters of the MAC, falling back to its Base64 form
            StringBuilder result = new StringBuilder(9);
            for (byte b : hmac) {
                // Each MAC byte is cast straight to a char, so a negative byte such as -1 becomes
                // 0xFFFF and is skipped; only bytes in the accepted ASCII ranges contribute.
                char c = (char) b;
                if (isAlphanumeric(c)) {
                    result.append(c);
                    if (result.length() >= 8) {
                        break;
                    }
                }
            }
            // The Base64 form is scanned only when no raw byte qualified, so a name can be shorter
            // than eight characters when only a few raw bytes qualified.
            if (result.length() == 0) {
                String hmacStr = Base64.encodeToString(hmac, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                for (char c : hmacStr.toCharArray()) {
                    if (isAlphanumeric(c)) {
                        result.append(c);
                        if (result.length() >= 8) {
                            break;
                        }
                    }
                }
            }
            return result.toString();
        } catch (Exception e) {
            // Any failure in salt handling, key derivation or MAC is reported as code -1.
            throw new TokenException(-1, e);
        }
    }

    public final TokenConfig getStore() {
        return store;
    }

    public final CipherMode getKeySource() throws TokenException {
        return keySource;
    }

    private static boolean isAlphanumeric(char c) {
        // The comparisons are strict, so the accepted characters are 'b' to 'y', 'B' to 'Y' and
        // '1' to '8'; 'a', 'z', '0' and '9' are rejected.
        return ((c > 'a') && (c < 'z')) || ((c > 'A') && (c < 'Z')) || ((c > '0') && (c < '9'));
    }

    public final boolean hasStoredKeys(final String pin) throws TokenException {
        // Deletes both derived files and returns true only if both deletions succeed; && skips the
        // volatile delete once the fixed delete returns false.
        return store.deleteFile(deriveFixedKey(pin), context) && store.deleteFile(deriveVolatileKey(pin), context);
    }

    public final boolean hasFixedKey(final String pin) throws TokenException {
        // True when the store can load the whole file under the derived fixed name.
        return store.isReadable(deriveFixedKey(pin), context);
    }

    public final boolean storeKeys(final String pin) throws TokenException {
        String fixedKey = deriveFixedKey(pin);
        boolean renameSuccess = false;

        try {
            // The backup name is derived from fixedKey, not from the PIN, so it is a second
            // derivation of fixedKey plus the backup suffix.
            renameSuccess = store.renameFile(fixedKey, deriveBackupKey(fixedKey), context);
        } catch (Exception ignored) {
        }

        if (!renameSuccess) {
            // Moves any file under the backup name back to the fixed name before reporting
            // failure.
            store.renameFile(deriveBackupKey(fixedKey), fixedKey, context);
            return false;
        } else {
            String volatileKey = deriveVolatileKey(pin);
            boolean volatileRename = false;

            try {
                volatileRename = store.renameFile(volatileKey, deriveBackupKey(volatileKey), context);
            } catch (Exception ignored) {
            }

            // If the volatile move fails, both backups are moved back, which undoes the fixed move
            // made just before.
            if (!volatileRename) {
                store.renameFile(deriveBackupKey(fixedKey), fixedKey, context);
                store.renameFile(deriveBackupKey(volatileKey), volatileKey, context);
                return false;
            } else {
                return true;
            }
        }
    }

    public final boolean backupKeys(final String pin) {
        try {
            String fixedKey = deriveFixedKey(pin);
            String volatileKey = deriveVolatileKey(pin);
            // Moves both backups back to their live names; the volatile restore runs only if the
            // fixed one succeeds.
            return store.renameFile(deriveBackupKey(fixedKey), fixedKey, context)
                    && store.renameFile(deriveBackupKey(volatileKey), volatileKey, context);
        } catch (Exception ignored) {
            return false;
        }
    }

    public final boolean deleteBackups(final String pin) {
        try {
            String fixedKey = deriveFixedKey(pin);
            String volatileKey = deriveVolatileKey(pin);
            // Deletes the fixed backup first; the volatile backup is deleted only if that
            // succeeds, and any exception gives false.
            return store.deleteFile(deriveBackupKey(fixedKey), context)
                    && store.deleteFile(deriveBackupKey(volatileKey), context);
        } catch (Exception ignored) {
            return false;
        }
    }
}
