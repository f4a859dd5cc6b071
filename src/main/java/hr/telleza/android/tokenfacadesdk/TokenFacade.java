/*
 * Manages the lifecycle of stored tokens: it creates and activates them against a server, opens
 * them with a PIN, a vault key or a biometric key, changes their PIN, turns on biometrics and
 * deletes them, and answers queries about their OTP slots. init must run first; it fills the
 * static services (key vault, keystore manager, preferences, tamper gate, token storage), and
 * requireContext refuses most entry points until it has. Each token lives in storage twice, under
 * its name and under the name plus suffixSecret, and suffixPolicy splits a name into that
 * main/backup pair. Every opened token is registered in the shared sessions map under its name,
 * and instance methods act only while its ready flag is set. Values the token derives are computed
 * through taskRunner.scan, which receives two paired function objects and reports findings to
 * threatListener.
 */
package hr.telleza.android.tokenfacadesdk;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import adapter.ProgressCallback;

import auth.Authenticator;
import auth.BiometricCallback;
import auth.Canceller;
import codec.CipherMode;
import token.TokenService;

import app.biometric.BiometricListener;
import app.biometric.BiometricPromptAuthenticator;
import app.biometric.CancelSignalHolder;
import app.biometric.ErrorCodeIndex;
import app.biometric.ErrorCodeMapper;
import app.biometric.FragmentCanceller;
import app.biometric.FingerprintErrorMapper;

import callback.EmptyCallbacks;

import config.ActionMenuCompanion;

import hr.telleza.android.crypto2.TokenClient;
import hr.telleza.android.crypto2.BuildFieldCheck;
import hr.telleza.android.crypto2.CommandOutputCheck;
import hr.telleza.android.crypto2.CommandRunner;
import hr.telleza.android.crypto2.CompositeCheck;
import hr.telleza.android.crypto2.CompositeCheck2;
import hr.telleza.android.crypto2.DebuggerFilter;
import hr.telleza.android.crypto2.EmulatorFilter;
import hr.telleza.android.crypto2.FileTokenStore;
import hr.telleza.android.crypto2.GuardedTimeSource;
import hr.telleza.android.crypto2.HookCheck;
import hr.telleza.android.crypto2.KeyInfoInspector;
import hr.telleza.android.crypto2.MappedFileNames;
import hr.telleza.android.crypto2.MaskedTamperScore;
import hr.telleza.android.crypto2.PortParser;
import hr.telleza.android.crypto2.ReflectionCheck;
import hr.telleza.android.crypto2.ReflectiveContextCheck;
import hr.telleza.android.crypto2.ReflectiveSecurityChecker;
import hr.telleza.android.crypto2.ReflectiveTimeSource;
import hr.telleza.android.crypto2.SystemCommandCheck;
import hr.telleza.android.crypto2.TamperScoreCalculator;
import hr.telleza.android.crypto2.TextFileReader;
import hr.telleza.android.crypto2.TextStreamReader;
import hr.telleza.android.crypto2.ToolCheck;
import hr.telleza.android.crypto2.AndroidKeystoreManager;
import hr.telleza.android.crypto2.CertificateRejectedException;
import hr.telleza.android.crypto2.CrashScheduler;
import hr.telleza.android.crypto2.HexCodec;
import hr.telleza.android.crypto2.HmacSha256Signer;
import hr.telleza.android.crypto2.HttpRequestChannel;
import hr.telleza.android.crypto2.IdentityCipher;
import hr.telleza.android.crypto2.KeyIdentifierGenerator;
import hr.telleza.android.crypto2.KeyVault;
import hr.telleza.android.crypto2.KeystoreBackedVault;
import hr.telleza.android.crypto2.KeystoreManager;
import hr.telleza.android.crypto2.LicenceKeyValidator;
import hr.telleza.android.crypto2.MobileTokenRpcClient;
import hr.telleza.android.crypto2.MtmClient;
import hr.telleza.android.crypto2.NamePair;
import hr.telleza.android.crypto2.OcraOtpGenerator;
import hr.telleza.android.crypto2.OtpUtils;
import hr.telleza.android.crypto2.Pbkdf2KeyDeriver;
import hr.telleza.android.crypto2.ProtectionMode;
import hr.telleza.android.crypto2.ProviderSetup;
import hr.telleza.android.crypto2.RsaKeystoreCipher;
import hr.telleza.android.crypto2.SecurityLevel;
import hr.telleza.android.crypto2.SuffixKeyNameProvider;
import hr.telleza.android.crypto2.SuffixPolicyImpl;
import hr.telleza.android.crypto2.ThreatListener;
import hr.telleza.android.crypto2.ThreatScanner;
import hr.telleza.android.crypto2.ThreatScannerImpl;
import hr.telleza.android.crypto2.TimeOtpGenerator;
import hr.telleza.android.crypto2.TokenConstants;
import hr.telleza.android.crypto2.TokenStorage;

import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnExistingMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnNewMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ChangeMobilePinResponse;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

import parceling.ActionLogger;

import net.TrustConfig;

import app.database2.BiometricAuthenticator;


import secret.MacInputSpec;
import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.Pair2;
import app.secret.SecretString;
import app.secret.SecretValue;
import app.secret.SlotList;

import app.support.BelteTraSupport;

import storage.BlobStoreImpl;
import storage.PreferenceStore;

import support.BiometricSupport;

import token.ChallengeInfo;
import token.TimeInfo;
import token.MACSlotInfo;
import token.SetOperationFunction;
import token.SetDualFunction;
import token.ServerConfig;
import token.SetLookupFunction;

import app.prompt.PromptText;
import app.binding.tabs.AlertDialogBuilder;

/**
 * Entry point for creating, activating, loading and deleting tokens.
 */
public final class TokenFacade {
    /**
     * The application context; init sets it, and requireContext treats null as "init has not run"
     * and throws -133.
     */
    public static Context appContext;
    public static AndroidKeystoreManager keystoreManager;
    /**
     * Holds keys protected under the Android key store; the vault key that opens a
     * biometric-enabled token is kept here, and hasVaultKey requires an entry both here and in the
     * key store.
     */
    public static KeystoreBackedVault keyVault;
    public static ThreatScannerImpl threatScanner;
    /**
     * Persists the main and backup copies of each token, keyed by name and encrypted under a PIN
     * or vault key; init creates it last.
     */
    public static TokenStorage tokenStorage;
    /**
     * Wraps the app's shared preferences; launch codes and the RSA-encrypted biometric PINs are
     * stored here.
     */
    public static PreferenceStore preferenceStore;
    /**
     * init assigns the same object as threatScanner, so every scan call below goes through the
     * tamper gate built there.
     */
    public static ThreatScanner taskRunner;
    // The application's listener for what the tamper gate finds (the tampering warning); none until it is set.
    public static ThreatListener threatListener;
    /**
     * Its context is what activateToken reads the package name from.
     */
    public static TrustConfig contextHolder;
    public static SdkCompat sdkCompat;
    /**
     * Application names that contain this prefix are reserved: checkApplicationName lets only
     * suffixed (backup) tokens use them, and activation, verification and PIN change build their
     * own names by concatenating it with another constant.
     */
    public static final SecretString reservedAppPrefix = new SecretFactory().t0().q().t0().c0().u0().c0().W().Z();
    /**
     * Joined after reservedAppPrefix to form the application name used during activation and
     * verifyApplication.
     */
    public static final SecretString defaultAppName = new SecretFactory().I().u0().y().C().U().a0().c0().Z();
    /**
     * Returned by launchCodeKey when there is no application id; keySuffix below is appended when
     * there is one.
     */
    public static final SecretString keyDefault;
    public static final SecretString keySuffix;
    /**
     * The pair alternativeKey uses, in the same way launchCodeKey uses keyDefault and keySuffix.
     */
    public static final SecretString keyDefaultAlt;
    public static final SecretString keySuffixAlt;
    public static final SecretString prefixSecret;
    /**
     * Appended to a token's name to get the name of its backup copy, and given to suffixPolicy so
     * it can recognise and split such names.
     */
    public static final SecretString suffixSecret;
    /**
     * Each path constant is appended to serverInfo.keyUrl to form the endpoint of one server call:
     * activation on an existing app, on a new app, the access-token check, PIN change and
     * verification.
     */
    public static final SecretString activationPath;
    public static final SecretString newAppActivationPath;
    public static final SecretString checkPath;
    public static final SecretString reservedValue;
    public static final SecretString reservedValueAlt;
    public static final SecretString reservedValueExtra;
    public static final SecretString changePinPath;
    public static final SecretString verificationPath;
    /**
     * getMacInputInfo compares the MAC input spec's type against these three values to pick the
     * MACInputType; any other type gives -151.
     */
    public static final SecretString typeAlphanumeric;
    public static final SecretString typeNumeric;
    public static final SecretString typeHex;
    /**
     * The PIN deleteToken opens an unloaded token with, so a token can be removed without the
     * user's PIN.
     */
    public static final SecretString deletionPin;
    /**
     * Bound to the main looper; it is handed to the BiometricAuthenticator backend in
     * authenticate.
     */
    public static final Handler mainHandler;
    /**
     * Decides whether a name is a backup name and splits a name into its main and backup names.
     */
    public static final SuffixPolicyImpl suffixPolicy;
    /**
     * Registry of opened tokens, name to TokenFacade; loadAndRegister and the activation paths add
     * entries, unload and deleteStored remove them, and getLoadedToken throws -3 for a missing
     * name.
     */
    public static final HashMap sessions;
    /**
     * Replaced wholesale by setPendingNames and copied by snapshotPendingNames.
     */
    public static final HashSet pendingNames;
    public static final SuffixKeyNameProvider keyNameProvider;
    /**
     * Turns a PIN into the key bytes enableBiometrics hex-encodes into the vault key.
     */
    public static final Pbkdf2KeyDeriver keyDeriver;
    public static final ActionMenuCompanion actionMenuCompanion;
    public static final BelteTraSupport belteTraSupport;
    /**
     * Its readInt value is passed as the second argument of every taskRunner.scan call.
     */
    public static final ProtectedBytes zeroBytes;
    /**
     * Built on the main slot list; it supplies the serial number and the OTP slot queries, so
     * readSerialNumber fails on an instance where it was never set.
     */
    public OcraOtpGenerator ocraGenerator;
    /**
     * Built on a second copy of the slots loaded from storage, with refreshKeys applied; the main
     * generator is left as built.
     */
    public OcraOtpGenerator backupGenerator;
    public final String tokenName;
    /**
     * Replaced in place by loadAndRegister when an already registered token is opened again, so
     * references holding this instance see the new slots.
     */
    public SlotList slots;
    /**
     * Set by loadAndRegister and cleared by unload and deleteStored; requireReady throws -2 while
     * it is false.
     */
    public boolean ready;

