package hr.telleza.android.crypto2;

/**
 * The token library's security-provider setup, made once when TokenFacade loads. Every algorithm the
 * token code asks for (HMAC, PBKDF2, AES, RSA and the AndroidKeyStore) is served by the platform's
 * default providers, so there is nothing more to install.
 */
public final class ProviderSetup {
}
