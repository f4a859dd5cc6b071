/*
 * Serves OCRA challenge/response codes, transaction codes and token details for slots held in a
 * SlotList. Each operation finds a slot by a status selector and a name or serial, and fails with
 * TokenException(9) when none exists. It then reads the slot's OCRA suite string from the
 * resetPath attribute and decrypts the key in registerPath through IdentityCipher. The computation
 * is delegated to OcraCalculator or HotpCalculator. For counter-driven slots, the counter stored
 * under statusPath is incremented and written back after a code is produced, so every call
 * consumes one counter value.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import app.secret.AttributeList;
import app.secret.ProtectedBytes;
import app.secret.SecretString;
import app.secret.SlotDetails;
import app.secret.SlotList;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.SecureRandom;

import otp.OcraProvider;
import secret.MacInputSpec;
import hr.telleza.android.tokenfacadesdk.TokenFacade;

/**
 * OCRA (OATH Challenge/Response Algorithm)
 */
public final class OcraOtpGenerator implements OcraProvider {
    /**
     * Shared by all methods; slots are found in it and counters and keys are written back into it.
     */
    private SlotList slotList;

    /**
     * OCRA generator
     *
     * @param slotList slotList with tokens
     */
    public OcraOtpGenerator(SlotList slotList) {
        this.slotList = slotList;
    }

    /**
     * Reads the two characters two places after the first 'q' in the lowercased suite, after its
     * first ':'. Example: "ocra-1:hotp-sha1-6:qn08" gives datapart "hotp-sha1-6:qn08" and digits
     * "08", so it returns 8.
     */
    private static int readDigitCount(AttributeList slot) throws TokenException {
        final SecretString ocraSuite = new SecretString(slot.find(TokenConstants.EndpointPaths.resetPath.data)).toLowerCase();
        final SecretString datapart = ocraSuite.substring(ocraSuite.indexOfIgnoreCase(':') + 1, ocraSuite.length());
        final int qIndex = datapart.indexOfIgnoreCaseFrom('q', 0);
        // Without a Q element, this throws a RuntimeException rather than a TokenException, so
        // callers declaring only TokenException do not catch it.
        if (qIndex == -1) {
            throw new RuntimeException("Mandatory Q missing in OCRA suite");
        }

        final SecretString digitsString = datapart.substring(qIndex + 2, qIndex + 4);

        IdentityCipher.getInstance();
        final char[] chars = digitsString.toCharArray();
        int digits = 0;
        try {
            for (char aChar : chars) {
                if (!Character.isDigit(aChar)) {
                    throw new TokenException(12);
                }
                int i = aChar - '0';
                digits = (digits * 10) + i;
            }
        } finally {
            // Wipes the copied characters whether parsing succeeds or throws.
            SecretString.wipe(chars);
        }

        return digits;
    }

    @Override
    public final long getRemainingSeconds(SecretString serialNumber) throws TokenException {
        // Time values come from slots found with the statusFailure selector, and those slots must
        // also pass requireOcraToken.
        final AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusFailure, serialNumber);
        requireToken(token);
        requireOcraToken(token);