    static {
        new SecretFactory().I().u0().y().C().c().I().f().s().a().Z();
        keyDefault = new SecretFactory().t0().q().t0().C().c0().H().T().Q().j().L().C().k0().d0().d0().C().Q().M().Z();
        keySuffix = new SecretFactory().K().N().H().T().Q().j().L().U().d0().d0().j().Q().n0().k0().q0().Q().H().k().s()
                .M().Z();
        keyDefaultAlt = new SecretFactory().d0().i0().L().O().Q().H().o().j0().j().J().e().L().z().Q().j0().q0().L().i0()
                .L().M().e().k().j0().s().M().Z();
        keySuffixAlt = new SecretFactory().K().d0().i0().L().O().Q().H().o().j0().j().J().e().L().z().Q().j0().q0().L()
                .i0().L().M().e().k().j0().s().M().Z();
        prefixSecret = new SecretFactory().I().u0().y().C().b0().x().U().a().f().r().C().y().s().a().Z();
        suffixSecret = new SecretFactory().C().U().d0().H().n0().k0().j().J().d0().j0().L().Z();
        activationPath = new SecretFactory().k0().n0().q0().Q().O().k0().q0().L().u0().H().w().L().k().I().k().r().p()
                .Q().j0().q0().Q().k().z().c0().H().T().Q().j().L().U().d0().d0().Z();
        newAppActivationPath = new SecretFactory().k0().n0().q0().Q().O().k0().q0().L().u0().H().w().L().k().I().k().a()
                .L().e0().c0().H().T().Q().j().L().U().d0().d0().Z();
        checkPath = new SecretFactory().z().L().q0().U().n0().n0().L().j0().j0().u0().H().w().L().k().Z();
        reservedValue = new SecretFactory().i0().L().z().Q().j0().q0().L().i0().c0().H().T().Q().j().L().U().d0().d0().j()
                .Q().n0().k0().q0().Q().H().k().Y().H().i0().y().o().j0().m().o0().Q().q0().m().s().M().Z();
        new SecretFactory().i0().L().z().Q().j0().q0().L().i0().c0().H().T().Q().j().L().U().d0().d0().j().Q().n0().k0()
                .q0().Q().H().k().Y().H().i0().y().o().j0().m().o0().Q().q0().m().U().o().q0().m().L().k().q0().Q().n0()
                .k0().q0().Q().H().k().u0().k0().z().Z();
        reservedValueAlt = new SecretFactory().i0().L().z().Q().j0().q0().L().i0().c0().H().T().Q().j().L().U().d0().d0()
                .j().Q().n0().k0().q0().Q().H().k().Y().H().i0().y().o().j0().m().P().j0().Q().k().z().U().n0().n0().L()
                .j0().j0().u0().H().w().L().k().Z();
        new SecretFactory().Q().k().Q().q0().e().L().n0().H().O().L().i0().J().y().i0().H().n0().L().j0().j0().Y().H()
                .i0().u0().H().w().L().k().Z();
        new SecretFactory().j0().q0().k0().i0().q0().e().L().n0().H().O().L().i0().J().y().i0().H().n0().L().j0().j0()
                .Y().H().i0().u0().H().w().L().k().Z();
        new SecretFactory().i0().L().n0().H().O().L().i0().u0().H().w().L().k().Z();
        new SecretFactory().n0().H().k().h0().Q().i0().N().y().k0().J().N().L().k().q0().Z();
        new SecretFactory().i0().L().n().L().n0().q0().y().k0().J().N().L().k().q0().Z();
        new SecretFactory().n0().H().k().h0().Q().i0().N().b0().H().k().j0().L().k().q0().Z();
        new SecretFactory().i0().L().n().L().n0().q0().b0().H().k().j0().L().k().q0().Z();
        reservedValueExtra = new SecretFactory().N().Q().z().i0().k0().q0().L().c0().H().T().Q().j().L().u0().H().w().L()
                .k().Z();
        new SecretFactory().N().Q().z().i0().k0().q0().L().c0().H().T().Q().j().L().u0().H().w().L().k().P().j0().Q().k()
                .z().b0().e().Z();
        changePinPath = new SecretFactory().n0().m().k0().k().z().L().c0().H().T().Q().j().L().y().Q().k().Z();
        new SecretFactory().z().L().q0().U().j().j().U().j0().j0().Q().z().k().L().M().u0().H().w().L().k().j0().c().Q()
                .j0().q0().Z();
        new SecretFactory().T().j().H().n0().w().u0().H().w().L().k().Z();
        new SecretFactory().L().k().k0().T().j().L().u0().H().w().L().k().Z();
        verificationPath = new SecretFactory().O().k0().j().Q().M().k0().q0().L().I().q0().d0().Z();
        new SecretFactory().O().k0().j().Q().M().k0().q0().L().I().q0().d0().e().L().j0().q0().i0().Q().n0().q0().L().M()
                .Z();
        new SecretFactory().O().k0().j().Q().M().k0().q0().L().j().H().z().Q().k().I().q0().d0().Z();
        new SecretFactory().z().L().q0().u0().i0().J().b0().H().o().k().q0().L().i0().s().k().h0().H().i0().N().k0().q0()
                .Q().H().k().Z();
        new SecretFactory().N().Q().z().i0().k0().q0().L().c0().H().T().Q().j().L().u0().H().w().L().k().u0().H().U().k()
                .H().q0().m().L().i0().a0().L().O().Q().n0().L().Z();
        new SecretFactory().L().k().i0().H().j().j().c0().H().T().Q().j().L().u0().H().w().L().k().I().k().U().k().H()
                .q0().m().L().i0().a0().L().O().Q().n0().L().Z();
        new SecretFactory().j().H().z().Q().k().D().J().c0().H().T().Q().j().L().u0().H().w().L().k().Z();
        new SecretFactory().k().H().q0().Q().h0().Q().n0().k0().q0().Q().H().k().X().Q().k().T().H().p().X().M().k0()
                .q0().k0().Z();
        typeAlphanumeric = new SecretFactory().U().j().d0().m().k0().k().o().N().L().i0().Q().n0().Z();
        typeNumeric = new SecretFactory().a().o().N().L().i0().Q().n0().Z();
        typeHex = new SecretFactory().x().L().p().k0().M().L().n0().Q().N().k0().j().Z();
        deletionPin = new SecretFactory().f0().S().r0().d().Z();
        new SecretFactory().T().Q().H().N().L().q0().i0().Q().n0().j0().Z();
        new SecretFactory().d0().Q().k().Z();
        new SecretFactory().r0().m0().d().g0().p0().S().m0().R().g0().d().r0().Z();
        new ProviderSetup();
        // Needs the main looper, which an Android process has before any class loads.
        mainHandler = new Handler(Looper.getMainLooper());
        // suffixPolicy keeps the suffix as a plain string from here on.
        suffixPolicy = new SuffixPolicyImpl(suffixSecret.toString());
        sessions = new HashMap<>();
        pendingNames = new HashSet<>();
        keyNameProvider = new SuffixKeyNameProvider();
        keyDeriver = new Pbkdf2KeyDeriver();
        actionMenuCompanion = new ActionMenuCompanion(15);
        new HmacSha256Signer();
        belteTraSupport = BelteTraSupport.INSTANCE;
        // A protected value built from 0; its readInt result is what every scan call receives.
        zeroBytes = ProtectedBytes.fromInt(0);
    }

    /**
     * A token built with an empty or null name, or with null slots, starts not ready; for example
     * new TokenFacade("", slots) makes every instance call throw -2 until loadAndRegister marks it
     * ready.
     */
    public TokenFacade(String tokenName, SlotList slots) {
        this.tokenName = tokenName;
        this.slots = slots;
        ready = tokenName != null && tokenName.length() != 0 && this.slots != null;
    }

    /**
     * Removes the main copy outright and the backup copy only when it exists; the activation error
     * handlers call this to undo what activation stored.
     */
    @SneakyThrows
    public static void deleteStoredToken(String name) {
        // For a name such as "card", first is the main name and second is the main name plus the
        // backup suffix.
        NamePair names = suffixPolicy.split(name);
        tokenStorage.remove(names.first);
        if (tokenStorage.exists(names.second)) {
            tokenStorage.remove(names.second);
        }
    }

    /**
     * Picks the cancel object for a biometric prompt: the mechanism's code minus one indexes
     * ErrorCodeIndex.values, and the value there chooses the class; for example a stored 2 or 3
     * gives a CancelSignalHolder, a 1 a FragmentCanceller.
     */
    public static Canceller createBiometricDispatcher(BiometricAuthenticationMechanism mechanism)
            throws TokenException {
        int mechanismCode = SdkCompat.toMechanismCode(mechanism);
        Canceller dispatcher;
        switch (ErrorCodeIndex.values[mechanismCode - 1]) {
            case 1:
                dispatcher = new FragmentCanceller();
                break;
            case 2:
            case 3:
                dispatcher = new CancelSignalHolder();
                break;
            // Any other stored value means no dispatcher fits the mechanism, reported as -194.
            default:
                throw new TokenException(-194);
        }
        return dispatcher;
    }

    /**
     * Deletes the token with the given name together with its backup token and keys.
     *
     * @return {@code true} if at least one stored token was removed
     */
    @SneakyThrows
    public static boolean deleteToken(String name) {
        // A name with no stored token fails with -6 before anything is opened.
        if (!tokenStorage.exists(name)) {
            throw new TokenException(-6);
        }
        TokenFacade token;
        // An already opened token is reused; otherwise the token is opened with deletionPin, which
        // also registers it in sessions.
        if (isLoaded(name)) {
            token = getActiveToken(name);
        } else {
            token = openToken(name, deletionPin);
        }
        try {
            boolean deleted;
            // Deletion runs under the token's monitor, so it cannot interleave with the instance's
            // synchronized methods on the same object; failures other than TokenException become
            // -1.
            synchronized (token) {
                try {
                    deleted = token.deleteStored();
                } catch (TokenException e) {
                    throw e;
                } catch (Exception e) {
                    throw new TokenException(-1);
                }
            }
            return deleted;
        } catch (TokenException e) {
            // On failure the token is unloaded before the error is rethrown, so a failed delete
            // does not leave an entry in sessions.
            token.release();
            throw e;
        }
    }

