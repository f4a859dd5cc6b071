/*
 * Rebuilds the protected key container from the server's final provisioning message, the structure
 * ContainerDecoder.decodeContainer then unwraps and checks. parseContainer takes the PBKDF2 salt,
 * iteration count and key length into KeyParams. It takes the container MAC method and encrypted
 * MAC key into a KeyEnvelope, every key package into KeyEntry objects of one KeyGroup through
 * parseKeys, and the message MAC into KeyMaterial. An algorithm URI or URN that the enum lookups
 * return null for stops parsing with UnsupportedOperationException, so no partial container is
 * returned.
 */
package hr.telleza.android.crypto2;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Class is used to parse protected key container
 * representation structure from server response
 */
public final class ContainerParser {
    /**
     * Rebuilds protected container representation
     * from key server provisioning final message as an argument
     *
     * @param finished the key server provisioning final message
     */
    public final ProtectedKeyContainer parseContainer(KeyProvServerFinished finished) {
        // Construct parameters for further key derivation
        List<Object> algorithmParameters
                = finished.getKeyPackage().getKeyContainer().getEncryptionKey().getChildren();
        // This cast chain requires a fixed shape. The first child of the encryption key must be an
        // XmlValueElement wrapping a KeyInfoElement2, and the first key derivation parameter of
        // that must wrap Pbkdf2Params. Any other shape fails with ClassCastException or
        // IndexOutOfBoundsException.
        Pbkdf2Params pbkdf2Params =
                (Pbkdf2Params) ((XmlValueElement) (
                        (KeyInfoElement2) ((XmlValueElement) algorithmParameters.get(0)).getValue()
                ).getKeyDerivation().getParams().get(0)).getValue();

        BigInteger iterationsCount = pbkdf2Params.getIterationCount();
        BigInteger KeyLength = pbkdf2Params.getKeyLength();
        byte[] salt = pbkdf2Params.getSalt().getValue();

        // intValue keeps only the low 32 bits of each BigInteger. ContainerDecoder passes these
        // numbers to PBKDF2, with the certificate string as the password, to derive the PIN key.
        KeyParams params = new KeyParams(salt, iterationsCount.intValue(), KeyLength.intValue());

        // Construct key container envelope
        MacMethod macMethod = finished.getKeyPackage().getKeyContainer().getMacMethod();
        // A null lookup means the URI is not mapped to a MacAlgorithm. Stopping here keeps an
        // envelope from being built without one.
        MacAlgorithm algorithm = MacAlgorithm.fromUri(macMethod.getAlgorithm());
        if (algorithm == null) {
            throw new UnsupportedOperationException("Unrecognized pskc mac algorithm");
        }
        KeyEncryptionAlgorithm encAlgorithm = KeyEncryptionAlgorithm.fromUri(
                macMethod.getMacKey().getEncryptionMethod().getAlgorithm());
        if (encAlgorithm == null) {
            throw new UnsupportedOperationException("Unrecognized encryption algorithm");
        }
        // The encrypted MAC key's cipher data is stored in the envelope's iv slot.
        // ContainerDecoder unwraps it with the PIN key, and the result becomes the key that
        // verifyAllMacs uses for every entry.
        byte[] iv = macMethod.getMacKey().getCipherData().getValue();
        KeyEnvelope envelope = new KeyEnvelope(algorithm, encAlgorithm, iv);

        // Construct a key group from parsed key package
        KeyGroup keyGroup =
                parseKeys(
                        finished.getKeyPackage().getKeyContainer().getKeyPackages());

        // Construct key material from parsed protected key container
        MacKeyElement keyElement = finished.getMac();
        // These MAC bytes and their hash algorithm become the container metadata. ContainerDecoder
        // recomputes a MAC and requires an exact byte match against this data.
        byte[] data = keyElement.getMacKey();
        HashAlgorithm type = HashAlgorithm.fromUri(keyElement.getMacAlgorithm());
        if (type == null) {
            throw new UnsupportedOperationException("Unrecognized dskpp mac algorithm!");
        }
        KeyMaterial keyMaterial = new KeyMaterial(type, data);
        return new ProtectedKeyContainer(params, envelope, keyGroup, keyMaterial);
    }