        // Returns seconds since the current step started. Example: time 1000 with a 30-second step
        // gives counter 33, step start 990, result 10.
        final long timeSeconds = System.currentTimeMillis() / 1000;
        final long counter = ProtectedBytes.fromLong(timeSeconds / OtpUtils.getStepSeconds(token)).readLong();
        final long nextStep = OtpUtils.getStepSeconds(token) * counter;
        return timeSeconds - nextStep;
    }

    @Override
    public final long getTimeStepSeconds(SecretString serialNumber) throws TokenException {
        final AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusFailure, serialNumber);
        requireToken(token);
        requireOcraToken(token);
        return OtpUtils.getStepSeconds(token);
    }

    /**
     * Returns the OCRA details of the token
     *
     * @param serialNumber token serial number to use
     * @return SlotDetails OCRA details
     * @throws TokenException on failure
     */
    @Override
    public final SlotDetails generateOcraResult(SecretString serialNumber) throws TokenException {
        // Uses the statusTimeout selector, as computeResponse does, and does not apply the
        // requireOcraToken check.
        final AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusTimeout, serialNumber);
        requireToken(token);
        final int digits = readDigitCount(token);

        final SecretString details = new SecretString(token.findByName(TokenConstants.EndpointPaths.resetPath));

        final SecretString algorithm = OcraCalculator.selectSuite(details);

        return new SlotDetails(algorithm, digits);
    }

    /**
     * The slot's refreshPath value must equal the storageFileName data; otherwise the call fails
     * with TokenException(-150).
     */
    private static void requireOcraToken(AttributeList token) throws TokenException {
        if (!token.findByName(TokenConstants.EndpointPaths.refreshPath).equals(TokenConstants.StorageNames.storageFileName.data)) {
            throw new TokenException(-150);
        }
    }

    @Override
    public final SecretString generateResponse(final SecretString challenge, final SecretString serialNumber) throws TokenException {
        // Wraps the single challenge in an array and applies the same checks and counter handling
        // as generateResponses.
        return generateResponseFor(new SecretString[]{challenge}, serialNumber);
    }

    private SecretString generateResponseFor(final SecretString[] challenges, final SecretString serialNumber) throws TokenException {
        return computeResponse(challenges, TokenConstants.StatusCodes.statusTimeout, serialNumber);
    }

    @Override
    public final void refreshKeys() {
        // Replaces the key of each slot with one of four statuses by random bytes of the same
        // decrypted length, then encrypts and stores them.
        final SecureRandom rndGen = new SecureRandom();
        final ProtectedBytes success = TokenConstants.StatusCodes.statusFailure;
        final ProtectedBytes active = TokenConstants.StatusCodes.statusPending;
        final ProtectedBytes failed = TokenConstants.StatusCodes.statusTimeout;
        final ProtectedBytes disabled = TokenConstants.StatusCodes.statusCancelled;
        TokenException refreshFailure = null;

        for (AttributeList slot : slotList.slots) {
            ProtectedBytes currentStatus = slot.findByName(TokenConstants.EndpointPaths.logoutPath);
            if (currentStatus.equals(success) || currentStatus.equals(active) || currentStatus.equals(failed) || currentStatus.equals(disabled)) {
                ProtectedBytes encKey = slot.findByName(TokenConstants.EndpointPaths.registerPath);

                if (encKey != null) {
                    byte[] rndBuf = null;
                    try {
                        rndBuf = new byte[encKey.decryptedLength()];
                        rndGen.nextBytes(rndBuf);
                        encKey.encryptAndStore(rndBuf, IdentityCipher.getInstance(), null);
                    } catch (TokenException e) {
                        // The loop continues after a failure; only the last failure is kept and
                        // rethrown after every slot has been visited.
                        refreshFailure = e;
                    } finally {
                        if (rndBuf != null) {
                            // Random key material is wiped whether storing succeeded or not.
                            ActionLogger.wipeBytes(rndBuf);
                        }
                    }
                }
            }
        }
        if (refreshFailure != null) {
            throw new IllegalStateException(refreshFailure);
        }
    }

    @Override
    public final String getSerialNumber() throws TokenException {
        String serialNumber = "";
        // Read from the list's own attributes rather than from a slot.
        final ProtectedBytes serial = slotList.attributes.findByName(TokenConstants.sharedPrefsName);
        try {
            byte[] currentSerial = serial.decrypt(IdentityCipher.getInstance(), null);
            serialNumber = new String(currentSerial, "UTF-8");
        } catch (Exception ignore) {
        }
        return serialNumber;
    }

    private static void requireToken(AttributeList slot) throws TokenException {
        if (slot == null) {
            throw new TokenException(9);
        }
    }

    @Override
    public final SecretString generateTransactionCode(final SecretString serialNumber) throws TokenException {
        final AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusFailure, serialNumber);
        requireToken(token);

        final long timeInMilliseconds = System.currentTimeMillis();
        final ProtectedBytes counter;
        // Slots whose refreshPath equals storageFileName get a counter from the current time
        // divided by their step; the others use the counter stored under statusPath.
        if (token.findByName(TokenConstants.EndpointPaths.refreshPath).equals(TokenConstants.StorageNames.storageFileName.data)) {
            counter = ProtectedBytes.fromLong(timeInMilliseconds / 1000 / OtpUtils.getStepSeconds(token));
        } else {
            counter = token.find(TokenConstants.EndpointPaths.statusPath.data);
        }

        byte[] hmac = token.findByName(TokenConstants.EndpointPaths.registerPath).decrypt(IdentityCipher.getInstance(), null);

        final SecretString challengeResponse = HotpCalculator.generateOtp(
                hmac,
                counter,
                token.findByName(TokenConstants.EndpointPaths.keysPath),
                token.findByName(TokenConstants.EndpointPaths.pinPath),
                token.findByName(TokenConstants.EndpointPaths.syncPath));

        // Only slots whose refreshPath equals backupFileName advance and persist their stored
        // counter; time counters are recomputed on every call.
        if (token.findByName(TokenConstants.EndpointPaths.refreshPath).equals(TokenConstants.StorageNames.backupFileName.data)) {
            // advance counter
            counter.increment();
            token.put(TokenConstants.EndpointPaths.statusPath.data, counter, null, true);
        }

        return challengeResponse;
    }

    @Override
    public final SecretString generateChallengeResponse(final SecretString challenge, final SecretString serialNumber) throws TokenException {
        // Uses the statusPending selector; the challenge is not checked against the suite's Q
        // length here.
        final AttributeList token = slotList.findSlot(TokenConstants.StatusCodes.statusPending, serialNumber);
        requireToken(token);

        final boolean challengeMode = OtpUtils.isChallengeMode(token);
        final boolean timeBased = OtpUtils.isTimeBased(token);

        final long timeNow = System.currentTimeMillis();
        // Passes null for the time value in OcraCalculator.computeOcra when the suite has no 't'
        // after its ':'.
        final long counter = timeBased ? timeNow / 1000 / OtpUtils.getTimeStep(token) : 0;
        final SecretString ocraResponse;
        try {
            ocraResponse = OcraCalculator.computeOcra(
                    new SecretString(token.findByName(TokenConstants.EndpointPaths.resetPath)),
                    token.findByName(TokenConstants.EndpointPaths.registerPath).decrypt(IdentityCipher.getInstance(), null),
                    token.findByName(TokenConstants.EndpointPaths.statusPath),
                    challenge,
                    null,
                    null,
                    timeBased ? counter : null,
                    false
            );
        } catch (IllegalArgumentException e) {
            // Suite or input errors from OcraCalculator become TokenException(-152).
            throw new TokenException(-152);
        }

        // advance counter
        if (challengeMode) {
            // The counter is read again and incremented only after the response is computed, so a
            // failed computation leaves it unchanged.
            final ProtectedBytes counter2 = token.findByName(TokenConstants.EndpointPaths.statusPath);
            counter2.increment();
            token.put(TokenConstants.EndpointPaths.statusPath.data, counter2, null, true);
        }

        return ocraResponse;
    }

    /**
     * Checks every challenge before any computation runs and concatenates them in array order into
     * one input.
     */
    private SecretString computeResponse(
            final SecretString[] challenges,
            final ProtectedBytes statusToken,
            final SecretString serialNumber
    ) throws TokenException {
        final AttributeList token = slotList.findSlot(statusToken, serialNumber);
        requireToken(token);

        if (challenges == null || challenges.length == 0) {
            // An empty array, a null entry and a challenge longer than the Q length all give
            // TokenException(-151).
            throw new TokenException(-151);
        }
        final int maxLength = readDigitCount(token);

        SecretString joinedChallenges = new SecretString();

        for (int i = 0; i < challenges.length; i++) {
            final SecretString currentChallenge = challenges[i];
            if (currentChallenge == null) {
                throw new TokenException(-151);
            }

            // The limit is the Q length; for "qn08", a nine-character challenge is rejected.
            if (currentChallenge.length() > maxLength) {
                throw new TokenException(-151);
            }

            joinedChallenges = joinedChallenges.concat(challenges[i], true);
        }

        final boolean challengeMode = OtpUtils.isChallengeMode(token);
        final boolean timeBased = OtpUtils.isTimeBased(token);

        final long timeNow = System.currentTimeMillis();
        // Unlike generateChallengeResponse, this passes the counter even when the suite is not
        // time-based, where it is 0.
        final long counter = timeBased ? timeNow / 1000 / OtpUtils.getTimeStep(token) : 0;
        final SecretString ocraResponse;
        try {
            ocraResponse = OcraCalculator.computeOcra(
                    new SecretString(token.findByName(TokenConstants.EndpointPaths.resetPath)),
                    token.findByName(TokenConstants.EndpointPaths.registerPath).decrypt(IdentityCipher.getInstance(), null),
                    token.findByName(TokenConstants.EndpointPaths.statusPath),
                    joinedChallenges,
                    null,
                    null,
                    counter,
                    false
            );
        } catch (IllegalArgumentException e) {
            throw new TokenException(-151);
        }

        // advance counter
        if (challengeMode) {
            final ProtectedBytes counter2 = token.findByName(TokenConstants.EndpointPaths.statusPath);
            counter2.increment();
            token.put(TokenConstants.EndpointPaths.statusPath.data, counter2, null, true);
        }

        return ocraResponse;
    }

    @Override
    public final SecretString generateResponses(
            final SecretString[] challenges,
            final SecretString serialNumber
    ) throws TokenException {
        return generateResponseFor(challenges, serialNumber);
    }

    /** The type of challenge the named challenge/response slot takes, from its OCRA suite. */
    public final SecretString getChallengeFormat(final SecretString applicationName) throws TokenException {
        return inputType(requireSlot(TokenConstants.StatusCodes.statusPending, applicationName));
    }

    /** The challenge length of the named challenge/response slot, from its OCRA suite. */
    public final int getChallengeLength(final SecretString applicationName) throws TokenException {
        return readDigitCount(requireSlot(TokenConstants.StatusCodes.statusPending, applicationName));
    }

    /** The type and length of the input the named MAC slot signs, from its OCRA suite. */
    public final MacInputSpec getMacInputSpec(final SecretString applicationName) throws TokenException {
        // Looks up the slot once, then reads both the input type and the Q length from its suite.
        final AttributeList slot = requireSlot(TokenConstants.StatusCodes.statusTimeout, applicationName);
        return new MacInputSpec(inputType(slot), readDigitCount(slot));
    }

    /**
     * Looks up a slot by type and name and applies the same null check as the other operations.
     */
    private AttributeList requireSlot(final ProtectedBytes slotType, final SecretString applicationName) throws TokenException {
        final AttributeList slot = slotList.findSlot(slotType, applicationName);
        requireToken(slot);
        return slot;
    }

    /**
     * The letter after Q in the suite's data input (for example "qa08"): a alphanumeric,
     * n numeric, h hexadecimal, under the facade's names for those types.
     */
    private static SecretString inputType(AttributeList slot) throws TokenException {
        final SecretString ocraSuite = new SecretString(slot.find(TokenConstants.EndpointPaths.resetPath.data)).toLowerCase();
        final SecretString datapart = ocraSuite.substring(ocraSuite.indexOfIgnoreCase(':') + 1, ocraSuite.length());
        final int qIndex = datapart.indexOfIgnoreCaseFrom('q', 0);
        if (qIndex == -1) {
            throw new TokenException(12);
        }
        switch (datapart.charAt(qIndex + 1)) {
            case 'a':
                return TokenFacade.typeAlphanumeric;
            case 'n':
                return TokenFacade.typeNumeric;
            case 'h':
                return TokenFacade.typeHex;
            default:
                throw new TokenException(12);
        }
    }
}
