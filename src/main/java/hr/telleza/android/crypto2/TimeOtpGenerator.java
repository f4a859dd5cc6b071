/*
 * Computes responses for slots found with the statusUnknown selector, using one of
 * ChallengeCrypto's two decoders. If the suite text after its first ':' contains a 'c', the stored
 * counter and key are decrypted and passed to decodeChallenge. The adjusted counter that comes
 * back is stored plus one, so the next challenge is checked against a later value. Otherwise the
 * current time step is used as the secret for decodeLegacyChallenge. wipeKeys overwrites the
 * encrypted keys of those slots with random bytes.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import app.secret.AttributeList;
import app.secret.Pair2;
import app.secret.ProtectedBytes;
import app.secret.SecretString;
import app.secret.SlotList;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import otp.TimeOtpProvider;

/**
 * Holds no state besides the slot list; each call reads the time and the slot attributes again.
 */
public final class TimeOtpGenerator implements TimeOtpProvider {
    private SlotList slotList;

    /**
     * TOTP generator
     *
     * @param slotList slotList with tokens
     */
    public TimeOtpGenerator(SlotList slotList) {
        this.slotList = slotList;
    }

    public final SecretString computeTimeResponse(SecretString challenge,
                                                  SecretString serialNumber
    ) throws TokenException {
        // There is no null check on the returned slot here, so a missing slot fails on the next
        // line.
        AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusUnknown, serialNumber);

        SecretString algorithm = new SecretString(token.find(TokenConstants.EndpointPaths.resetPath.data));

        SecretString tokenResetData = algorithm.substring(algorithm.indexOfIgnoreCase(':') + 1, algorithm.length()).toLowerCase();
        boolean challengeMode = tokenResetData.indexOfIgnoreCaseFrom('c', 0) != -1;

        // Mode change
        if (challengeMode) {
            // Counter slots go to computeCounterResponse before any time value is read.
            return computeCounterResponse(challenge, token);
        }

        final long unixTimeSeconds = getTimeNow();
        final long stepSeconds = getStepSeconds(token);
        // Example: at 1000 seconds with a 30-second step, the counter is 33, and its byte form is
        // the secret for decodeLegacyChallenge.
        final long counter = unixTimeSeconds / stepSeconds;

        final byte[] encryptionKey = token.findByName(TokenConstants.EndpointPaths.verifyPath).decrypt(IdentityCipher.getInstance(), null);
        // decodeLegacyChallenge can return null when no reference near the time counter matches,
        // and that null is returned to the caller unchanged.
        final SecretString decryptedResponse = ChallengeCrypto.decodeLegacyChallenge(
                challenge.toString(),
                ActionLogger.toByteArray(counter),
                encryptionKey,
                (byte) 1
        );
        return decryptedResponse;
    }

    private static SecretString computeCounterResponse(SecretString challenge, AttributeList token) throws TokenException {
        byte[] cmBuff = null;
        try {
            cmBuff = token.findByName(TokenConstants.EndpointPaths.infoPath).decrypt(IdentityCipher.getInstance(), null);
            final byte[] encryptionKey = token.findByName(TokenConstants.EndpointPaths.verifyPath).decrypt(IdentityCipher.getInstance(), null);
            final Pair2<SecretString, byte[]> legacyResponse =
                    ChallengeCrypto.decodeChallenge(challenge.toString(), cmBuff, encryptionKey, (byte) 1);
            // Replaces the buffer with the adjusted counter, or with the unchanged copy on
            // fallback, so the finally block stores a value based on it.
            cmBuff = legacyResponse.second;
            return legacyResponse.first;
        } catch (Exception e) {
            // Any failure, including decryption errors, is wrapped as TokenException(0).
            throw new TokenException(0, e);
        } finally {
            if (cmBuff != null) {
                // Runs even after an exception, once the counter has been decrypted, so the stored
                // counter advances by one on failure as well.
                final byte[] plusOneBuff = ActionLogger.toByteArray(ActionLogger.toLong(cmBuff) + 1);
                token.put(TokenConstants.EndpointPaths.infoPath.data, new ProtectedBytes(plusOneBuff), null, true);
                ActionLogger.wipeBytes(plusOneBuff);
                ActionLogger.wipeBytes(cmBuff);
            }
        }
    }

    private long getTimeNow() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * Reads the text after the first 't' in the whole suite string as digits followed by one unit
     * letter. "30s" gives 30, "2m" gives 120 and "1h" gives 3600. An unknown letter keeps 60, and
     * a suite with no 't' also gives 60.
     */
    private long getStepSeconds(AttributeList token) throws TokenException {
        final SecretString tokenResetData = new SecretString(token.find(TokenConstants.EndpointPaths.resetPath.data));

        final int timeParamIdx = tokenResetData.toLowerCase().indexOf('t');
        final boolean hasTime = timeParamIdx != -1;

        if (hasTime) {
            long mod = 60L;

            final SecretString timeParam = tokenResetData.substring(timeParamIdx + 1, tokenResetData.length()).toLowerCase();
            final SecretString digitsPart = timeParam.substring(0, timeParam.length() - 1);

            IdentityCipher.getInstance();
            final char[] chars = digitsPart.toCharArray();

            int number = 0;
            int i;
            try {
                for (char aChar : chars) {
                    if (!Character.isDigit(aChar)) {
                        // A non-digit before the unit letter gives TokenException(12).
                        throw new TokenException(12);
                    }
                    i = aChar - '0';
                    number = (number * 10) + i;
                }
            } finally {
                SecretString.wipe(chars);
            }

            final char timeScale = timeParam.charAt(timeParam.length() - 1);

            final TimeUnit timeUnit;
            switch (timeScale) {
                case 'h':
                    timeUnit = TimeUnit.HOURS;
                    mod = timeUnit.toSeconds(number);
                    break;
                case 'm':
                    timeUnit = TimeUnit.MINUTES;
                    mod = timeUnit.toSeconds(number);
                    break;
                case 's':
                    timeUnit = TimeUnit.SECONDS;
                    mod = timeUnit.toSeconds(number);
                    break;
                default:
                    break;
            }

            return mod;
        } else {
            return TimeUnit.MINUTES.toSeconds(1);
        }
    }

    @Override
    public final void wipeKeys() {
        final SecureRandom rnd = new SecureRandom();
        TokenException failure = null;

        for (AttributeList slot : slotList.slots) {
            ProtectedBytes currentStatus = slot.findByName(TokenConstants.EndpointPaths.logoutPath);
            // Only slots whose status equals statusUnknown are processed; the last TokenException
            // is rethrown after the loop, wrapped in IllegalStateException.
            if (currentStatus.equals(TokenConstants.StatusCodes.statusUnknown)) {
                ProtectedBytes encKey = slot.findByName(TokenConstants.EndpointPaths.registerPath);

                if (encKey != null) {
                    try {
                        byte[] rndBuf = new byte[encKey.decryptedLength()];
                        rnd.nextBytes(rndBuf);
                        encKey.encryptAndStore(rndBuf, IdentityCipher.getInstance(), null);
                        ActionLogger.wipeBytes(rndBuf);
                    } catch (TokenException e) {
                        failure = e;
                    }
                }
            }
        }
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
    }
}
