/*
 * Stores token slot lists for an alias as two files: one protected by a PIN-based profile under
 * deriveFixedKey(alias), and one by a local-password profile under deriveVolatileKey(alias), both
 * profiles seeded from the store's key characters. Saving serialises each attribute list as a key
 * container after a version byte, then encrypts with the key source and, in the secured variants,
 * again with an AesCipher built from the extra key. Loading removes those layers in reverse and
 * merges both files into one SlotList. computeChecksum gives a 4-byte value from a password and
 * the store key.
 */
package hr.telleza.android.crypto2;

import android.content.Context;
import android.util.Base64;

import app.secret.AttributeIterator;
import app.secret.AttributeList;
import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;
import app.secret.SlotAttribute;
import app.secret.SlotList;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import codec.CipherMode;
import token.TokenConfig;
import token.TokenService;
import parceling.ActionLogger;

public final class TokenStorage extends SecureKeyManager implements TokenService {
  private static final SecretString saltEncoded
      = new SecretFactory().n().o0().Y().Q().k().m0().i0().p().Q().p0().l()
      .n0().n().b0().T().f0().R().d().h0().y().u().e0().B().B().Z();

  public TokenStorage(TokenConfig config, Context context) throws TokenException {
    super(config, context);
  }

  /**
   * Derives a key from the password with PBKDF2-HMAC-SHA1 at 1000 iterations over a salt decoded
   * from saltEncoded, then takes an HMAC-SHA256 of the store's key bytes with it.
   */
  public final int computeChecksum(SecretString password) throws TokenException {
    char[] bytesPrefix = saltEncoded.toCharArray();
    byte[] salt = Base64.decode(new String(bytesPrefix), 0);
    try {
      PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 16);
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      SecretKey key = keyFactory.generateSecret(keySpec);
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(key);
      byte[] encKey1 = SecretString.fromChars(getStore().getKeyChars()).data.decrypt(IdentityCipher.getInstance(), null);
      byte[] encKey = mac.doFinal(encKey1);

      // fold the MAC into four bytes
      byte[] buffer = new byte[4];
      ProtectedBytes.wipe(buffer);
      // The 32-byte MAC is XOR-folded: byte i goes into buffer[i % 4], so buffer[0] collects bytes
      // 0, 4, ..., 28 and each slot mixes eight bytes. The char cast sign-extends, but the
      // compound assignment keeps only the low eight bits.
      for (int i = 0; i < encKey.length; i++) {
        char bt = (char) encKey[i];
        buffer[i % 4] ^= bt;
      }

      return new ProtectedBytes(buffer).readInt();
    } catch (Exception ignore) {
      throw new TokenException(-1, ignore);
    }
  }

  @Override public final SlotList loadToken(String alias, SecretString password) throws TokenException {
    return loadTokenInternal(alias, password, false, null);
  }

  public final SlotList loadTokenSecured(String alias, SecretString password, ProtectedBytes additionalKey) throws TokenException {
    return loadTokenInternal(alias, password, true, additionalKey);
  }

  /**
   * The aes flag chooses whether an outer AesCipher layer is removed; additionalKey is only used
   * when aes is true.
   */
  private SlotList loadTokenInternal(String alias, SecretString password, boolean aes, ProtectedBytes additionalKey) throws TokenException {
    // A null password is rejected with code 16 before any file is read.
    if (password == null) {
      throw new TokenException(16);
    }
    try {
      String fileKey;

      AttributeList unprotectedAttributes = new AttributeList();
      List<AttributeList> protectedAttributes = new ArrayList<AttributeList>();

      char[] chars = getStore().getKeyChars();
      // The PIN-protected file is read first, so a failure there aborts the load before the second
      // file is touched.
      try (ProtectionProfileRegistry profileRegistry = ProtectionProfileRegistry.forPin(SecretString.fromChars(chars), password, SecretString.fromString(context.getPackageName()))) {
        fileKey = deriveFixedKey(alias);
        readTokenEntries(fileKey, unprotectedAttributes, protectedAttributes, profileRegistry, aes, additionalKey);
      }

      try (ProtectionProfileRegistry profileRegistry = ProtectionProfileRegistry.forLocalPassword(SecretString.fromChars(getStore().getKeyChars()))) {
        fileKey = deriveVolatileKey(alias);
        // Entries from the second file go into the same lists, with protected lists matched by
        // position to those filled from the first file.
        readTokenEntries(fileKey, unprotectedAttributes, protectedAttributes, profileRegistry, aes, additionalKey);
        return new SlotList(unprotectedAttributes, protectedAttributes.toArray(new AttributeList[0]));
      }
    } catch (Exception exception) {
      // Every exception, TokenException included, is rewrapped as code -1 with the cause.
      throw new TokenException(-1, exception);
    }
  }

  /**
   * Reads one stored file into the caller's lists, so two calls on the same lists accumulate both
   * files.
   */
  private void readTokenEntries(String fileKey, AttributeList unprotectedAttributes, List<AttributeList> protectedAttributes, ProtectionProfileRegistry registry, boolean aes, ProtectedBytes additionalKey) throws TokenException {
    byte[] data1 = getStore().loadBytes(fileKey, context);

    byte[] data2;
    if (aes) {
      // Layers come off in reverse of writeToken: the outer AES layer first, then the key-source
      // layer.
      CipherMode aesCipher = new AesCipher(additionalKey);
      data2 = aesCipher.decrypt(data1, null);
      data2 = getKeySource().decrypt(data2, null);
    } else {
      data2 = getKeySource().decrypt(data1, null);
    }

    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data2);
    KeyContainerReader keyContainerReader = new KeyContainerReader(byteArrayInputStream);

    // Skips the version byte that writeToken puts first.
    keyContainerReader.readByte();
    AttributeList rawProtectedAttributes = keyContainerReader.readKeyContainer(registry);
    AttributeIterator iterator = new AttributeIterator(rawProtectedAttributes);
    while (iterator.hasNext()) {
      SlotAttribute attribute = (SlotAttribute) iterator.next();
      unprotectedAttributes.put(attribute.name, attribute.value, attribute.encryptionType, false);
    }

    // Every further container, while bytes remain, fills the protected list at the next index,
    // adding a new list when none exists yet. Example: a version byte plus three containers gives
    // one unprotected set and protected lists 0 and 1.
    int index = 0;
    while (byteArrayInputStream.available() > 0) {
      if (index >= protectedAttributes.size()) {
        protectedAttributes.add(new AttributeList());
      }
      AttributeList pAttr = protectedAttributes.get(index++);
      rawProtectedAttributes = keyContainerReader.readKeyContainer(registry);
      iterator = new AttributeIterator(rawProtectedAttributes);
      while (iterator.hasNext()) {
        SlotAttribute attribute = (SlotAttribute) iterator.next();
        pAttr.put(attribute.name, attribute.value, attribute.encryptionType, false);
      }
    }
  }

  /**
   * Serialises content as version byte 1 followed by one key container per attribute list, each
   * protected through profileRegistry.
   */
  private void writeToken(String fileKey, SlotList content, ProtectionProfileRegistry profileRegistry, boolean aes, ProtectedBytes additionalKey) throws TokenException {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    KeyContainerWriter writer = new KeyContainerWriter(byteArrayOutputStream);
    writer.writeVersion((byte) 1);

    AttributeIterator iterator = new AttributeIterator(content);
    while (iterator.hasNext()) {
      writer.writeKeyContainer((AttributeList) iterator.next(), profileRegistry);
    }

    // Flushing makes sure any bytes still held by the writer reach the byte stream before
    // toByteArray reads it.
    writer.flush();
    if (aes) {
      CipherMode aesCipher = new AesCipher(additionalKey);
      // encrypt with the key source
      byte[] data = getKeySource().encrypt(byteArrayOutputStream.toByteArray(), null);
      // encrypt again with the AES key
      byte[] data1 = aesCipher.encrypt(data, null);
      // Only the doubly encrypted bytes are stored; both intermediate arrays are wiped afterwards.
      getStore().storeBytes(data1, fileKey, context);
      ActionLogger.wipeBytes(data);
      ActionLogger.wipeBytes(data1);
    } else {
      getStore().storeBytes(getKeySource().encrypt(byteArrayOutputStream.toByteArray(), null), fileKey, context);
    }

  }

  @Override public final void saveToken(String alias, SlotList content, SecretString password) throws TokenException {
    saveTokenInternal(alias, content, password, null, false);
  }

  public final void saveTokenSecured(String alias, SlotList content, SecretString password, ProtectedBytes additionalKey) throws TokenException {
    saveTokenInternal(alias, content, password, additionalKey, true);
  }

  /**
   * With a null password only the locally protected file is written; otherwise the PIN file is
   * written first, then the local one.
   */
  private void saveTokenInternal(String alias, SlotList content, SecretString password, ProtectedBytes additionalKey, boolean aes) throws TokenException {
    if (password != null) {
      char[] chars = getStore().getKeyChars();
      try (ProtectionProfileRegistry profileRegistry = ProtectionProfileRegistry.forPin(SecretString.fromChars(chars), password, SecretString.fromString(context.getPackageName()))) {
        final String fileKey = deriveFixedKey(alias);
        writeToken(fileKey, content, profileRegistry, aes, additionalKey);
      }
    }

    try (ProtectionProfileRegistry profileRegistry = ProtectionProfileRegistry.forLocalPassword(SecretString.fromChars(getStore().getKeyChars()))) {
      final String fileKey = deriveVolatileKey(alias);
      writeToken(fileKey, content, profileRegistry, aes, additionalKey);
    }
  }

  /** A token is stored under the name when its PIN-protected file can be read. */
  @Override public final boolean exists(String alias) throws TokenException {
    return hasFixedKey(alias);
  }

  /** Deletes both files of the token; true when both were deleted. */
  @Override public final boolean remove(String alias) throws TokenException {
    return hasStoredKeys(alias);
  }

  /** Both files of the token, the PIN-protected one and the locally protected one, can be read. */
  @Override public final boolean isValid(String alias) throws TokenException {
    // The && skips the second check when the PIN file is absent.
    return hasFixedKey(alias) && getStore().isReadable(deriveVolatileKey(alias), context);
  }

  public static String getVersion() {
    return "11.0.0";
  }

}
