/*
 * Runs one request-response exchange over a RequestChannel through a DskppProcessor and turns the
 * resulting KeyGroup into slot lists. The constructor picks the processor: the plain one, or one
 * given an RSA public-key cipher built from a hex modulus and exponent. executeRequest has the
 * processor make a client hello, writes its bytes to the channel, reads the whole reply, lets the
 * processor turn it into a KeyGroup and passes that to buildTokenResponse, which maps each key
 * entry to an AttributeList by its profile name and returns a Pair2 of the offer and registration
 * lists.
 */
package hr.telleza.android.crypto2;

import static hr.telleza.android.crypto2.AuthMode.tokenSNWithLocalPasswordWithoutDeviceFingerprint;
import static hr.telleza.android.crypto2.AuthMode.withLocalPasswordWithoutDeviceFingerPrint;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.activatePath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.deactivatePath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.infoPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.keysPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.loginPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.logoutPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.pinPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.refreshPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.registerPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.resetPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.verifyPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.statusPath;
import static hr.telleza.android.crypto2.TokenConstants.EndpointPaths.syncPath;
import static hr.telleza.android.crypto2.TokenConstants.HostConstants.defaultHost;
import static hr.telleza.android.crypto2.TokenConstants.PinConstants.pinKeyName;
import static hr.telleza.android.crypto2.TokenConstants.PinConstants.pinSaltName;
import static hr.telleza.android.crypto2.TokenConstants.pinHashKey;
import static hr.telleza.android.crypto2.TokenConstants.sharedPrefsName;
import static hr.telleza.android.crypto2.AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint;
import static hr.telleza.android.crypto2.AuthMode.withPinWithApplicationId;
import static hr.telleza.android.crypto2.AuthMode.withPinWithDeviceFingerPrint;
import static hr.telleza.android.crypto2.AuthMode.withPinWithoutDeviceFingerPrint;

