package hr.telleza.android.crypto2;

import java.security.Key;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class is used to construct a key group with secrets
 * from a protected key container and user defined
 * key protection settings
 */
public final class ContainerDecoder {
    /**
     * This method decodes the key container referenced by the
     * key protection settings and verifies its mac values
     *
     * @param settings user defined key protection settings
     * @return key group for use in application
     */
    public final KeyGroup decodeContainer(KeyProtectionSettings settings) {
        // Parses key container from protection settings
        ProtectedKeyContainer container = new ContainerParser().parseContainer(settings.getKind());
        // Extract key derivation parameters from container
        KeyParams params = container.getHeader();
        KeyDerivationSpec derivationSpec =
                new KeyDerivationSpec(
                        settings.getCertificate().toString(),
                        params.getSalt(),
                        params.getIterationCount(),
                        params.getKeyLength());
        // It is required to derive pin key in order to
        // decrypt pin protected key contents
        SecretKey pinKey = Pbkdf2KeyDeriver2.create().deriveKey(derivationSpec);


        // Decrypt the envelope key
        KeyEnvelope envelope = container.getEnvelope();
        envelope.setKey(
                new KeyDecryptor(envelope.getAlgorithm(), pinKey)
                        .unwrapKey(envelope.getIv()));


        // Decrypt key list
        KeyGroup keyGroup = container.getKeyList();
        for (KeyEntry e : keyGroup.getEntries()) {
            e.setKey(new KeyDecryptor(
                    e.getAlgorithm(),
                    pinKey).unwrapKey(e.getData()));
        }
        container.setKeyList(keyGroup);


        // Collect entities required to generate mac
        KeyLengths keyLengths = settings.getProtection();
        keyGroup = container.getKeyList();
        KeyMaterial keyMaterial = container.getMetadata();


        // Split each key into the mac key part and the entry secret
        for (KeyEntry entry : keyGroup.getEntries()) {
            byte[] key = entry.getKey().getEncoded();
            // PIN entries use the default maximum length,
            // other entries a length chosen by authentication algorithm
            int maskLength;
            if (app.secret.SecretString.fromString(entry.getApplicationProfileName()).equals(TokenConstants.PinConstants.pinSaltName)) {
                maskLength = new KeyLengths().getMaxLength();
            } else {
                maskLength = keyLengths.getLength(entry.getAuthenticationAlgorithm());
            }
            ByteSplitter.SplitResult split = new ByteSplitter()
                    .split(key,
                            HashAlgorithm.SHA256.getDigestLength(),
                            maskLength);
            keyMaterial.setSignature(split.getFirst());
            entry.setSecret(split.getSecond());
        }


        // Compute mac
        keyMaterial = container.getMetadata();
        SecretKeySpec keySpec =
                new SecretKeySpec(
                        keyMaterial.getSignature(),
                        "HmacSHA256");
        MacComputer macComputer =
                MacComputer.create(keyMaterial.getType(),
                        keySpec);
        byte[] expectedValue =
                macComputer.computeMac(
                        settings.getLabel().toString(),
                        settings.getOwnerId().toString());
        // Verify mac in order to compare digest and appropriate secrets
        if (!Arrays.equals(keyMaterial.getData(), expectedValue)) {
            throw new DskppUnexpectedException();
        }
        if (verifyAllMacs(container.getKeyList().getEntries(),
                container.getEnvelope().getType(),
                container.getEnvelope().getKey())) {
            return container.getKeyList();
        } else {
            throw new DskppStateException();
        }
    }

    private static boolean verifyAllMacs(
            List<KeyEntry> entries,
            MacAlgorithm type,
            Key key) {
        for (KeyEntry entry : entries) {
            HmacSha1Verifier verifier =
                    HmacSha1Verifier.create(type, key);
            if (!verifier.verify(entry.getData(), entry.getIv())) {
                return false;
            }
        }
        return true;
    }
}
