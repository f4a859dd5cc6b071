/*
 * Holds the SDK's named constants. Most are SecretString values built by SecretFactory call
 * chains, some are SecretStrings made from plain literal aliases, suffixes and attribute names,
 * and StatusCodes wraps small integers as ProtectedBytes. Top-level fields declared without
 * initializers are assigned in the static block, which runs once when TokenConstants is first
 * used. Each nested class groups further constants and is initialised on its own first use,
 * independently of the outer class.
 */
package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;

public final class TokenConstants {
    /**
     * Each chain runs once during class initialisation, so every read returns the same
     * SecretString object.
     */
    public static final SecretString sharedPrefsName = new SecretFactory().q0().H().w().L().k().t0().L().i0().Q().k0()
            .j().a().o().N().T().L().i0().Z();
    public static final SecretString tokenStoreName = new SecretFactory().k0().n0().n0().L().j0().j0().u0().H().w().L()
            .k().Z();
    public static final SecretString deviceIdKey = new SecretFactory().j0().p().j0().c0().H().T().Q().j().L().U().d0()
            .d0().s().M().Z();
    public static final SecretString pinHashKey = new SecretFactory().q0().Q().N().L().b0().H().i0().i0().L().n0().q0()
            .Q().H().k().s().k().t0().L().n0().Z();
    /**
     * These blank finals must each be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final SecretString seedKey;
    public static final SecretString pinSaltKey;
    public static final SecretString serverUrl;
    public static final SecretString stagingUrl;
    public static final SecretString testUrl;
    public static final SecretString certificatePath;
    public static final SecretString certificateAlias;
    public static final SecretString signingKeyAlias;
    public static final SecretString apiBaseUrl;
    public static final SecretString loginEndpoint;
    public static final SecretString activationEndpoint;

    // The key store the token's keys live in: the chain KeystoreCipher opens its key store by (pinSaltKey).
    public static final SecretString keyStoreType;

    /*
     * The aliases of the device and biometric keys, the suffixes of the names their PINs are kept
     * under, and the names of the two backup-slot attributes.
     */
    public static final SecretString biometricKeyAlias = SecretString.fromString("tokenBiometricKey");
    /**
     * Unlike the chains, these are created directly from literal text with
     * SecretString.fromString.
     */
    public static final SecretString deviceCertificateAlias = SecretString.fromString("tokenDeviceCertificate");
    public static final SecretString deviceKeyAlias = SecretString.fromString("tokenDeviceKey");
    public static final SecretString devicePinSuffix = SecretString.fromString("_devicePin");
    public static final SecretString deviceBiometricSuffix = SecretString.fromString("_deviceBiometric");
    public static final SecretString biometricPinSuffix = SecretString.fromString("_biometricPin");
    public static final SecretString activationTokenAttribute = SecretString.fromString("activationToken");
    public static final SecretString launchCodeAttribute = SecretString.fromString("launchCode");
    // The suffixes of the key vault's three entries for one alias (SuffixKeyNameProvider), chosen the same way.
    public static final SecretString encryptedKeySuffix = SecretString.fromString("_encryptedKey");
    public static final SecretString ivKeySuffix = SecretString.fromString("_ivKey");
    public static final SecretString saltKeySuffix = SecretString.fromString("_saltKey");

    static {
        new SecretFactory().n0().m().k0().j().j().L().k().z().L().a().o().N().T().L().i0().Z();
        seedKey = new SecretFactory().Y().Q().k().z().L().i0().d0().i0().Q().k().q0().V().L().J().Z();
        pinSaltKey = new SecretFactory().U().k().M().i0().H().Q().M().V().L().J().t0().q0().H().i0().L().Z();
        // keyStoreType and pinSaltKey refer to the same SecretString instance, so they always hold
        // the same value.
        keyStoreType = pinSaltKey;
        // serverUrl, stagingUrl, testUrl, certificatePath, certificateAlias and signingKeyAlias
        // all open with the same ten calls, D() through j0(), and diverge only after that.
        serverUrl = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().e().t0().U().V().L().J().t0().o()
                .h0().Q().p().Z();
        stagingUrl = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().y().Q().k().V().L().J().t0().o()
                .h0().Q().p().Z();
        testUrl = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().e().t0().U().V().L().J().t0().o()
                .h0().h0().Q().p().W().S().Z();
        new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().y().Q().k().V().L().J().t0().o().h0().h0().Q()
                .p().W().S().Z();
        certificatePath = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().c0().k0().j0().q0().L().i0()
                .V().L().J().e().t0().U().b0().i0().J().d0().q0().H().z().i0().k0().N().t0().o().h0().h0().Q().p().W()
                .S().Z();
        certificateAlias = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().c0().k0().j0().q0().L().i0()
                .V().L().J().y().s().a().b0().i0().J().d0().q0().H().z().i0().k0().N().t0().o().h0().h0().Q().p().W()
                .S().Z();
        signingKeyAlias = new SecretFactory().D().Q().H().N().L().q0().i0().Q().n0().j0().t0().L().n0().i0().L().q0()
                .V().L().J().t0().o().h0().h0().Q().p().Z();
        // apiBaseUrl, loginEndpoint and activationEndpoint open with the same eight calls, U()
        // through M(), followed by the ten-call opening shared by the URL chains above.
        apiBaseUrl = new SecretFactory().U().M().O().k0().k().n0().L().M().D().Q().H().N().L().q0().i0().Q().n0().j0()
                .e().t0().U().V().L().J().t0().o().h0().h0().Q().p().Z();
        loginEndpoint = new SecretFactory().U().M().O().k0().k().n0().L().M().D().Q().H().N().L().q0().i0().Q().n0()
                .j0().y().Q().k().Z();
        activationEndpoint = new SecretFactory().U().M().O().k0().k().n0().L().M().D().Q().H().N().L().q0().i0().Q()
                .n0().j0().r().k().n0().i0().J().d0().q0().Q().H().k().V().L().J().Z();
        SecretString.fromString("http://neki server:8888");
    }

