package sdk

/**
 * What a biometrics manager needs to remove biometric protection from a token.
 */
interface RemovalArgs
