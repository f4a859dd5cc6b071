/*
 * Turns a numeric token error code into a checked exception whose message is a fixed English
 * description of that code. The constructor passes the code through the private static lookup
 * before the superclass constructor runs, so the text is settled once, at construction, and
 * getMessage returns it unchanged. Codes fall into a positive block, a negative block from -1 to
 * -254, and a separate block from -1001 to -1003. Any value without a case gets the message "Not
 * defined" and does not throw.
 */
package hr.telleza.android.rasp.portal.token;

/**
 * Extends Exception rather than RuntimeException, so unlike the other exception types in this
 * package it is checked: every method that throws it must declare or catch it.
 */
public final class TokenErrorException extends Exception {

    /**
     * The lookup is static because it runs inside the super(...) argument, before the instance
     * exists. Only the resolved text reaches Throwable. The int is not stored in any field and
     * getMessage is not overridden, so code catching this exception cannot read the number back
     * and must keep it itself if it needs it.
     */
    public TokenErrorException(final int errorCode) {
        super(errorMessage(errorCode));
    }

    // Maps a token error code to its human-readable message.
    private static String errorMessage(final int errorCode) {
        // Declared without an initializer, and every case, including default, assigns it, which
        // Java's definite-assignment check requires before the return. A new case that forgets the
        // assignment fails to compile instead of returning null.
        String errorMessage;
        // Java matches the exact int value against the labels whatever their textual order, so the
        // ordering below only aids reading. Example: errorCode 9 selects the requested-slot
        // message, while errorCode 8 has no label and reaches default, giving "Not defined".
        switch (errorCode) {
            // Positive codes run from 2 to 43 with gaps: within 1 to 43, only 1, 3, 4, 5, 8, 34
            // and 41 have no label, and those resolve to the default text.
            case 2:
                errorMessage = "Authorization exception, mobile token is not allowed to call the method";
                break;
            case 6:
                errorMessage = "Error with http request.";
                break;
            case 7:
                errorMessage = "Invalid token/mac key length";
                break;
            case 9:
                errorMessage = "Requested slot does not exit. Please check 'authTypeId' and 'appProfileName'";
                break;
            case 10:
                errorMessage = "Invalid ByteArray size";
                break;
            case 11:
                errorMessage = "ByteArray is already recycled!";
                break;
            case 12:
                errorMessage = "Unable to convert CharArray to Integer!";
                break;
            case 13:
                errorMessage = "Unable to extract subsequence from CharArray. Please, check input arguments!";
                break;
            case 14:
                errorMessage = "Invalid start index in chararray class. Please, check input arguments!";
                break;
            case 15:
                errorMessage = "Encryption element for serialization is not set!";
                break;
            case 16:
                errorMessage = "Unable to load token, argument 'pin' is null!";
                break;
            case 17:
                errorMessage = "Crypto map disposed!";
                break;
            case 18:
                errorMessage = "Crypto element is not initialized!";
                break;
            case 19:
                errorMessage = "SecureTokenStorage constructor has some null values!";
                break;
            case 20:
                errorMessage = "Unable to calculate examplecorp extension to password!";
                break;
            case 21:
                errorMessage = "Error occurred during password calculable construction!";
                break;
            case 22:
                errorMessage = "Unable to encrypt random number!";
                break;
            case 23:
                errorMessage = "Property file already exist!";
                break;
            case 24:
                errorMessage = "Unable to update map item!";
                break;
            case 25:
                errorMessage = "Unable to add map item!";
                break;
            case 26:
                errorMessage = "Map allows duplicate keys, it can't be updated!";
                break;
            case 27:
                errorMessage = "Unable to activate token";
                break;
            case 28:
                errorMessage = "SxS server reported an error.";
                break;
            // Codes 27 and 29 map to the same words, differing only by a trailing period, so
            // exact-text comparisons of messages would treat them as distinct while loose ones
            // would not.
            case 29:
                errorMessage = "Unable to activate token.";
                break;
            case 30:
                errorMessage = "HTTP timeout occurred!";
                break;
            case 31:
                errorMessage = "Validate otp did not pass, mobile token is archived due to max otp try count limit has been exceeded. When received token should be deleted.";
                break;
            case 32:
                errorMessage = "Validate otp did not pass, administration actions are temporary not possible due to pin try count limit per day.";
                break;
            case 33:
                errorMessage = "Validate otp did not pass. Called method did not pass.";
                break;
            case 35:
                errorMessage = "Validate otp did not pass, activation code try count exceeded. When received token should be deleted";
                break;
            case 36:
                errorMessage = "Validate response did not pass.";
                break;
            case 37:
                errorMessage = "Validate otp did not pass, mobile token is archived due to max pin try count limit has been exceeded. When received token should be deleted.";
                break;
            case 38:
                errorMessage = "Mac validation did not pass. Payment has not been confirmed.";
                break;
            case 39:
                errorMessage = "Validate response did not pass, mobile token is archived due to try count limit has been exceeded. When received thoken should be deleted.";
                break;
            case 40:
                errorMessage = "Validate response did not pass, method is temporary not possible due to recover try count limit per day";
                break;
            case 42:
                errorMessage = "Unable to activate token on this mobile application. Reinstall the application and try again.";
                break;
            case 43:
                errorMessage = "Mobile token is blocked by admin";
                break;
            // The sign matters here: 1001 gives "Internal error", while -1001 further down gives
            // the unexpected HTTP status text.
            case 1001:
                errorMessage = "Internal error";
                break;
            // Negative labels run from -254 up to -1, again with gaps such as -11 and -7, which
            // have no label and fall to default.
            case -254:
                errorMessage = "SxS installation ID does not exist.";
                break;
            case -253:
                errorMessage = "Unable to generate authentication tag.";
                break;
            case -252:
                errorMessage = "Instance method for token push registration (registerTokenForPushWithId) never successfully finished which is prerequisite for this method call.";
                break;
            case -251:
                errorMessage = "Biometric prompt negative button text is empty";
                break;
            case -250:
                errorMessage = "Biometric prompt title is empty";
                break;
            case -203:
                errorMessage = "Unable to establish connection";
                break;
            case -202:
                errorMessage = "Unable to parse notification response";
                break;
            case -201:
                errorMessage = "Unable to assemble notification request";
                break;
            case -200:
                errorMessage = "Unable to get notifications";
                break;
            case -196:
                errorMessage = "AndroidX not available. Check AndroidX biometrics dependency.";
                break;
            case -195:
                errorMessage = "Invalid cancellation wrapper provided.";
                break;
            case -194:
                errorMessage = "Invalid arguments provided for specified biometric authentication.";
                break;
            case -193:
                errorMessage = "Apocalypse token cannot be used to activate biometric";
                break;
            case -192:
                errorMessage = "Unable to activate biometric, strongbox keystore not present on device.";
                break;
            case -190:
                errorMessage = "Biometrics invalidated due to fingerprint enrollment";
                break;
            case -170:
                errorMessage = "Too many tries. Fingerprint scan disabled until user is authenticated with PIN/Pattern/Password";
                break;
            case -171:
                errorMessage = "Biometrics scanning timeout reached.";
                break;
            case -160:
                errorMessage = "Unable to establish secure connection with server";
                break;
            case -152:
                errorMessage = "Invalid challenge input data format";
                break;
            case -151:
                errorMessage = "Invalid MAC input data format";
                break;
            case -150:
                errorMessage = "Cannot calculate elapsed time for counter based slot";
                break;
            case -142:
                errorMessage = "Called method requires Internet access and it is running on the UI Thread. Method needs to be called from the new Thread.";
                break;
            case -141:
                errorMessage = "Given array of trusted certificates is null";
                break;
            case -140:
                errorMessage = "Certificate pinning failed";
                break;
            case -134:
                errorMessage = "Invalid licence key";
                break;
            // Stacked labels share one assignment: -133, -132 and -131 all fall through to the
            // same Context message, so the message alone cannot tell them apart. The same holds
            // for the other stacked groups below.
            case -133:
            case -132:
            case -131:
                errorMessage = "Token not initialized with Context";
                break;
            case -130:
                errorMessage = "Apocalypse slot is not loaded";
                break;
            case -129:
                errorMessage = "Secret for apocalypse slot could not be decrypted";
                break;
            case -128:
                errorMessage = "Apocalypse slot could not be saved!";
                break;
            case -127:
                errorMessage = "Secret key not received";
                break;
            case -126:
                errorMessage = "Invalid user authentication grace period";
                break;
            case -125:
                errorMessage = "Too many tries. Fingerprint scan disabled (system defined duration)";
                break;
            case -124:
                errorMessage = "Fatal error! Decryption keys could not be retrieved";
                break;
            case -123:
            case -122:
                errorMessage = "Problem generating encryption keys for biometrics";
                break;
            case -121:
                errorMessage = "Fingerprint scan aborted by user";
                break;
            case -120:
                errorMessage = "System canceled fingerprint scanning (possibly too many tries)";
                break;
            case -119:
                errorMessage = "Fingerprint scanning canceled by user";
                break;
            case -118:
            case -117:
            case -116:
                errorMessage = "Keyguard not secured with passcode";
                break;
            case -115:
            case -114:
            case -113:
            case -112:
                errorMessage = "Authentication failed!";
                break;
            case -111:
                errorMessage = "Advanced biometrics are still enabled";
                break;
            case -110:
                errorMessage = "Advanced biometrics are already enabled";
                break;
            case -109:
                errorMessage = "Advanced biometrics not enabled";
                break;
            case -108:
                errorMessage = "Biometrics are not disabled";
                break;
            case -107:
                errorMessage = "Biometrics are already enabled";
                break;
            case -106:
                errorMessage = "Biometrics are not enabled";
                break;
            case -105:
                errorMessage = "Unsupported Android version. Minimal required version is Android 6.0";
                break;
            case -104:
                errorMessage = "Biometrics unavailable on the device";
                break;
            case -103:
                errorMessage = "No enrolled fingerprints detected";
                break;
            case -102:
                errorMessage = "This device does not support biometrics security";
                break;
            case -101:
                errorMessage = "Biometrics permission not set";
                break;
            case -100:
                errorMessage = "General biometrics error";
                break;
            case -99:
                errorMessage = "Security update required";
                break;
            case -98:
                errorMessage = "The device does not have pin, pattern or password set up";
                break;
            case -97:
                errorMessage = "This user does not have any fingerprints enrolled";
                break;
            // -36 and -35 produce exactly the same text as positive code 2, so three different
            // codes share this authorization message.
            case -36:
            case -35:
                errorMessage = "Authorization exception, mobile token is not allowed to call the method";
                break;
            case -34:
                errorMessage = "Signature verification didn't pass";
                break;
            case -33:
            case -32:
                errorMessage = "Java security exception.";
                break;
            case -31:
                errorMessage = "Invalid algorithm for key generation";
                break;
            case -12:
                errorMessage = "Token method not supported with selected SxS version";
                break;
            case -10:
                errorMessage = "Token cannot have _Apocalypse name suffix";
                break;
            case -9:
                errorMessage = "Error accessing internal storage";
                break;
            case -8:
                errorMessage = "Token internal slots can't be used";
                break;
            case -6:
                errorMessage = "Token with requested name does not exist";
                break;
            case -5:
                errorMessage = "Token with name requested name already exists";
                break;
            case -4:
                errorMessage = "Token is not activated";
                break;
            case -3:
                errorMessage = "Requested token not loaded.";
                break;
            case -2:
                errorMessage = "Token is not in memory";
                break;
            case -1:
                errorMessage = "General error";
                break;
            // default sits mid-switch, yet it is chosen only when no label matches, including
            // labels placed after it. Its break keeps it from falling into the -1001 case.
            // Example: errorCode 0 reaches here and returns "Not defined", while -1002 still finds
            // its own label below.
            default:
                errorMessage = "Not defined";
                break;
            // Codes -1001 to -1003 form a separate block for HTTP status, network and keychain
            // failures, well below the -254 floor of the other negative codes.
            case -1001:
                errorMessage = "Unexpected http status code (not 200)";
                break;
            case -1002:
                errorMessage = "Network call unsuccessfully (check connection status)";
                break;
            // As the last group, -1003 needs no break: control leaves the switch after the
            // assignment and reaches the return.
            case -1003:
                errorMessage = "Keychain error";
        }

        // Never returns null, since each path above assigns a string literal.
        return errorMessage;
    }
}