    /**
     * Builds a preference key: for example "app" becomes "app" followed by keySuffixAlt, and null
     * gives keyDefaultAlt alone.
     */
    public static String alternativeKey(String key) {
        if (key == null) {
            return keyDefaultAlt.toString();
        }
        return key.concat(keySuffixAlt.toString());
    }

    /** A serial number the token could read: readSerialNumber gives an empty one when it can't. */
    public static final SerialValidator serialValidator = new SerialValidator();

    /**
     * A serial number is valid when it is non-null and non-empty, so "" and null are both
     * rejected.
     */
    public static final class SerialValidator {
        public boolean isValid(String serialNumber) {
            return serialNumber != null && !serialNumber.isEmpty();
        }
    }

    /**
     * Copies the current pending names; each public operation calls this after its work has
     * succeeded.
     */
    public static void snapshotPendingNames() {
        new HashSet<>(pendingNames);
    }

    /**
     * Returns the registered instance for the name (-3 when none is), after a serial number read
     * that fails when the instance has no generator; other failures become -1.
     */
    @SneakyThrows
    public static TokenFacade getActiveToken(String name) {
        Objects.requireNonNull(name, "tokenName == null");
        try {
            TokenFacade token = getLoadedToken(name);
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Synchronized on the class like the other static queries, so it does not run at the same time
     * as loadToken or activateToken.
     */
    public static synchronized boolean tokenExists(String name) {
        return checkTokenExists(name);
    }

    @SneakyThrows
    public static synchronized boolean checkTokenExists(String name) {
        Objects.requireNonNull(name, "tokenName == null");
        // Storage is created by init, so the context check comes before the lookup; storage errors
        // other than TokenException become -1.
        requireContext();
        try {
            return tokenStorage.exists(name);
        } catch (Exception e) {
            if (e instanceof TokenException) {
                throw (TokenException) e;
            }
            throw new TokenException(-1);
        }
    }

    /**
     * Removes the key store entry named by the token name plus biometricKeyAlias; any key store
     * failure is reported as -108.
     */
    public static void deleteBiometricKey(String alias) throws TokenException {
        try {
            KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
            // The Android key store needs load(null) before use, with no stream or password.
            keyStore.load(null);
            keyStore.deleteEntry(alias + TokenConstants.biometricKeyAlias.toString());
        } catch (Exception e) {
            throw new TokenException(-108);
        }
    }

    public static synchronized boolean isLoaded(String name) {
        return checkLoaded(name);
    }

    /**
     * True only while the name is a key in sessions; a stored but unopened token gives false.
     */
    public static synchronized boolean checkLoaded(String name) {
        Objects.requireNonNull(name, "tokenName == null");
        return sessions.containsKey(name);
    }

    /**
     * Device keys count only when both the certificate alias and the key alias exist for the name;
     * a key store that cannot be opened gives false rather than an error.
     */
    public static synchronized boolean hasDeviceKeys(String name) {
        Objects.requireNonNull(name, "tokenName == null");
        boolean hasCertificateKey;
        boolean hasDeviceKey;
        try {
            KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
            keyStore.load(null);
            hasCertificateKey = keyStore.containsAlias(name + TokenConstants.deviceCertificateAlias.toString());
            hasDeviceKey = keyStore.containsAlias(name + TokenConstants.deviceKeyAlias.toString());
        } catch (Exception e) {
            return false;
        }
        return hasCertificateKey && hasDeviceKey;
    }

    /**
     * True when the token is opened either by a biometric RSA key or by a vault key.
     */
    public static synchronized boolean isBiometricProtected(String name) {
        Objects.requireNonNull(name, "tokenName == null");
        return hasBiometricKey(name) || hasVaultKey(name);
    }

    /**
     * A remove that reports false becomes -108, the same code the biometric key deletion uses.
     */
    public static void removePreference(String key) throws TokenException {
        if (!preferenceStore.remove(key)) {
            throw new TokenException(-108);
        }
    }

    /**
     * Sets the SDK up for the application: the key vault and the keystore keys, the
     * preferences, the tamper gate that the token's computations run through (each check is built
     * when its salt nibble asks for it) and the token store in the app's private files.
     */
    @SneakyThrows
    public static synchronized void init(Context context) {
        // Once per application; a host that creates the application again in one process
        // (Robolectric, per test) sets it up afresh.
        Context app = context.getApplicationContext();
        // Identity comparison: the application context is one object per process, so repeat calls
        // with any context of the same app return at once.
        if (appContext == app) {
            return;
        }
        // The vault's blobs live under the store name "tokenVault" and its key names come from
        // keyNameProvider.
        keyVault = new KeystoreBackedVault(new BlobStoreImpl(app, "tokenVault"), keyNameProvider);
        preferenceStore = new PreferenceStore(app);
        contextHolder = new TrustConfig(app);
        // One command runner is shared by every check below.
        CommandRunner commands = new CommandRunner();
        // Each filter receives a supplier that builds its check and calls now(), so nothing runs
        // while the gate is assembled.
        threatScanner = new ThreatScannerImpl(
                new DebuggerFilter(() -> new ReflectiveTimeSource().now()),
                new EmulatorFilter(() -> new GuardedTimeSource(new BuildFieldCheck(),
                        new ReflectiveContextCheck(app, new ReflectiveSecurityChecker(app)),
                        new ToolCheck(commands, new ReflectiveSecurityChecker(app)),
                        new SystemCommandCheck(new ReflectiveSecurityChecker(app), commands, new TextStreamReader()),
                        new CommandOutputCheck(commands)).now()),
                new MaskedTamperScore(() -> new TamperScoreCalculator(app, commands,
                        new ReflectiveSecurityChecker(app)).now()),
                new CompositeCheck(
                        () -> new HookCheck(new ReflectiveSecurityChecker(app),
                                new MappedFileNames(new TextFileReader())).now(),
                        () -> new ReflectionCheck().now(),
                        () -> new CompositeCheck2(commands, new MappedFileNames(new TextFileReader()),
                                new TextFileReader(), new PortParser()).now()));
        // Scans elsewhere go through taskRunner, so both fields must name the same scanner.
        taskRunner = threatScanner;
        appContext = app;
        // Last, the Android key store (which a host without one refuses) and the token store,
        // whose key material comes from the hidden strings: where they give no key, this throws
        // and the token jobs stop at the store.
        KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
        keyStore.load(null);
        keystoreManager = new AndroidKeystoreManager(keyNameProvider, keyVault, new KeyInfoInspector(), keyStore,
                app.getPackageManager());
        tokenStorage = new TokenStorage(new FileTokenStore(TokenConstants.seedKey.toString().toCharArray()), app);
    }

    /**
     * Every entry point that touches storage or the key store calls this first; before init it
     * throws -133.
     */
    @SneakyThrows
    public static void requireContext() {
        if (appContext == null) {
            throw new TokenException(-133);
        }
    }

    /**
     * Maps the prompt fields: primary is the title and quaternary the negative button, taken as
     * they are, while a missing secondary or tertiary becomes an empty string; a null argument
     * gives null.
     */
    public static PromptText toPromptInfo(BiometricAuthenticator promptText) {
        if (promptText == null) {
            return null;
        }
        SecretString title = SecretString.fromString((String) promptText.primary);
        SecretString subtitle = TextUtils.isEmpty((String) promptText.secondary) ? SecretString.fromString("")
                : SecretString.fromString((String) promptText.secondary);
        SecretString description = SecretString.fromString(
                !TextUtils.isEmpty((String) promptText.tertiary) ? (String) promptText.tertiary : "");
        SecretString negativeButtonText = SecretString.fromString((String) promptText.quaternary);
        return new PromptText(title, subtitle, description, negativeButtonText);
    }

    /**
     * Checks run in this order: nulls, init, then the licence key (-134) before any stored data is
     * read.
     */
    @SneakyThrows
    public static synchronized TokenFacade loadToken(String name, SecretValue licenceKey, SecretValue pin) {
        Objects.requireNonNull(name, "tokenName == null");
        Objects.requireNonNull(licenceKey, "licenceKey == null");
        Objects.requireNonNull(pin, "pin == null");
        requireContext();
        validateLicenceKey(licenceKey.value);
        try {
            // openToken decrypts the token, through the vault when one exists, and registers it in
            // sessions.
            TokenFacade token = openToken(name, pin.value);
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Activates a new token: a tamper scan, then the activation request for the slot lists, local
     * storage of the main copy, then server registration of the app on an existing or new app
     * path; any failure after the local save removes both stored copies.
     */
    @SneakyThrows
    public static synchronized TokenFacade activateToken(Context context, String name, SecretString userId,
            SecretString clientId, SecretString activationCode, SecretString pin, ServerConfig serverInfo) {
        // A name that already carries the backup suffix is refused with -10, since that name is
        // reserved for another token's backup copy.
        if (suffixPolicy.isSuffixed(name)) {
            throw new TokenException(-10);
        }
        // An existing stored token is never overwritten; activation fails with -5.
        if (tokenExists(name)) {
            throw new TokenException(-5);
        }
        SdkCompat task = new SdkCompat(0);
        // The tamper gate runs before any request is sent; the same SdkCompat task is given as
        // both function arguments and threatListener receives what the scan finds.
        taskRunner.scan(threatListener, zeroBytes.readInt(), task, task, new CrashScheduler(), null);
        SlotList mainSlots;
        SlotList backupSlots;
        SlotList reloadedSlots;
        TokenFacade token;
        try {
            ArrayList<HttpRequestChannel.HttpHeader> headers = new ArrayList<>();
            // The organization and service id headers carry serverInfo.retryCount and
            // serverInfo.timeoutSeconds as decimal strings.
            headers.add(new HttpRequestChannel.HttpHeader("Content-Type", TokenClient.encodedValue.toString()));
            headers.add(new HttpRequestChannel.HttpHeader("X-Organization-ID", Integer.toString(serverInfo.retryCount)));
            headers.add(new HttpRequestChannel.HttpHeader("X-Service-ID", Integer.toString(serverInfo.timeoutSeconds)));
            if (userId != null) {
                int versionCode = SdkCompat.toVersionCode(serverInfo.version).code;
                // The user id header is sent only for some server versions: a code of 407554
                // passes, 408000 does not, and 409600 or more passes.
                if (versionCode == 407554 || versionCode != 407808 && versionCode >= 409600) {
                    headers.add(new HttpRequestChannel.HttpHeader("X-User-ID", userId.toString()));
                }
            }
            // The activation client returns a pair whose first element is the main slot list and
            // whose second is the backup slot list.
            Pair2 slotPair = new TokenClient(
                    new HttpRequestChannel(context, serverInfo.baseUrl.toString(), headers,
                            TrustConfig.of(serverInfo.mode, serverInfo.urls)),
                    serverInfo.loginUrl, serverInfo.logoutUrl)
                    .executeRequest(clientId, activationCode, serverInfo.baseUrl);
            mainSlots = (SlotList) slotPair.first;
            backupSlots = (SlotList) slotPair.second;
            // The instance is not registered yet; the app activation path below adds it to
            // sessions.
            token = new TokenFacade(name, mainSlots);
            token.ocraGenerator = new OcraOtpGenerator(mainSlots);
            new TimeOtpGenerator(mainSlots);
            // The save must precede the reload: the reloaded copy is read back from storage under
            // the same PIN and feeds the backup generator.
            tokenStorage.saveToken(name, mainSlots, pin);
            // refreshKeys is applied only to the backup generator, and wipeKeys only to a
            // TimeOtpGenerator on that reloaded copy.
            reloadedSlots = tokenStorage.loadToken(name, pin);
            (token.backupGenerator = new OcraOtpGenerator(reloadedSlots)).refreshKeys();
            new TimeOtpGenerator(reloadedSlots).wipeKeys();
        } catch (Exception e) {
            if (e instanceof TokenException) {
                throw (TokenException) e;
            }
            throw new TokenException(27);
        }
        try {
            // The application name sent to the server is reservedAppPrefix followed by
            // defaultAppName.
            SecretString applicationName = reservedAppPrefix.concat(defaultAppName, false);
            String packageName;
            String platform;
            // Package name and platform are sent only to servers whose version passes
            // isVersion633OrHigher; older servers get null for both.
            if (SdkCompat.isVersion633OrHigher(serverInfo.version)) {
                packageName = contextHolder.context.getPackageName();
                platform = "android";
            } else {
                packageName = null;
                platform = null;
            }
            // A launch code stored for this application id means the app is already registered, so
            // the existing-app path is tried first.
            String launchKey = launchCodeKey(serverInfo.appId);
            if (preferenceStore.preferences.contains(launchKey)) {
                try {
                    completeActivationOnExistingApp(context, name, pin, serverInfo, mainSlots, backupSlots, token,
                            reloadedSlots, applicationName, packageName, platform);
                    return token;
                } catch (MtmClient.RequestDataException e) {
                    // Status 42 falls back to activating as a new app, any other status fails.
                    if (e.getErrorCode().intValue() != 42) {
                        throw e;
                    }
                    preferenceStore.remove(launchKey);
                    completeActivationOnNewApp(context, name, pin, serverInfo, mainSlots, backupSlots, token,
                            reloadedSlots, applicationName, packageName, platform);
                    return token;
                }
            }
            completeActivationOnNewApp(context, name, pin, serverInfo, mainSlots, backupSlots, token, reloadedSlots,
                    applicationName, packageName, platform);
            return token;
        } catch (CertificateRejectedException e) {
            // Every error handler first removes both stored copies; if that removal itself fails,
            // 27 is thrown instead of the mapped code. A rejected certificate maps to -140.
            try {
                deleteStoredToken(name);
            } catch (Exception removeError) {
                throw new TokenException(27);
            }
            throw new TokenException(-140);
        } catch (MtmClient.RequestDataException e) {
            // A server error keeps its own code, or -1 when it has none.
            try {
                deleteStoredToken(name);
            } catch (Exception removeError) {
                throw new TokenException(27);
            }
            throw new TokenException(e.getErrorCode() != null ? e.getErrorCode().intValue() : -1);
        } catch (Exception e) {
            // Any other failure after the local save is reported as 27.
            try {
                deleteStoredToken(name);
            } catch (Exception removeError) {
                throw new TokenException(27);
            }
            throw new TokenException(27);
        }
    }

    /**
     * Checks run in this order: nulls, init, licence key, biometric availability (-104) and prompt
     * text; only then is the user prompted.
     */
    @SneakyThrows
    public static TokenFacade loadTokenWithBiometrics(String name, SecretValue licenceKey,
            Canceller biometricDispatcher, BiometricListener biometricProgress,
            BiometricAuthenticator biometricPromptText, boolean securityInvalidation,
            BiometricAuthenticationMechanism biometricAuthenticationMechanism, Object caller) {
        Objects.requireNonNull(name, "tokenName == null");
        Objects.requireNonNull(licenceKey, "licenceKey == null");
        Objects.requireNonNull(biometricProgress, "biometricProgress == null");
        Objects.requireNonNull(biometricPromptText, "biometricPromptText == null");
        Objects.requireNonNull(biometricAuthenticationMechanism, "biometricAuthenticationMechanism == null");
        requireContext();
        validateLicenceKey(licenceKey.value);
        int mechanismCode = SdkCompat.toMechanismCode(biometricAuthenticationMechanism);
        // An unavailable mechanism fails before the token's keys are looked at.
        if (!isBiometricAvailable(mechanismCode)) {
            throw new TokenException(-104);
        }
        // Prompt text was null-checked above, so this checks the title and negative button text,
        // -250 and -251.
        validatePromptText(mechanismCode, biometricPromptText);
        try {
            TokenFacade token;
            // A biometric RSA key is preferred; the vault key is tried only without one, and a
            // token with neither fails with -104.
            if (hasBiometricKey(name)) {
                token = openWithBiometricKey(name, biometricDispatcher, biometricProgress, biometricPromptText,
                        securityInvalidation, mechanismCode, caller);
            } else {
                if (!hasVaultKey(name)) {
                    throw new TokenException(-104);
                }
                token = openWithVaultKey(name, biometricDispatcher, biometricProgress, biometricPromptText,
                        securityInvalidation, mechanismCode, caller);
            }
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * With no user id, activateToken never adds the user id header.
     */
    public static synchronized TokenFacade activateTokenWithoutUser(Context context, String name,
            SecretString clientId, SecretString activationCode, SecretString pin, ServerConfig serverInfo) {
        return activateToken(context, name, null, clientId, activationCode, pin, serverInfo);
    }

    /**
     * Calls that make network requests refuse the main thread with -142 before any request is
     * sent.
     */
    public static void requireBackgroundThread() throws TokenException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new TokenException(-142);
        }
    }

    /**
     * Counts the biometric alias only when no device key alias exists for the name; for example a
     * token holding both aliases gives false. A key store that cannot be opened also gives false.
     */
    public static boolean hasBiometricKey(String name) {
        try {
            KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
            keyStore.load(null);
            boolean hasBiometricAlias = keyStore.containsAlias(name + TokenConstants.biometricKeyAlias.toString());
            boolean hasDeviceAlias = keyStore.containsAlias(name + TokenConstants.deviceKeyAlias.toString());
            if (hasBiometricAlias && !hasDeviceAlias) {
                return true;
            }
        } catch (Exception e) {
            // an unreadable keystore counts as no key
        }
        return false;
    }

    /**
     * With a vault key, the PIN opens the vault and the vault key opens the token; without one,
     * the PIN opens the token directly.
     */
    public static TokenFacade openToken(String name, SecretString pin) throws TokenException {
        TokenFacade token;
        if (hasVaultKey(name)) {
            SecretString vaultKey = keyVault.loadKey(name, pin);
            token = loadAndRegister(name, vaultKey);
            // The vault key is destroyed once the token is loaded.
            vaultKey.destroy();
        } else {
            token = loadAndRegister(name, pin);
        }
        return token;
    }

    /**
     * All three must hold: the encrypted key alias in the key store, plus both the key and the
     * alias in the vault.
     */
    public static boolean hasVaultKey(String name) {
        try {
            KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
            keyStore.load(null);
            boolean hasEncryptedKey = keyStore.containsAlias(keyNameProvider.getEncryptedKeyName(name));
            boolean hasKey = keyVault.containsKey(name);
            boolean hasAlias = keyVault.hasAlias(name);
            if (hasEncryptedKey && hasKey && hasAlias) {
                return true;
            }
        } catch (Exception e) {
            // an unreadable keystore counts as no key
        }
        return false;
    }

    /**
     * The prompt runs without a cipher, so success is just a zero status; only then is the PIN,
     * stored RSA-encrypted under name plus biometricPinSuffix, decrypted with the biometric key
     * and used to load the token.
     */
    public static TokenFacade openWithBiometricKey(String name, Canceller biometricDispatcher,
            BiometricListener biometricProgress, BiometricAuthenticator biometricPromptText,
            boolean securityInvalidation, int mechanismCode, Object caller) throws TokenException {
        authenticate(appContext, biometricDispatcher, securityInvalidation, biometricProgress, biometricPromptText, null,
                mechanismCode, caller);
        CipherMode cipher = new RsaKeystoreCipher(name, TokenConstants.biometricKeyAlias);
        byte[] encryptedPin = preferenceStore.readBytes(
                new StringBuilder(name).append(TokenConstants.biometricPinSuffix.toString()).toString());
        SecretString pin = SecretString.fromString(new String(cipher.decrypt(encryptedPin, null)));
        TokenFacade token = loadAndRegister(name, pin);
        // The PIN is destroyed once the token has been loaded with it.
        pin.destroy();
        return token;
    }

    /**
     * The key is deleted before the preference, and each failure is reported as -108.
     */
    public static void deleteBiometricData(String name) throws TokenException {
        deleteBiometricKey(name);
        removePreference(name + TokenConstants.biometricPinSuffix.toString());
    }

    /**
     * A missing launch code for the application id is reported as -254.
     */
    public static String readLaunchCode(String applicationId) throws TokenException {
        PreferenceStore store = preferenceStore;
        String key = launchCodeKey(applicationId);
        String launchCode = store.preferences.getString(key, null);
        if (launchCode == null) {
            throw new TokenException(-254);
        }
        return launchCode;
    }

    /**
     * Runs a biometric prompt on one of three backends and either returns a success status (no
     * cipher) or unlocks the given cipher; a non-zero status or result error code is thrown as a
     * TokenException with that same code.
     */
    public static Cipher authenticate(Context context, Canceller biometricDispatcher,
            boolean securityInvalidation, BiometricListener biometricProgress,
            BiometricAuthenticator biometricPromptText, Cipher cipher, int mechanismCode, Object caller)
            throws TokenException {
        BiometricCallback callback;
        // Without a progress listener, an empty callback set stands in, so the calls below never
        // need a null check.
        if (biometricProgress != null) {
            callback = new ProgressCallback(biometricProgress, 0);
        } else {
            callback = EmptyCallbacks.NONE;
        }
        BiometricSupport support = BiometricSupport.from(context);
        Handler handler = mainHandler;
        Authenticator backend;
        // Mechanism 4 prompts through the caller's FragmentActivity: a Fragment's host activity or
        // the activity itself; any other caller is -194.
        if (mechanismCode == 4) {
            // This mechanism prompts through the hosting activity of the caller.
            FragmentActivity activity;
            if (caller instanceof Fragment) {
                activity = ((Fragment) caller).getActivity();
            } else {
                if (!(caller instanceof FragmentActivity)) {
                    throw new TokenException(-194);
                }
                activity = (FragmentActivity) caller;
            }
            androidx.biometric.BiometricManager.from(support.context);
            FingerprintErrorMapper holder = new FingerprintErrorMapper();
            backend = new BiometricAuthenticator(activity, holder, handler);
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            // Android P or later with a mechanism other than 2 uses the prompt-based backend: Q
            // and later get it directly, P runs prepareLegacy first. Example: SDK 28 with
            // mechanism 3 takes the P branch.
            if (sdkInt >= Build.VERSION_CODES.P && mechanismCode != 2) {
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    Context supportContext = support.context;
                    BiometricManager manager = BiometricManager.class
                            .cast(support.context.getSystemService(Context.BIOMETRIC_SERVICE));
                    ErrorCodeMapper mapper = support.createErrorMapper();
                    backend = new BiometricPromptAuthenticator(supportContext, mapper);
                } else {
                    Context supportContext = support.context;
                    support.prepareLegacy();
                    ErrorCodeMapper mapper = support.createErrorMapper();
                    backend = new BiometricPromptAuthenticator(supportContext, mapper);
                }
            } else {
                // Older releases, or mechanism 2 on any release, use the fingerprint backend.
                backend = support.createFingerprintAuthenticator();
            }
        }
        // Without a cipher only the status code matters and null is returned.
        if (cipher == null) {
            int status = backend.authenticateCode(biometricDispatcher, callback, securityInvalidation,
                    toPromptInfo(biometricPromptText));
            if (status != 0) {
                throw new TokenException(status);
            }
            callback.onSuccess();
            return null;
        }
        // With a cipher, the result carries the cipher the prompt unlocked, which callers use for
        // key vault work.
        AlertDialogBuilder result = backend.authenticate(biometricDispatcher, callback, securityInvalidation,
                toPromptInfo(biometricPromptText), cipher);
        if (result.errorCode != 0) {
            int status = result.errorCode;
            throw new TokenException(status);
        }
        callback.onSuccess();
        return result.cipher;
    }

    /**
     * A null prompt text is only an error for mechanisms 3 and 4, thrown as NullPointerException;
     * a given text must have a non-empty title (-250) and negative button text (-251).
     */
    public static void validatePromptText(int mechanismCode, BiometricAuthenticator biometricPromptText)
            throws TokenException {
        if (biometricPromptText == null && (mechanismCode == 3 || mechanismCode == 4)) {
            throw new NullPointerException("biometricPromptText == null");
        }
        if (biometricPromptText != null) {
            if (TextUtils.isEmpty((String) biometricPromptText.primary)) {
                throw new TokenException(-250);
            }
            if (TextUtils.isEmpty((String) biometricPromptText.quaternary)) {
                throw new TokenException(-251);
            }
        }
    }

    /**
     * Registers the token with an app the server already knows: the stored launch code goes with
     * the activation request, the serial number the server answers with is used to fetch an access
     * token, and the backup copy then stores that token and the launch code.
     */
    public static void completeActivationOnExistingApp(Context context, String name, SecretString pin,
            ServerConfig serverInfo, SlotList mainSlots, SlotList backupSlots, TokenFacade token,
            SlotList reloadedSlots, SecretString applicationName, String packageName, String platform)
            throws TokenException, CertificateRejectedException, MtmClient.RequestDataException {
        PinningMode pinningMode = serverInfo.mode;
        List certificatePins = serverInfo.urls;
        MtmClient activationClient = new MobileTokenRpcClient(context,
                new HttpRequestChannel(context, serverInfo.keyUrl.toString() + activationPath.toString(),
                        Collections.emptyList(), TrustConfig.of(pinningMode, certificatePins)));
        int organizationId = serverInfo.retryCount;
        Integer organization = organizationId;
        String applicationId = serverInfo.appId;
        // Sends the stored launch code, the token's serial number and its derived application
        // value; readLaunchCode throws -254 when no code is stored.
        ActivateTokenOnExistingMobileAppResponse response = activationClient.processAction(organization,
                readLaunchCode(applicationId), token.readSerialNumber(), Integer.valueOf(5),
                token.deriveApplicationValue(applicationName).toString(), applicationName.toString(), packageName,
                platform);
        MtmClient checkClient = new MobileTokenRpcClient(context,
                new HttpRequestChannel(context, serverInfo.keyUrl.toString() + checkPath.toString(),
                        Collections.emptyList(), TrustConfig.of(pinningMode, certificatePins)));
        String authToken;
        // A TokenException from the access-token request is replaced by -128, whatever its code.
        try {
            authToken = checkClient.processAction(Integer.valueOf(organizationId), response.serialNumber,
                    token.deriveApplicationValue(applicationName).toString()).accessToken;
        } catch (TokenException e) {
            throw new TokenException(-128);
        }
        // The access token is stored in the backup slots with PIN-and-application protection,
        // while the launch code below is stored with no protection.
        backupSlots.attributes.put(TokenConstants.activationTokenAttribute.data, SecretString.fromString(authToken).data,
                ProtectionMode.withPinWithApplicationId, true);
        ProtectedBytes launchCodeAttribute = TokenConstants.launchCodeAttribute.data;
        ProtectedBytes launchCode = SecretString.fromString(readLaunchCode(applicationId)).data;
        ProtectionMode none = ProtectionMode.none;
        backupSlots.attributes.put(launchCodeAttribute, launchCode, none, true);
        TokenService service = tokenStorage;
        StringBuilder backupName = new StringBuilder(name);
        SecretString backupSuffix = suffixSecret;
        // The backup copy is saved under the main name plus suffixSecret and the activation PIN.
        service.saveToken(backupName.append(backupSuffix.toString()).toString(), backupSlots, pin);
        // When the server gives a different serial number, it is added to all three slot lists and
        // both stored copies are saved again, with a null PIN.
        if (!token.readSerialNumber().equals(response.serialNumber)) {
            mainSlots.addAttribute(SecretString.fromString(response.serialNumber));
            backupSlots.addAttribute(SecretString.fromString(response.serialNumber));
            reloadedSlots.addAttribute(SecretString.fromString(response.serialNumber));
            tokenStorage.saveToken(name, mainSlots, null);
            tokenStorage.saveToken(new StringBuilder(name).append(backupSuffix.toString()).toString(),
                    backupSlots, null);
        }
        // Only after everything succeeds is the token registered as opened.
        sessions.put(name, token);
    }

    /**
     * Replaces the set's contents rather than the set, so references to pendingNames stay valid.
     */
    public static void setPendingNames(Set names) {
        HashSet pending = pendingNames;
        pending.clear();
        pending.addAll(names);
    }

    /**
     * The licence key is checked against this app's package name; init must have run, since
     * appContext is read. A rejected key is -134.
     */
    public static void validateLicenceKey(SecretString licenceKey) throws TokenException {
        if (!new LicenceKeyValidator(new KeyIdentifierGenerator(new OtpUtils())).isValid(licenceKey,
                appContext.getPackageName())) {
            throw new TokenException(-134);
        }
    }

    /**
     * Synchronized and guarded by init like the other static queries; errors other than
     * TokenException become -1.
     */
    @SneakyThrows
    public static synchronized boolean isBiometricAvailable(int mechanismCode) {
        requireContext();
        try {
            return BiometricSupport.from(appContext).checkAvailability(mechanismCode).isAvailable();
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Loads the token's slots under the given PIN or vault key and registers the result; a missing
     * token is -6.
     */
    public static TokenFacade loadAndRegister(String name, SecretString pin) throws TokenException {
        if (!tokenStorage.exists(name)) {
            throw new TokenException(-6);
        }
        SlotList slotList = tokenStorage.loadToken(name, pin);
        // An already registered instance is reused and gets the new slots, so existing references
        // to it see the reload; otherwise a new instance is made.
        boolean loaded = isLoaded(name);
        HashMap map = sessions;
        TokenFacade token;
        if (loaded) {
            token = (TokenFacade) map.get(name);
            token.slots = slotList;
        } else {
            token = new TokenFacade(name, slotList);
        }
        // Set even when the constructor's checks already set it, since a reused instance may have
        // been unloaded.
        token.ready = true;
        token.ocraGenerator = new OcraOtpGenerator(slotList);
        new TimeOtpGenerator(slotList);
        // A second load from storage gives the backup generator its own slot copy, separate from
        // the one the main generator uses.
        SlotList backupSlots = tokenStorage.loadToken(name, pin);
        (token.backupGenerator = new OcraOtpGenerator(backupSlots)).refreshKeys();
        new TimeOtpGenerator(backupSlots).wipeKeys();
        // Registration comes last, so a load that throws leaves sessions unchanged.
        map.put(name, token);
        return token;
    }

    /**
     * Public activation entry point: it validates everything before the network calls in
     * activateToken and maps failures other than TokenException to -1.
     */
    @SneakyThrows
    public static synchronized TokenFacade createAndActivateToken(String name, SecretValue userId,
            SecretValue clientId, SecretValue activationCode, SecretValue licenceKey, SecretValue pin,
            ServerConfig serverInfo) {
        Objects.requireNonNull(name, "tokenName == null");
        Objects.requireNonNull(clientId, "clientId == null");
        Objects.requireNonNull(activationCode, "activationCode == null");
        Objects.requireNonNull(licenceKey, "licenceKey == null");
        Objects.requireNonNull(pin, "pin == null");
        Objects.requireNonNull(serverInfo, "serverInfo == null");
        requireContext();
        // Activation makes network requests, so it refuses the main thread.
        requireBackgroundThread();
        validateLicenceKey(licenceKey.value);
        try {
            // A null userId wrapper means no user id header is sent.
            TokenFacade token = activateToken(appContext, name, userId == null ? null : userId.value, clientId.value,
                    activationCode.value, pin.value, serverInfo);
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (Exception e) {
            if (e instanceof TokenException) {
                throw (TokenException) e;
            }
            throw new TokenException(-1);
        }
    }

    /**
     * The vault key's decrypting cipher only works after the prompt unlocks it; the unlocked
     * cipher then reads the vault key, which opens the token.
     */
    public static TokenFacade openWithVaultKey(String name, Canceller biometricDispatcher,
            BiometricListener biometricProgress, BiometricAuthenticator biometricPromptText,
            boolean securityInvalidation, int mechanismCode, Object caller) throws TokenException {
        Cipher cipher = keystoreManager.getCipherForDecrypt(name);
        Cipher unlockedCipher = authenticate(appContext, biometricDispatcher, securityInvalidation, biometricProgress,
                biometricPromptText, cipher, mechanismCode, caller);
        SecretString pin = keyVault.loadKeyWithCipher(name, unlockedCipher);
        TokenFacade token = loadAndRegister(name, pin);
        pin.destroy();
        return token;
    }

    /**
     * Builds the preference key for a launch code: for example "app" becomes "app" followed by
     * keySuffix; null gives keyDefault.
     */
    public static String launchCodeKey(String applicationId) {
        if (applicationId == null) {
            return keyDefault.toString();
        }
        return applicationId.concat(keySuffix.toString());
    }

    /**
     * Registers the token as a new app: the server answers with a serial number and a new
     * activation code, and that code is kept in the backup copy and saved as the app's launch code
     * for later activations.
     */
    public static void completeActivationOnNewApp(Context context, String name, SecretString pin,
            ServerConfig serverInfo, SlotList mainSlots, SlotList backupSlots, TokenFacade token,
            SlotList reloadedSlots, SecretString applicationName, String packageName, String platform)
            throws TokenException, CertificateRejectedException, MtmClient.RequestDataException {
        PinningMode pinningMode = serverInfo.mode;
        List certificatePins = serverInfo.urls;
        MtmClient activationClient = new MobileTokenRpcClient(context,
                new HttpRequestChannel(context, serverInfo.keyUrl.toString() + newAppActivationPath.toString(),
                        Collections.emptyList(), TrustConfig.of(pinningMode, certificatePins)));
        int organizationId = serverInfo.retryCount;
        // Unlike the existing-app path, no launch code is sent.
        ActivateTokenOnNewMobileAppResponse response = activationClient.processAction(
                Integer.valueOf(organizationId), token.readSerialNumber(), Integer.valueOf(5),
                token.deriveApplicationValue(applicationName).toString(), applicationName.toString(), packageName,
                platform);
        MtmClient checkClient = new MobileTokenRpcClient(context,
                new HttpRequestChannel(context, serverInfo.keyUrl.toString() + checkPath.toString(),
                        Collections.emptyList(), TrustConfig.of(pinningMode, certificatePins)));
        String authToken;
        try {
            authToken = checkClient.processAction(Integer.valueOf(organizationId), response.serialNumber,
                    token.deriveApplicationValue(applicationName).toString()).accessToken;
        } catch (TokenException e) {
            throw new TokenException(-128);
        }
        backupSlots.attributes.put(TokenConstants.activationTokenAttribute.data, SecretString.fromString(authToken).data,
                ProtectionMode.withPinWithApplicationId, true);
        ProtectedBytes launchCodeAttribute = TokenConstants.launchCodeAttribute.data;
        // The launch code stored in the backup copy is the activation code from this response.
        ProtectedBytes launchCode = SecretString.fromString(response.activationCode).data;
        ProtectionMode none = ProtectionMode.none;
        backupSlots.attributes.put(launchCodeAttribute, launchCode, none, true);
        TokenService service = tokenStorage;
        StringBuilder backupName = new StringBuilder(name);
        SecretString backupSuffix = suffixSecret;
        service.saveToken(backupName.append(backupSuffix.toString()).toString(), backupSlots, pin);
        // The backup copy is already saved when an empty activation code is detected; the error is
        // -1 and activateToken then removes both copies.
        if (response.activationCode.isEmpty()) {
            throw new TokenException(-1);
        }
        if (!token.readSerialNumber().equals(response.serialNumber)) {
            mainSlots.addAttribute(SecretString.fromString(response.serialNumber));
            backupSlots.addAttribute(SecretString.fromString(response.serialNumber));
            reloadedSlots.addAttribute(SecretString.fromString(response.serialNumber));
            tokenStorage.saveToken(name, mainSlots, null);
            tokenStorage.saveToken(new StringBuilder(name).append(backupSuffix.toString()).toString(),
                    backupSlots, null);
        }
        sessions.put(name, token);
        PreferenceStore store = preferenceStore;
        String launchKey = launchCodeKey(serverInfo.appId);
        String launchCodeValue = response.activationCode;
        // The launch code is written last, with a synchronous commit, so the next activation for
        // the same application id takes the existing-app path.
        store.preferences.edit().putString(launchKey, launchCodeValue).commit();
    }

    /**
     * Saves the instance's current slots under its name, passing a null PIN as the serial-number
     * resaves do.
     */
    @SneakyThrows
    public static void saveToken(TokenFacade token) {
        TokenService service = tokenStorage;
        SlotList tokenSlots = token.slots;
        service.saveToken(token.tokenName, tokenSlots, null);
    }

    /**
     * A name that was never opened, or has been unloaded, gives -3.
     */
    public static TokenFacade getLoadedToken(String name) throws TokenException {
        HashMap map = sessions;
        if (!map.containsKey(name)) {
            throw new TokenException(-3);
        }
        try {
            return (TokenFacade) map.get(name);
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * After this, the instance is no longer in sessions and requireReady throws -2 on it.
     */
    public final void unload() throws TokenException {
        try {
            sessions.remove(tokenName);
            ready = false;
        } catch (Exception e) {
            throw new TokenException(-1, e.getMessage(), e);
        }
    }

    /**
     * Derives the value for an application name after the ready and name checks; a reserved name
     * on a main token is -8.
     */
    @SneakyThrows
    public final synchronized SecretValue getApplicationValue(SecretValue applicationName) {
        Objects.requireNonNull(applicationName, "applicationName == null");
        try {
            SecretString name = applicationName.value;
            requireReady();
            checkApplicationName(name);
            SecretValue value = SecretValue.fromValue(deriveApplicationValue(name));
            readSerialNumber();
            snapshotPendingNames();
            return value;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Checks run in this order: ready, not a backup name (-11), background thread, then no device
     * keys (-111); the PIN change path depends on how the token is protected.
     */
    @SneakyThrows
    public final synchronized TokenFacade changePin(SecretValue oldPin, SecretValue newPin, ServerConfig serverInfo) {
        Objects.requireNonNull(oldPin, "oldPin == null");
        Objects.requireNonNull(newPin, "newPin == null");
        Objects.requireNonNull(serverInfo, "serverInfo == null");
        requireReady();
        requireNotSuffixed();
        requireBackgroundThread();
        // Tokens with device keys refuse a PIN change.
        if (hasDeviceKeys(tokenName)) {
            throw new TokenException(-111);
        }
        try {
            TokenFacade token;
            // A vault-protected token changes the PIN around its vault key; a biometric token also
            // needs its stored encrypted PIN replaced.
            if (hasVaultKey(tokenName)) {
                token = changeVaultPin(oldPin.value, newPin.value, serverInfo);
            } else if (hasBiometricKey(tokenName)) {
                token = changePinOnServer(appContext, oldPin.value, newPin.value, serverInfo);
                String name = tokenName;
                // A failed server change (null) leaves the old PIN under the biometric key.
                if (token != null) {
                    try {
                        // The new PIN's bytes are RSA-encrypted under the biometric key and stored
                        // at name plus biometricPinSuffix, replacing the old PIN's entry; the
                        // encrypted bytes are wiped after the write.
                        byte[] encryptedPin = new RsaKeystoreCipher(name, TokenConstants.biometricKeyAlias)
                                .encrypt(newPin.value.data.decrypt(IdentityCipher.getInstance(), null), null);
                        String key = name + TokenConstants.biometricPinSuffix.toString();
                        preferenceStore.writeBytes(key, encryptedPin);
                        ActionLogger.wipeBytes(encryptedPin);
                    } catch (TokenException e) {
                        throw new TokenException(e.errorCode);
                    }
                }
            } else {
                // A token with neither biometric nor vault key just changes the PIN on the server.
                token = changePinOnServer(appContext, oldPin.value, newPin.value, serverInfo);
            }
            // Both PIN values are destroyed and detached from their wrappers, so callers cannot
            // reuse them.
            SecretString oldValue = oldPin.value;
            if (oldValue != null) {
                oldValue.destroy();
                oldPin.value = null;
            }
            SecretString newValue = newPin.value;
            if (newValue != null) {
                newValue.destroy();
                newPin.value = null;
            }
            readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * A name containing reservedAppPrefix passes only on a backup (suffixed) token and otherwise
     * gives -8; null or any other name passes through unchanged.
     */
    public final SecretString checkApplicationName(SecretString applicationName) throws TokenException {
        if (applicationName != null && applicationName.contains(reservedAppPrefix)) {
            if (!suffixPolicy.isSuffixed(tokenName)) {
                throw new TokenException(-8);
            }
            return applicationName;
        }
        return applicationName;
    }

    /**
     * Reads the serial number through the OCRA generator; an instance whose generator was never
     * set fails here.
     */
    @SneakyThrows
    public final String readSerialNumber() {
        return ocraGenerator.getSerialNumber();
    }

    /**
     * Reads the launch code stored in the slot attributes as UTF-8; a missing or undecryptable
     * attribute gives "".
     */
    public final String readLaunchCodeAttribute() {
        ProtectedBytes value = slots.attributes.find(TokenConstants.launchCodeAttribute.data);
        String launchCode = "";
        try {
            launchCode = new String(value.decrypt(IdentityCipher.getInstance(), null), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // an unreadable attribute yields an empty string
        }
        return launchCode;
    }

    /**
     * The OTP slot's time step: seconds elapsed in the current step and the step length, checked
     * like getChallengeInfo.
     */
    @SneakyThrows
    public final synchronized TimeInfo getTimeInfo(SecretValue applicationName) {
        // Checked before the try, so -2 is not wrapped.
        requireReady();
        try {
            SecretString name = applicationName.value;
            checkApplicationName(name);
            TimeInfo info = new TimeInfo(this.ocraGenerator.getRemainingSeconds(name),
                    this.ocraGenerator.getTimeStepSeconds(name));
            readSerialNumber();
            snapshotPendingNames();
            return info;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * The slot's challenge format and length, after the ready and application-name checks.
     */
    @SneakyThrows
    public final synchronized ChallengeInfo getChallengeInfo(SecretValue applicationName) {
        requireReady();
        try {
            SecretString name = applicationName.value;
            checkApplicationName(name);
            ChallengeInfo info = new ChallengeInfo(this.ocraGenerator.getChallengeFormat(name),
                    this.ocraGenerator.getChallengeLength(name));
            readSerialNumber();
            snapshotPendingNames();
            return info;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Maps the slot's MAC input type to the enum and returns it with the input length.
     */
    @SneakyThrows
    public final MACSlotInfo getMacInputInfo(SecretValue applicationName) {
        Objects.requireNonNull(applicationName, "applicationName == null");
        requireReady();
        try {
            SecretString name = applicationName.value;
            checkApplicationName(name);
            MacInputSpec spec = this.ocraGenerator.getMacInputSpec(name);
            SecretString typeName = spec.type;
            MACInputType type;
            // For example, a type equal to typeNumeric gives NUMERIC.
            if (typeName.equals(typeAlphanumeric)) {
                type = MACInputType.ALPHANUMERIC;
            } else if (typeName.equals(typeNumeric)) {
                type = MACInputType.NUMERIC;
            } else {
                if (!typeName.equals(typeHex)) {
                    throw new TokenException(-151);
                }
                type = MACInputType.HEXADECIMAL;
            }
            readSerialNumber();
            snapshotPendingNames();
            return new MACSlotInfo(type, spec.length);
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Returns the serial number only while the token is ready; errors other than TokenException
     * become -1.
     */
    @SneakyThrows
    public final synchronized String getSerialNumber() {
        requireReady();
        try {
            String serialNumber = readSerialNumber();
            snapshotPendingNames();
            return serialNumber;
        } catch (Exception e) {
            if (e instanceof TokenException) {
                throw (TokenException) e;
            }
            throw new TokenException(-1);
        }
    }

    /**
     * Instance operations call this first; an unloaded or deleted token gives -2.
     */
    public final void requireReady() throws TokenException {
        if (!ready) {
            throw new TokenException(-2);
        }
    }

    /**
     * Operations that change a token's PIN or protection refuse backup names with -11.
     */
    public final void requireNotSuffixed() throws TokenException {
        if (suffixPolicy.isSuffixed(tokenName)) {
            throw new TokenException(-11);
        }
    }

    /**
     * Changes the PIN by reactivating: the server hands back a new client id and activation code,
     * and the token is activated again under the new PIN; null means the reactivation did not
     * complete.
     */
    @SneakyThrows
    public final TokenFacade changePinOnServer(Context context, SecretString oldPin, SecretString newPin,
            ServerConfig serverInfo) {
        String name = tokenName;
        // The application name for the PIN change is reservedAppPrefix followed by prefixSecret.
        SecretString applicationName = reservedAppPrefix.concat(prefixSecret, false);
        try {
            // Loading with the old PIN proves it opens the token before the server is asked for
            // anything.
            TokenFacade loaded = loadAndRegister(name, oldPin);
            ChangeMobilePinResponse response = new MobileTokenRpcClient(context,
                    new HttpRequestChannel(context, serverInfo.keyUrl.toString() + changePinPath.toString(),
                            Collections.emptyList(), TrustConfig.of(serverInfo.mode, serverInfo.urls)))
                    .processAction(Integer.valueOf(serverInfo.retryCount), loaded.readSerialNumber(),
                            applicationName.toString(), loaded.deriveApplicationValue(applicationName).toString());
            NamePair names = suffixPolicy.split(name);
            // Both copies must pass isValid in storage, or null is returned before anything local
            // changes.
            if (!tokenStorage.isValid(names.first) || !tokenStorage.isValid(names.second)) {
                return null;
            }
            try {
                if (ready) {
                    unload();
                }
                // The status string is split by position: for example "AAAAAAAABBBBBBBB" gives
                // client id "AAAAAAAA" and activation code "BBBBBBBB"; a shorter status throws
                // here.
                SecretString newClientId = SecretString.fromString(response.status.substring(0, 8));
                SecretString newActivationCode = SecretString.fromString(response.status.substring(8, 16));
                // The token is unloaded first, and reactivation then registers the new instance
                // under the same name.
                TokenFacade token = activateTokenWithoutUser(context, tokenName, newClientId, newActivationCode, newPin,
                        serverInfo);
                newClientId.destroy();
                newActivationCode.destroy();
                // A -9 raised here is caught by the handler below too, so it also ends with
                // backupKeys and null.
                if (!tokenStorage.deleteBackups(names.first) || !tokenStorage.deleteBackups(names.second)) {
                    throw new TokenException(-9);
                }
                return token;
            } catch (Exception e) {
                // a failed reactivation restores both stored tokens and yields null
                tokenStorage.backupKeys(names.first);
                tokenStorage.backupKeys(names.second);
            }
            return null;
        } catch (CertificateRejectedException e) {
            // Errors from the PIN change request are mapped as in activation: -140 for a rejected
            // certificate, the server's code or -1 for request errors.
            throw new TokenException(-140);
        } catch (MtmClient.RequestDataException e) {
            throw new TokenException(e.getErrorCode() != null ? e.getErrorCode().intValue() : -1);
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * The token stays encrypted under the vault key, so the server change passes the vault key as
     * both old and new PIN; only after success is the vault key stored again under the new PIN.
     */
    public final TokenFacade changeVaultPin(SecretString oldPin, SecretString newPin, ServerConfig serverInfo)
            throws TokenException {
        KeyVault vault = keyVault;
        String name = tokenName;
        // A wrong old PIN fails here, before any request.
        SecretString vaultKey = vault.loadKey(name, oldPin);
        TokenFacade token;
        try {
            token = changePinOnServer(appContext, vaultKey, vaultKey, serverInfo);
        } catch (Exception e) {
            if (e instanceof TokenException) {
                vaultKey.destroy();
            }
            throw e;
        }
        vaultKey.destroy();
        if (token != null) {
            // When reactivation gives null the vault still holds the key under the old PIN.
            keyVault.storeKey(name, oldPin, newPin);
        }
        return token;
    }

    /**
     * Reads the serial number first so that an instance without a generator fails before it is
     * unloaded; then it leaves sessions and is no longer ready.
     */
    @SneakyThrows
    public final synchronized void release() {
        try {
            readSerialNumber();
            unload();
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
        snapshotPendingNames();
    }

    /**
     * Checks ready, the licence key, that the token is stored (-6) and that it is registered (-3)
     * before reopening it with the PIN.
     */
    @SneakyThrows
    public final TokenFacade reload(SecretValue licenceKey, SecretValue pin) {
        Objects.requireNonNull(licenceKey, "licenceKey == null");
        Objects.requireNonNull(pin, "pin == null");
        requireReady();
        validateLicenceKey(licenceKey.value);
        String name = tokenName;
        if (!tokenExists(name)) {
            throw new TokenException(-6);
        }
        HashMap map = sessions;
        if (!map.containsKey(name)) {
            throw new TokenException(-3);
        }
        try {
            // The registered instance is unloaded first, so openToken registers a new instance;
            // this object stays not ready.
            SecretString pinValue = pin.value;
            ((TokenFacade) map.get(name)).unload();
            TokenFacade token = openToken(name, pinValue);
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Like reload, but opens with the biometric or vault key and refuses backup names; a token
     * with neither key is -106.
     */
    @SneakyThrows
    public final TokenFacade reloadWithBiometrics(SecretValue licenceKey, Canceller biometricDispatcher,
            BiometricListener biometricProgress, BiometricAuthenticator biometricPromptText,
            boolean securityInvalidation, BiometricAuthenticationMechanism biometricAuthenticationMechanism,
            Object caller) {
        Objects.requireNonNull(licenceKey, "licenceKey == null");
        Objects.requireNonNull(biometricProgress, "iBiometricProgress == null");
        Objects.requireNonNull(biometricPromptText, "biometricPromptText == null");
        Objects.requireNonNull(biometricAuthenticationMechanism, "biometricAuthenticationMechanism == null");
        requireReady();
        requireNotSuffixed();
        validateLicenceKey(licenceKey.value);
        String name = tokenName;
        if (!tokenExists(name)) {
            throw new TokenException(-6);
        }
        if (!sessions.containsKey(name)) {
            throw new TokenException(-3);
        }
        // Checked before the prompt text, so a token without biometric protection fails with -106
        // even when the prompt text is valid.
        if (!hasBiometricKey(name) && !hasVaultKey(name)) {
            throw new TokenException(-106);
        }
        int mechanismCode = SdkCompat.toMechanismCode(biometricAuthenticationMechanism);
        validatePromptText(mechanismCode, biometricPromptText);
        try {
            TokenFacade token;
            // As in loadTokenWithBiometrics, the biometric RSA key is preferred over the vault
            // key.
            if (hasBiometricKey(name)) {
                token = openWithBiometricKey(tokenName, biometricDispatcher, biometricProgress, biometricPromptText,
                        securityInvalidation, mechanismCode, caller);
            } else {
                if (!hasVaultKey(name)) {
                    throw new TokenException(-106);
                }
                token = openWithVaultKey(tokenName, biometricDispatcher, biometricProgress, biometricPromptText,
                        securityInvalidation, mechanismCode, caller);
            }
            token.readSerialNumber();
            snapshotPendingNames();
            return token;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Unwraps the values, checks the application name, then computes the result through the tamper
     * gate with the operation in modes 1 and 0.
     */
    public final SecretValue deriveMultiValue(SecretValue[] values, SecretString applicationName)
            throws TokenException {
        SecretString[] secrets = new SecretString[values.length];
        for (int index = 0; index < values.length; index++) {
            secrets[index] = values[index].value;
        }
        SecretString checkedName = checkApplicationName(applicationName);
        // The scan's result is the derived value, cast back to SecretString.
        return SecretValue.fromValue((SecretString) taskRunner.scan(threatListener, zeroBytes.readInt(),
                new SetOperationFunction(this, secrets, checkedName, 1), new SetOperationFunction(this, secrets, checkedName, 0),
                new CrashScheduler(), null));
    }

    /**
     * Moves the token's protection from the PIN to a vault key: the prompt unlocks a fresh key
     * store cipher, the PIN is checked against storage and the app against the server, and both
     * stored copies are then re-encrypted under a key derived from the PIN.
     */
    @SneakyThrows
    public final synchronized void enableBiometrics(SecretValue pin, ServerConfig serverInfo,
            Canceller biometricDispatcher, BiometricListener biometricProgress,
            BiometricAuthenticator biometricPromptText, boolean securityInvalidation,
            BelteTraSupport securitySpecification, BiometricAuthenticationMechanism biometricAuthenticationMechanism,
            Object caller) {
        Objects.requireNonNull(pin, "pin == null");
        Objects.requireNonNull(serverInfo, "serverInfo == null");
        Objects.requireNonNull(biometricProgress, "biometricProgress == null");
        Objects.requireNonNull(biometricPromptText, "biometricPromptText == null");
        Objects.requireNonNull(securitySpecification, "securitySpecification == null");
        Objects.requireNonNull(biometricAuthenticationMechanism, "biometricAuthenticationMechanism == null");
        // Checks run in this order: ready, not a backup name, background thread, availability
        // (-104), no existing biometric or vault key (-107), no device keys (-111).
        requireReady();
        requireNotSuffixed();
        requireBackgroundThread();
        int mechanismCode = SdkCompat.toMechanismCode(biometricAuthenticationMechanism);
        if (!isBiometricAvailable(mechanismCode)) {
            throw new TokenException(-104);
        }
        if (hasBiometricKey(tokenName)) {
            throw new TokenException(-107);
        }
        if (hasVaultKey(tokenName)) {
            throw new TokenException(-107);
        }
        if (hasDeviceKeys(tokenName)) {
            throw new TokenException(-111);
        }
        try {
            SecretString pinValue = pin.value;
            SecurityLevel level = SecurityLevel.NONE;
            boolean mainResaved = false;
            try {
                // The key store key is created before the prompt, because the prompt unlocks a
                // cipher built on it.
                keystoreManager.createKey(tokenName, true, level);
                Cipher cipher = keystoreManager.getCipherForEncrypt(tokenName);
                Cipher unlockedCipher = authenticate(appContext, biometricDispatcher, securityInvalidation,
                        biometricProgress, biometricPromptText, cipher, mechanismCode, caller);
                // Loading with the PIN confirms it opens the token and refreshes this name's
                // registered slots.
                loadAndRegister(tokenName, pinValue);
                // The server must confirm the app before anything is re-encrypted.
                verifyApplication(appContext, serverInfo);
                // The PIN-derived bytes are hex-encoded into the vault key; the bytes and then the
                // chars are wiped once copied.
                byte[] derivedKey = keyDeriver.deriveKey(pinValue).decrypt(IdentityCipher.getInstance(), null);
                char[] derivedChars = HexCodec.toHexChars(derivedKey);
                ActionLogger.wipeBytes(derivedKey);
                SecretString vaultKey = SecretString.fromChars(derivedChars);
                ActionLogger.wipeChars(derivedChars);
                // The vault key is stored under both the PIN and the unlocked cipher, which is
                // what openToken and openWithVaultKey later read.
                keyVault.storeKeyWithCipher(tokenName, vaultKey, pinValue, unlockedCipher);
                tokenStorage.saveToken(tokenName, slots, vaultKey);
                // From here the main copy is stored under the vault key, which the rollback uses
                // to decide whether it must be saved again under the PIN.
                mainResaved = true;
                String name = tokenName;
                NamePair names = suffixPolicy.split(name);
                // The backup copy is still under the PIN, so it is read with the PIN and saved
                // under the vault key.
                SlotList backupSlots = tokenStorage.loadToken(names.second, pinValue);
                tokenStorage.saveToken(names.second, backupSlots, vaultKey);
                vaultKey.destroy();
            } catch (TokenException e) {
                KeystoreManager manager = keystoreManager;
                String name = tokenName;
                // Rollback: the main copy goes back under the PIN if it was re-encrypted, and the
                // vault key is removed; TokenException keeps its code while other failures become
                // -100.
                if (mainResaved) {
                    tokenStorage.saveToken(name, slots, pinValue);
                }
                manager.hasKey(name);
                keyVault.removeKey(name);
                throw e;
            } catch (Exception e) {
                KeystoreManager manager = keystoreManager;
                String name = tokenName;
                if (mainResaved) {
                    tokenStorage.saveToken(name, slots, pinValue);
                }
                manager.hasKey(name);
                keyVault.removeKey(name);
                throw new TokenException(-100);
            }
            // The PIN is destroyed and detached only after every step succeeded.
            SecretString usedPin = pin.value;
            if (usedPin != null) {
                usedPin.destroy();
                pin.value = null;
            }
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
        readSerialNumber();
        snapshotPendingNames();
    }

    /**
     * Computes a value from two inputs through the tamper gate, with the dual function in modes 0
     * and 1.
     */
    public final SecretString derivePairValue(SecretString first, SecretString second) throws TokenException {
        return (SecretString) taskRunner.scan(threatListener, zeroBytes.readInt(), new SetDualFunction(this, first, second, 0),
                new SetDualFunction(this, first, second, 1), new CrashScheduler(), null);
    }

    /**
     * Asks the server whether the token's derived value for the default application name is valid;
     * a rejected certificate is -140 and a request error keeps its code.
     */
    @SneakyThrows
    public final void verifyApplication(Context context, ServerConfig serverInfo) {
        SecretString appName = defaultAppName;
        SecretString applicationName = reservedAppPrefix.concat(appName, false);
        SecretString applicationValue = deriveApplicationValue(applicationName);
        String serialNumber = readSerialNumber();
        boolean verified;
        try {
            // Boolean.TRUE.equals treats a null valid field as not verified.
            verified = Boolean.TRUE.equals(new MobileTokenRpcClient(context,
                    new HttpRequestChannel(context, serverInfo.keyUrl.toString() + verificationPath.toString(),
                            Collections.emptyList(), TrustConfig.of(serverInfo.mode, serverInfo.urls)))
                    .fetchData(Integer.valueOf(serverInfo.retryCount), (Integer) null,
                            applicationValue.toString(), applicationName.toString(), serialNumber).valid);
        } catch (CertificateRejectedException e) {
            throw new TokenException(-140);
        } catch (MtmClient.RequestDataException e) {
            throw new TokenException(e.getErrorCode() != null ? e.getErrorCode().intValue() : -1);
        }
        // A negative or missing answer is 33.
        if (!verified) {
            throw new TokenException(33);
        }
    }

    /**
     * Removes the main and backup copies, deregisters both names, and deletes the biometric, vault
     * and device keys tied to the main name; the result is true when at least one copy was
     * removed.
     */
    public final boolean deleteStored() throws TokenException {
        NamePair names = suffixPolicy.split(tokenName);
        String mainName = names.first;
        String backupName = names.second;
        boolean mainExists = tokenStorage.exists(mainName);
        HashMap map = sessions;
        boolean removedMain = false;
        // A failed main removal is swallowed and only lowers the result, and the key cleanup runs
        // anyway; key deletion failures, unlike these, throw -108.
        if (mainExists) {
            try {
                if (map.containsKey(mainName)) {
                    map.remove(mainName);
                }
                tokenStorage.remove(mainName);
                removedMain = true;
            } catch (Exception e) {
                // a failed removal is reported through the return value
            }
            // Biometric protection leaves a key and an encrypted PIN preference, and both go.
            if (hasBiometricKey(mainName)) {
                deleteBiometricKey(mainName);
                removePreference(mainName + TokenConstants.biometricPinSuffix.toString());
            }
            if (hasVaultKey(mainName)) {
                keyVault.removeKey(mainName);
                keystoreManager.deleteKey(mainName);
            }
            // Device keys bring the certificate and key aliases, a biometric key named with
            // deviceBiometricSuffix and a PIN preference named with devicePinSuffix.
            if (hasDeviceKeys(mainName)) {
                try {
                    KeyStore keyStore = KeyStore.getInstance(TokenConstants.keyStoreType.toString());
                    keyStore.load(null);
                    keyStore.deleteEntry(mainName + TokenConstants.deviceCertificateAlias.toString());
                    keyStore.deleteEntry(mainName + TokenConstants.deviceKeyAlias.toString());
                } catch (Exception e) {
                    throw new TokenException(-108);
                }
                deleteBiometricKey(new StringBuilder(mainName)
                        .append(TokenConstants.deviceBiometricSuffix.toString()).toString());
                removePreference(mainName + TokenConstants.devicePinSuffix.toString());
            }
        }
        boolean removedBackup;
        // The backup copy is removed only when present; its failure also only affects the result.
        if (tokenStorage.exists(backupName)) {
            try {
                if (map.containsKey(backupName)) {
                    map.remove(backupName);
                }
                tokenStorage.remove(backupName);
                removedBackup = true;
            } catch (Exception e) {
                removedBackup = false;
            }
        } else {
            removedBackup = false;
        }
        // The instance is marked not ready even when nothing was removed.
        ready = false;
        // For example, main removed and backup absent gives true; both removals failing gives
        // false.
        boolean removed = removedMain || removedBackup;
        readSerialNumber();
        snapshotPendingNames();
        return removed;
    }

    /**
     * Computes the token's value for an application name through the tamper gate with the lookup
     * function in modes 0 and 1; activation, PIN change and verification send it to the server.
     */
    public final SecretString deriveApplicationValue(SecretString applicationName) throws TokenException {
        return (SecretString) taskRunner.scan(threatListener, zeroBytes.readInt(), new SetLookupFunction(this, applicationName, 0),
                new SetLookupFunction(this, applicationName, 1), new CrashScheduler(), null);
    }
}
