/*
 * Maps protection modes to the ciphers that read and write key container records, for either a
 * local-password profile or a PIN profile. The constructor fills the map once, adding PIN-based
 * handlers only when a PIN is given. Lookups take the absolute value of a mode's code and resolve
 * it again through KeyContainerReader.lookupUsageByCode. shouldProcess uses the sign of the code
 * to choose which attributes this profile handles. After close, every lookup and shouldProcess
 * throws error 17.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;
import app.secret.SlotAttribute;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.HashMap;
import java.util.Map;

import codec.CipherMode;

public final class ProtectionProfileRegistry implements AutoCloseable {

    /**
     * Keyed by the mode objects themselves and filled only in the constructor.
     */
    private Map<ModeCode, CipherMode> handlers;
    /**
     * Set when a PIN was supplied; decides which sign of usage code shouldProcess accepts.
     */
    private boolean pinEnabled;
    private Boolean closed = false;

    public static ProtectionProfileRegistry forLocalPassword(SecretString localPassword) throws TokenException {
        return new	ProtectionProfileRegistry(localPassword, null, null);
    }

    /**
     * A code of -3, for example, becomes 3 and is resolved to whatever mode carries code 3, so
     * modes with codes 3 and -3 share one handler.
     */
    private CipherMode lookupProcessor(ModeCode mode) throws TokenException {
        if(closed) {
            throw new TokenException(17);
        }

        byte protection = (byte) Math.abs(mode.getCode());

        mode = KeyContainerReader.lookupUsageByCode(protection);
        if(handlers.containsKey(mode)) {
            return handlers.get(mode);
        }

        // A resolved mode with no handler, such as a PIN mode in a registry built without a PIN,
        // fails with 15 when its code is within -9..9. Otherwise the identity handler stored for
        // skip is returned.
        if(protection >= -9 && protection <= 9) {
            throw new TokenException(15);
        }
        return handlers.get(ProtectionMode.skip);	// Normal identity key encryption: decrypt is identity function
    }

    public final CipherMode getHumanReadableProcessor() throws TokenException {
        return lookupProcessor(ProtectionMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
    }

    public final CipherMode getLengthProcessor() throws TokenException {
        return lookupProcessor(ProtectionMode.lengthWithLocalPasswordWithoutDeviceFingerprint);
    }

    public final CipherMode getProcessor(ModeCode aes256EcbWithoutDeviceFingerprint) throws TokenException {
        return lookupProcessor(aes256EcbWithoutDeviceFingerprint);
    }

    public static ProtectionProfileRegistry forPin(SecretString localPassword, SecretString pin, SecretString applicationId) throws TokenException {
        return new	ProtectionProfileRegistry(localPassword, pin, applicationId);
    }

    /**
     * A PIN registry accepts attributes with positive usage codes and a password registry those
     * with negative codes; code zero is accepted by neither.
     */
    public final boolean shouldProcess(SlotAttribute vendorAttribute) throws TokenException {
        if(closed) {
            throw new TokenException(17);
        }
        if(pinEnabled) {
            return vendorAttribute.encryptionType.getCode() > 0;
        } else {
            return vendorAttribute.encryptionType.getCode() < 0;
        }
    }

    private ProtectionProfileRegistry(SecretString localPassword, SecretString pin, SecretString applicationId) throws TokenException {
        // The presence of a PIN decides the profile; localPassword and applicationId only feed the
        // handlers built below.
        pinEnabled = pin != null;
        handlers = new HashMap<ModeCode, CipherMode>();
        handlers.put(ProtectionMode.none, IdentityCipher.getInstance());	// NOT used

        if (pin != null) {
            handlers.put(ProtectionMode.withPinWithoutDeviceFingerPrint, new XorKeyUnwrapper(pin, true));
            handlers.put(ProtectionMode.withPinWithDeviceFingerPrint, new KeyWrapperWithIv(localPassword, pin, true));
            handlers.put(ProtectionMode.withPinWithApplicationId, new DualKeyWrapper(applicationId, pin));
        }

        handlers.put(ProtectionMode.withLocalPasswordWithoutDeviceFingerPrint, new BackupKeyProvider());

        handlers.put(ProtectionMode.withLocalPasswordWithDeviceFingerPrint, new AesKeyLoader(localPassword));
        handlers.put(ProtectionMode.rsaPublicDecryption, IdentityCipher.getInstance()); // NOT used
        handlers.put(ProtectionMode.lengthWithLocalPasswordWithoutDeviceFingerprint, new ServerKeyProvider());
        handlers.put(ProtectionMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, new PinKeyProvider());
        handlers.put(ProtectionMode.tokenSNWithLocalPasswordWithoutDeviceFingerprint, new DeviceKeyProvider());
        handlers.put(ProtectionMode.skip, IdentityCipher.getInstance());
    }

    @Override
    public final void close() {
        if(handlers != null) {
            for(CipherMode handler : handlers.values()) {
            }
        }
        closed = true;
    }

}