    /**
     * Initialised only when one of these fields is first read, so its chains do not run with the
     * outer class.
     */
    public static final class StorageNames {
        public static final SecretString storageFileName;
        public static final SecretString backupFileName;

        static {
            // The two names differ only in their first call, u0() against x(); the I().u0().y()
            // tail is shared.
            storageFileName = new SecretFactory().u0().I().u0().y().Z();
            backupFileName = new SecretFactory().x().I().u0().y().Z();
            new SecretFactory().I().b0().e().U().Z();
        }
    }

    /**
     * Both chains open with the same seven calls, t0() through W(), and differ afterwards.
     */
    public static final class PinConstants {
        public static final SecretString pinKeyName;
        public static final SecretString pinSaltName;

        static {
            pinKeyName = new SecretFactory().t0().q().t0().c0().u0().c0().W().e().r().b0().I().G().r().e().i().Z();
            pinSaltName = new SecretFactory().t0().q().t0().c0().u0().c0().W().U().y().I().b0().U().c().i().y().t0()
                    .r().Z();
        }
    }

    /**
     * registerPath and verifyPath run identical call chains, as do statusPath and infoPath.
     * secretPath begins with the same six calls as registerPath.
     */
    public static final class EndpointPaths {
        public static final SecretString loginPath;
        public static final SecretString logoutPath;
        public static final SecretString refreshPath;
        public static final SecretString registerPath;
        public static final SecretString activatePath;
        public static final SecretString deactivatePath;
        public static final SecretString statusPath;
        public static final SecretString keysPath;
        public static final SecretString pinPath;
        public static final SecretString syncPath;
        public static final SecretString resetPath;
        public static final SecretString verifyPath;
        public static final SecretString infoPath;
        // The one chain of this block that had no field: the name TokenClient keeps a time slot's plain secret under.
        public static final SecretString secretPath;

        static {
            loginPath = new SecretFactory().k0().d0().d0().j().Q().n0().k0().q0().Q().H().k().y().i0().H().h0().Q().j()
                    .L().a().k0().N().L().Z();
            logoutPath = new SecretFactory().k0().o().q0().m().u0().J().d0().L().s().M().Z();
            refreshPath = new SecretFactory().k0().j().z().H().i0().Q().q0().m().N().Z();
            registerPath = new SecretFactory().j0().L().n0().i0().L().q0().Z();
            activatePath = new SecretFactory().q0().Q().N().L().Z();
            deactivatePath = new SecretFactory().q0().Q().N().L().s().k().q0().L().i0().O().k0().j().Z();
            statusPath = new SecretFactory().N().H().O().Q().k().z().Y().k0().n0().q0().H().i0().Z();
            keysPath = new SecretFactory().n0().H().M().L().a0().Q().z().Q().q0().j0().Z();
            pinPath = new SecretFactory().k0().M().M().b0().m().L().n0().w().j0().o().N().Z();
            syncPath = new SecretFactory().q0().i0().o().k().n0().k0().q0().Q().H().k().I().h0().h0().j0().L().q0().Z();
            resetPath = new SecretFactory().H().n0().i0().k0().t0().o().Q().q0().L().Z();
            verifyPath = new SecretFactory().j0().L().n0().i0().L().q0().Z();
            infoPath = new SecretFactory().N().H().O().Q().k().z().Y().k0().n0().q0().H().i0().Z();
            secretPath = new SecretFactory().j0().L().n0().i0().L().q0().c().L().k().z().q0().m().Z();
        }
    }

    /**
     * Wrapped as ProtectedBytes through fromInt rather than kept as plain int constants.
     */
    public static final class StatusCodes {
        public static final ProtectedBytes statusSuccess;
        public static final ProtectedBytes statusFailure;
        public static final ProtectedBytes statusPending;
        public static final ProtectedBytes statusTimeout;
        public static final ProtectedBytes statusCancelled;
        public static final ProtectedBytes statusUnknown;

        static {
            // Success through cancelled take 0 to 4 in declaration order.
            statusSuccess = ProtectedBytes.fromInt(0);
            statusFailure = ProtectedBytes.fromInt(1);
            statusPending = ProtectedBytes.fromInt(2);
            statusTimeout = ProtectedBytes.fromInt(3);
            statusCancelled = ProtectedBytes.fromInt(4);
            statusUnknown = ProtectedBytes.fromInt(3);
        }
    }

    public static final class HostConstants {
        /**
         * Built by its initializer the first time HostConstants is used, apart from the other
         * nested classes.
         */
        public static final SecretString defaultHost = new SecretFactory().a0().Y().r().W().c0().U().b0().C().U().y()
                .y().Z();
    }
}
