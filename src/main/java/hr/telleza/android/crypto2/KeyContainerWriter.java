/*
 * Serializes an AttributeList into the encrypted layout that KeyContainerReader parses. Each
 * selected attribute becomes a name record, a usage byte and a value record, written first into a
 * private in-memory writer. The finished body is then prefixed with one encrypted header holding
 * its length. Every header is the length processor's encryption of random padding (block size
 * minus four bytes) followed by the encoded size. One SecureRandom is shared by all instances and
 * created by the first successful constructor call.
 */
package hr.telleza.android.crypto2;

import app.secret.AttributeIterator;
import app.secret.AttributeList;
import app.secret.ProtectedBytes;
import app.secret.SlotAttribute;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import codec.CipherMode;

public final class KeyContainerWriter {

    private DataOutputStream output;
    /**
     * Static and lazily created, so every writer draws its padding bytes from the same generator.
     */
    private static SecureRandom random;

    public final void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            // flush failures are ignored
        }
    }


    public KeyContainerWriter(ByteArrayOutputStream output) throws TokenException {
        // The first construction creates the shared generator. A missing algorithm fails that
        // construction with error -1 and leaves the field unset, so a later construction tries
        // again.
        if( random == null )
            try {
                random = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException e) {
                throw new TokenException(-1, e);
            }
        this.output = new DataOutputStream(output);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public final void writeVersion(byte v) throws TokenException {
        try {
            output.writeByte(v);
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }
    }

    /**
     * Encrypts clearHeader followed by the encoded size with key and writes the ciphertext. The
     * size is turned into bytes by round-tripping through ProtectedBytes with the identity cipher.
     * The plaintext copies are wiped and the holder recycled in finally, even when writing fails.
     */
    private void writeEncryptedSection(int size, CipherMode key, byte[] clearHeader) throws TokenException {
        ProtectedBytes pb = ProtectedBytes.fromInt(size);
        byte[] clearSize = pb.decrypt(IdentityCipher.getInstance(), null);
        byte[] header = new byte[clearHeader.length + clearSize.length];
        try {
            System
                    .arraycopy(clearHeader, 0, header, 0, clearHeader.length);
            System.arraycopy(clearSize, 0, header, clearHeader.length, clearSize.length);
            final byte[] sizeEncrypted = key.encrypt(header, null);
            output.write(sizeEncrypted, 0, sizeEncrypted.length);
        } catch (IOException e) {
            throw new TokenException(-1, e);
        } finally {
            ProtectedBytes.wipe(clearSize); // izbaci clearSize
            ProtectedBytes.wipe(header); // izbacuje header
            pb.recycle();
        }

    }

    /**
     * DataOutputStream.write(int) emits only the low eight bits of the code, the single byte
     * readKeyContainer reads back.
     */
    private void writeUsage(ModeCode usageCode) throws TokenException {
        try {
            output.write(usageCode.getCode());
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }
    }

    /**
     * Emits one record: an encrypted header of random padding plus content length, then the
     * content obtained by decrypting value with clearKey. With a 16-byte block the padding is 12
     * random bytes; a block size of 4 or less gives no padding. The same padding goes to
     * value.decrypt, and the reader recovers it from the header for encryptAndStore.
     */
    private void writeRecord(ProtectedBytes value, CipherMode clearKey, CipherMode key) throws TokenException {

        int padding = key.getBlockSize() - 4;
        byte[] clearHeader = new byte[0];
        if (padding > 0) {
            clearHeader = new byte[padding];
            random.nextBytes(clearHeader);
        }
        // A null value is written as a header with length zero and no content, which decodeRecord
        // turns back into null.
        if (value != null) {
            final byte[] bytes = value.decrypt(clearKey, clearHeader);
            try {
                writeEncryptedSection(bytes.length, key, clearHeader);
                output.write(bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new TokenException(-1, e);
            } finally {
                // The clear content is wiped even if writing it fails.
                ProtectedBytes.wipe(bytes);
            }
        } else {
            writeEncryptedSection(0, key, clearHeader);
        }
    }

    /**
     * Only attributes accepted by encoder.shouldProcess are written, chosen by the sign of their
     * usage code; an attribute whose code is zero is never written.
     */
    public final void writeKeyContainer(AttributeList container, ProtectionProfileRegistry encoder) throws TokenException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Entries go to a separate writer first because the outer header must contain the body
        // length before the body itself.
        KeyContainerWriter stream = new KeyContainerWriter(baos);
        final AttributeIterator slotAttributeIterator = new AttributeIterator(container);
        while (slotAttributeIterator.hasNext()) {
            final SlotAttribute attribute = (SlotAttribute) slotAttributeIterator.next();

            if (encoder.shouldProcess(attribute)) {
                ProtectedBytes name = attribute.name;
                stream.writeRecord(name, encoder.getHumanReadableProcessor(), encoder.getLengthProcessor());
                final ModeCode usage = attribute.encryptionType;
                stream.writeUsage(usage);
                stream.writeRecord(attribute.value, encoder.getProcessor(usage), encoder.getLengthProcessor());
            }
        }

        stream.flush();
        // Outer padding is block size minus four bytes, clamped at zero for small blocks.
        byte[] header = new byte[Math.max(0, encoder.getLengthProcessor().getBlockSize() - 4)];
        random.nextBytes(header);
        try {
            byte[] bytes = baos.toByteArray();
            // baos.size() equals bytes.length here, since nothing is written to baos after
            // toByteArray.
            writeEncryptedSection(baos.size(), encoder.getLengthProcessor(), header);
            output.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }

    }
}
