package otp;

import app.secret.SecretString;
import app.secret.SlotDetails;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/** The OCRA generator over a token's slots: one-time passwords, challenge/response and MACs. */
public interface OcraProvider {

    long getRemainingSeconds(SecretString serialNumber) throws TokenException;

    long getTimeStepSeconds(SecretString serialNumber) throws TokenException;

    SlotDetails generateOcraResult(SecretString serialNumber) throws TokenException;

    SecretString generateResponse(SecretString challenge, SecretString serialNumber) throws TokenException;

    /** Overwrites the keys of the slots that can no longer be used with random bytes. */
    void refreshKeys();

    String getSerialNumber() throws TokenException;

    SecretString generateTransactionCode(SecretString serialNumber) throws TokenException;

    SecretString generateChallengeResponse(SecretString challenge, SecretString serialNumber) throws TokenException;

    SecretString generateResponses(SecretString[] challenges, SecretString serialNumber) throws TokenException;
}