    /**
     * Collects all packages into one group. setName runs for each package, so with several
     * packages the group keeps the last serial number. An empty list yields an empty group.
     */
    private KeyGroup parseKeys(List<KeyPackage> keys) {
        KeyGroup group = new KeyGroup();
        for (KeyPackage e : keys) {
            group.setName(e.getDeviceInfo().getSerialNumber());
            // Start date
            // Not currently used
            if (e.getDeviceInfo().getStartDate() != null) {
                e.getDeviceInfo().getStartDate().toGregorianCalendar().getTime();
            }
            // Expiry date
            // Not currently used
            if (e.getDeviceInfo().getExpiryDate() != null) {
                e.getDeviceInfo().getExpiryDate().toGregorianCalendar().getTime();
            }
            List<KeyEntry> list = group.getEntries();
            Key key = e.getKey();
            KeyEntry keyEntry = new KeyEntry();
            OtpAlgorithm algorithm = OtpAlgorithm.fromUrn(key.getAlgorithm());
            if (algorithm == null) {
                throw new UnsupportedOperationException("Unrecognized authentication algorithm!");
            }
            keyEntry.setAuthenticationAlgorithm(algorithm);
            keyEntry.setOcraSuite(
                    key.getAlgorithmParameters().getSuite());
            keyEntry.setCodeDigits(
                    (int) key.getAlgorithmParameters().getResponseFormat().getLength());
            key.getAlgorithmParameters().getResponseFormat().getEncoding();
            keyEntry.setSlotId(
                    key.getId());
            // PIN entries get no key usage. Every other entry needs a policy with at least one key
            // usage, or get(0) throws.
            if (!OtpAlgorithm.PIN.equals(algorithm)) {
                keyEntry.setKeyUsage(
                        KeyUsage.fromKeyUsage(
                                key.getPolicy().getKeyUsages().get(0)));
            }
            if (key.getExtensions() != null &&
                    !key.getExtensions().isEmpty()) {
                if (key.getExtensions().get(0).getApplicationNames() != null &&
                        !key.getExtensions().get(0).getApplicationNames().isEmpty()) {
                    // The first application name of the first extension may come as an
                    // XmlValueElement, a DOM Element or a String, and each form is checked in
                    // turn. ContainerDecoder compares this profile name with the PIN salt name to
                    // pick the mask length used when splitting the unwrapped key.
                    Object element = key.getExtensions().get(0).getApplicationNames().get(0);
                    if (element instanceof XmlValueElement) {
                        keyEntry.setApplicationProfileName(
                                (String) ((XmlValueElement)
                                        key.getExtensions().get(0).getApplicationNames().get(0)).getValue());
                    }
                    if (element instanceof Element) {
                        keyEntry.setApplicationProfileName(
                                ((Element)
                                        key.getExtensions().get(0).getApplicationNames().get(0)).getFirstChild().getNodeValue());
                    }
                    if (element instanceof String) {
                        keyEntry.setApplicationProfileName(
                                element.toString()
                        );
                    }
                }
            }
            // The pin policy is copied only when both the policy and its pin policy exist. Enum
            // fields are stored by their labels.
            if (key.getPolicy() != null && key.getPolicy().getPinPolicy() != null) {
                PinPolicy2 etsiEn = key.getPolicy().getPinPolicy();
                PinPolicy pinPolicy = new PinPolicy();
                pinPolicy.setPinUsageMode(etsiEn.getPinUsageMode().getLabel());
                pinPolicy.setPinEncoding(etsiEn.getPinEncoding().getLabel());
                pinPolicy.setPinKeyId(etsiEn.getPinKeyId());
                pinPolicy.setMinLength(etsiEn.getMinLength());
                pinPolicy.setMaxLength(etsiEn.getMaxLength());
                pinPolicy.setMaxFailedAttempts(etsiEn.getMaxFailedAttempts());
                keyEntry.setPinPolicy(pinPolicy);
            }
            EncryptedValue keyDataElement = key.getData().getSecret().getEncryptedValue();
            KeyEncryptionAlgorithm encryptionAlgorithm =
                    KeyEncryptionAlgorithm.fromUri(keyDataElement.getEncryptionMethod().getAlgorithm());
            if (encryptionAlgorithm == null) {
                throw new UnsupportedOperationException("Unrecognized encryption algorithm");
            }
            keyEntry.setAlgorithm(encryptionAlgorithm);
            // The encrypted key becomes the entry data and the value MAC goes into the iv field.
            // ContainerDecoder unwraps the data with the PIN key, and verifyAllMacs checks that
            // the HMAC-SHA1 of the data equals that iv.
            keyEntry.setData(keyDataElement.getCipherData().getValue());
            keyEntry.setIv(key.getData().getSecret().getValueMac());
            if (key.getData().getSecret() != null) {
                keyEntry.setSecret(key.getData().getSecret().getValue());
            }
            // Time and time interval are set only when a plain value is present, so entries
            // without them keep the KeyEntry defaults.
            if (key.getData().getTime() != null && key.getData().getTime().getPlainValue() != null) {
                keyEntry.setTime(key.getData().getTime().getPlainValue().longValue());
            }
            if (key.getData().getTimeInterval() != null && key.getData().getTimeInterval().getPlainValue() != null) {
                keyEntry.setTimeInterval(key.getData().getTimeInterval().getPlainValue().longValue());
            }
            list.add(keyEntry);
        }
        return group;
    }
}