import app.secret.AttributeList;
import app.secret.Pair2;
import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;
import app.secret.SlotList;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class TokenClient implements RequestExecutor {

    /**
     * Set once by the constructor and reused by every executeRequest call, which stores the sent
     * hello in it through setCurrentMessage before processing the reply, so calls on one instance
     * share that state.
     */
    private DskppProcessor encryptor;
    private RequestChannel transport;
    /**
     * Built once at class initialisation from a SecretFactory call chain and shared by all
     * instances; being public, static and not final, it can be reassigned from anywhere.
     */
    public static SecretString encodedValue = new SecretFactory()
            .k0().d0().d0().j().Q()
            .n0().k0().q0().Q().H()
            .k().l().M().j0().w()
            .d0().d0().b().p().N()
            .j().Z();

    static {
        // Runs after encodedValue's initialiser, in textual order, once per class load; neither
        // chain's result is stored.
        new SecretFactory()
                .k().L().e0().u0().H()
                .w().L().k().Z();

        new SecretFactory()
                .k().L().e0().u0().H()
                .w().L().k().U()
                .d0().H().n0().k0()
                .j().J().d0().j0()
                .L().Z();
    }

    /**
     * The channel is kept for every later exchange. A null modulus or exponent selects the plain
     * DskppProcessor; otherwise both strings are read as base-16 numbers, so an exponent of
     * "10001" is 65537.
     */
    public TokenClient(RequestChannel transport, SecretString modulus, SecretString exponent) {
        this.transport = transport;

        if (modulus == null || exponent == null) {
            encryptor = new DskppProcessor();
        } else {
            Cipher publicEncryptor = null;
            try {
                // Text that is not hexadecimal throws NumberFormatException, which none of the
                // catch types below covers, so it leaves the constructor and no instance is made.
                BigInteger mod = new BigInteger(modulus.toString(), 16);
                BigInteger exp = new BigInteger(exponent.toString(), 16);

                RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(mod, exp);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");

                PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
                publicEncryptor = Cipher.getInstance("RSA/None/PKCS1Padding");
                publicEncryptor.init(Cipher.ENCRYPT_MODE, publicKey);
            } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | NoSuchPaddingException exception) {
                // A failure in key or cipher setup still leads to building the processor below,
                // then with a null cipher.
                publicEncryptor = null;
            }

            // The same 245 is passed whether or not the cipher was built.
            encryptor = new DskppProcessor(publicEncryptor, 245);

        }
    }

    /**
     * Builds the token slot lists; the pin salt entry only goes into the second list.
     */
    private Pair2 buildTokenResponse(KeyGroup keyGroup) throws TokenException {

        // Each entry takes one of four branches by profile name: pinSaltName, pinKeyName,
        // defaultHost, or any other name. Every branch writes the same eleven keys (name, wire
        // usage, algorithm display name, secret, a null activate value, time interval, moving
        // factor, code digits, one zero byte, -1 and the OCRA suite); they differ in which key
        // holds the secret and moving factor and which AuthMode guards them.
        AttributeList pinKeyProps = null;
        AttributeList pinSaltProps = null;

        // Collects the offer's slot lists in iteration order; every entry except a pin-salt one is
        // added here.
        ArrayList<AttributeList> sharedPrefs = new ArrayList<>();
        final Iterable<KeyEntry> keyEntries = keyGroup.getEntries();

        // If two entries share the pin-salt or pin-key name, the later one replaces the earlier in
        // pinSaltProps or pinKeyProps, while a repeated pin-key entry is still added to
        // sharedPrefs each time.
        for (KeyEntry s : keyEntries) {
            AttributeList prefsList = new AttributeList();
            DskppSlot dskppSlot = s;

            // Names are compared with equals, so a null profile name throws NullPointerException,
            // which none of executeRequest's catch clauses handles.
            if (dskppSlot.getApplicationProfileName().equals(pinSaltName.toString())) {
                pinSaltProps = new AttributeList();
                pinSaltProps.put(loginPath.data, SecretString.fromString(dskppSlot.getApplicationProfileName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinSaltProps.put(logoutPath.data, KeyUsage.toWireUsage(dskppSlot.getKeyUsage()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinSaltProps.put(refreshPath.data, SecretString.fromString(dskppSlot.getAuthenticationAlgorithm().getDisplayName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // The pin-salt secret is guarded by withPinWithApplicationId, the pin-key secret
                // by withPinWithoutDeviceFingerPrint and an ordinary entry's secret by
                // withPinWithDeviceFingerPrint.
                pinSaltProps.put(registerPath.data, new ProtectedBytes(dskppSlot.getSecret()), withPinWithApplicationId, false);
                pinSaltProps.put(activatePath.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // A null time interval or moving factor is written as 0 through fromLong.
                pinSaltProps.put(deactivatePath.data, ProtectedBytes.fromLong(dskppSlot.getTimeInterval() != null ? dskppSlot.getTimeInterval() : 0),
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinSaltProps.put(statusPath.data, ProtectedBytes.fromLong(dskppSlot.getMovingFactor() != null ? dskppSlot.getMovingFactor() : 0),
                        withLocalPasswordWithoutDeviceFingerPrint, false);
                pinSaltProps.put(keysPath.data, ProtectedBytes.fromInt(dskppSlot.getCodeDigits()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinSaltProps.put(pinPath.data, new ProtectedBytes(new byte[]{0}), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // Each slot starts with a sync value of -1 and a pin value of a single zero byte.
                pinSaltProps.put(syncPath.data, ProtectedBytes.fromInt(-1), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // fromString is called twice; when it returns null, null is stored under resetPath
                // instead of its data.
                pinSaltProps.put(resetPath.data, SecretString.fromString(dskppSlot.getOcraSuite()) != null ? SecretString.fromString(dskppSlot.getOcraSuite()).data : null,
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);

            } else if (dskppSlot.getApplicationProfileName().equals(pinKeyName.toString())) {
                pinKeyProps = new AttributeList();
                pinKeyProps.put(loginPath.data, SecretString.fromString(dskppSlot.getApplicationProfileName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(logoutPath.data, KeyUsage.toWireUsage(dskppSlot.getKeyUsage()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(refreshPath.data, SecretString.fromString(dskppSlot.getAuthenticationAlgorithm().getDisplayName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(registerPath.data, new ProtectedBytes(dskppSlot.getSecret()), withPinWithoutDeviceFingerPrint, false);
                pinKeyProps.put(activatePath.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(deactivatePath.data, ProtectedBytes.fromLong(dskppSlot.getTimeInterval() != null ? dskppSlot.getTimeInterval() : 0),
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(statusPath.data, ProtectedBytes.fromLong(dskppSlot.getMovingFactor() != null ? dskppSlot.getMovingFactor() : 0),
                        withLocalPasswordWithoutDeviceFingerPrint, false);
                pinKeyProps.put(keysPath.data, ProtectedBytes.fromInt(dskppSlot.getCodeDigits()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(pinPath.data, new ProtectedBytes(new byte[]{0}), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(syncPath.data, ProtectedBytes.fromInt(-1), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                pinKeyProps.put(resetPath.data, SecretString.fromString(dskppSlot.getOcraSuite()) != null ? SecretString.fromString(dskppSlot.getOcraSuite()).data : null,
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // The pin-key list goes into the offer and is also kept for the completeness check
                // below.
                sharedPrefs.add(pinKeyProps);
            } else if (dskppSlot.getApplicationProfileName().equals(defaultHost.toString())) {
                prefsList = new AttributeList();
                prefsList.put(loginPath.data, SecretString.fromString(dskppSlot.getApplicationProfileName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(logoutPath.data, KeyUsage.toWireUsage(dskppSlot.getKeyUsage()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(refreshPath.data, SecretString.fromString(dskppSlot.getAuthenticationAlgorithm().getDisplayName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                // The default host slot differs: its secret goes under verifyPath with
                // AuthMode.none and its moving factor under infoPath, rather than
                // registerPath and statusPath.
                prefsList.put(verifyPath.data, new ProtectedBytes(dskppSlot.getSecret()), AuthMode.none, false);
                prefsList.put(activatePath.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(deactivatePath.data, ProtectedBytes.fromLong(dskppSlot.getTimeInterval() != null ? dskppSlot.getTimeInterval() : 0),
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(infoPath.data, ProtectedBytes.fromLong(dskppSlot.getMovingFactor() != null ? dskppSlot.getMovingFactor() : 0),
                        AuthMode.none, false);
                prefsList.put(keysPath.data, ProtectedBytes.fromInt(dskppSlot.getCodeDigits()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(pinPath.data, new ProtectedBytes(new byte[]{0}), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(syncPath.data, ProtectedBytes.fromInt(-1), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(resetPath.data, SecretString.fromString(dskppSlot.getOcraSuite()) != null ? SecretString.fromString(dskppSlot.getOcraSuite()).data : null,
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                sharedPrefs.add(prefsList);
            } else {

                // Any other profile name fills the list made at the top of the loop, keeping the
                // secret under registerPath and the moving factor under statusPath.
                prefsList.put(loginPath.data, SecretString.fromString(dskppSlot.getApplicationProfileName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(logoutPath.data, KeyUsage.toWireUsage(dskppSlot.getKeyUsage()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(refreshPath.data, SecretString.fromString(dskppSlot.getAuthenticationAlgorithm().getDisplayName()).data, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(registerPath.data, new ProtectedBytes(dskppSlot.getSecret()), withPinWithDeviceFingerPrint, false);
                prefsList.put(activatePath.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(deactivatePath.data, ProtectedBytes.fromLong(dskppSlot.getTimeInterval() != null ? dskppSlot.getTimeInterval() : 0),
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(statusPath.data, ProtectedBytes.fromLong(dskppSlot.getMovingFactor() != null ? dskppSlot.getMovingFactor() : 0),
                        withLocalPasswordWithoutDeviceFingerPrint, false);
                prefsList.put(keysPath.data, ProtectedBytes.fromInt(dskppSlot.getCodeDigits()), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(pinPath.data, new ProtectedBytes(new byte[]{0}), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(syncPath.data, ProtectedBytes.fromInt(-1), humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                prefsList.put(resetPath.data, SecretString.fromString(dskppSlot.getOcraSuite()) != null ? SecretString.fromString(dskppSlot.getOcraSuite()).data : null,
                        humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
                sharedPrefs.add(prefsList);
            }
        }

        // The offer's header holds the group name under sharedPrefsName and a null value under
        // pinHashKey.
        final AttributeList entityList = new AttributeList();
        entityList.put(sharedPrefsName.data, SecretString.fromString(keyGroup.getName()).data, tokenSNWithLocalPasswordWithoutDeviceFingerprint, false);
        entityList.put(pinHashKey.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);

        // toArray is handed a one-element array: with no slot lists it comes back with its single
        // element set to null, with one list that array is reused, and with more a new array is
        // returned.
        final SlotList entityOffer = new SlotList(entityList, sharedPrefs.toArray(new AttributeList[]{new AttributeList()}));

        // Both a pin-salt and a pin-key entry must have been seen; otherwise TokenException(0) is
        // thrown, which executeRequest catches and turns into a null result.
        if (pinSaltProps != null && pinKeyProps != null) {
            final AttributeList registrationData = new AttributeList();
            registrationData.put(sharedPrefsName.data, SecretString.fromString(keyGroup.getName()).data, tokenSNWithLocalPasswordWithoutDeviceFingerprint, false);
            registrationData.put(pinHashKey.data, null, humanReadableDataWithLocalPasswordWithoutDeviceFingerprint, false);
            // Same header as the offer, but carrying only the pin-salt slot.
            final SlotList registrationOptions = new SlotList(registrationData, pinSaltProps);
            return new Pair2(entityOffer, registrationOptions);
        } else {
            throw new TokenException(0);
        }
    }

    /**
     * One full round trip per call. TLS and certificate failures surface as TokenException codes,
     * while the other listed failures give null.
     */
    @Override
    public final Pair2 executeRequest(SecretString url, SecretString type, SecretString transactionId) throws TokenException {

        // The hello is set up with AES-CBC-128 for encryption and SHA-256 for both MAC and hash.
        CryptoSettings clientHelloParams = new CryptoSettings();
        clientHelloParams.setCipherAlgorithm(KeyEncryptionAlgorithm.AES_CBC_128);
        clientHelloParams.setMacAlgorithm(HashAlgorithm.SHA256);
        clientHelloParams.setHashAlgorithm(HashAlgorithm.SHA256);
        // The transaction id becomes the salt, the url the info and the type the password; the url
        // is reused below as the client id for the reply.
        clientHelloParams.setSalt(transactionId);
        clientHelloParams.setInfo(url);
        clientHelloParams.setPassword(type);

        // This runs outside the try, so a TokenException from createClientHello reaches the caller
        // instead of becoming null.
        DskppProcessor.ClientHelloResult clientHelloResult = encryptor.createClientHello(clientHelloParams);
        Tracer.trace();
        new ProtectedBytes();
        IdentityCipher.getInstance();

        try {
            // The hello is written and flushed before the input stream is opened, so the whole
            // message is sent before any reply is read.
            OutputStream outputStream = transport.openOutputStream();

            ProtectedBytes clientHelloBytes = clientHelloResult.getMessage().data;
            byte[] clientHello = clientHelloBytes.decrypt(IdentityCipher.getInstance(), null);
            outputStream.write(clientHello);
            outputStream.flush();

            InputStream inputStream = transport.openInputStream();
            byte[] buffer = new byte[8192];
            int len = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks until end of stream, so the call waits until the peer
            // closes its side; a 20,000-byte reply needs at least three reads.
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();

            byte[] buff = byteArrayOutputStream.toByteArray();

            // The whole reply is decoded as UTF-8 text before any processing.
            SecretString serverHello = SecretString.fromString(new String(buff, StandardCharsets.UTF_8));
            Tracer.trace();
            ServerRequest serverHelloParams = new ServerRequest();
            serverHelloParams.setMessage(serverHello);
            // The key material from the same createClientHello call is the password for the reply,
            // so both steps must share one clientHelloResult.
            serverHelloParams.setPassword(clientHelloResult.getKeyMaterial());
            serverHelloParams.setClientId(url);
            serverHelloParams.setAuthAlgorithmsKeyLength(new KeyLengths());

            // The processor is given the hello that was sent before it handles the reply.
            encryptor.setCurrentMessage(clientHelloResult.getMessage());
            KeyGroup keyGroup = encryptor.processServerRequest(serverHelloParams);
            return buildTokenResponse(keyGroup);
        } catch (TransportSslException exception) {
            // TLS failures map to -140 and rejected certificates to -160.
            throw new TokenException(-140);
        } catch (CertificateRejectedException exception) {
            throw new TokenException(-160);
        } catch (TransportException | IOException | TokenException exception) {
            // Other transport, I/O and token errors, including a missing pin-salt or pin-key
            // entry, give null rather than an exception.
            return null;
        }
    }

    /**
     * A fixed string returned as is.
     */
    public static String getVersion() {
        return "1.0";
    }
}
