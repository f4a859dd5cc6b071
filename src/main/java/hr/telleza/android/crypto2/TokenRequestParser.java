/*
 * Converts key-value responses pulled from reader into response data objects, one final method per
 * response type. Every method follows the same sequence: beginObject, then a fixed order of
 * expected keys, each given a matchKey test followed by readExpectedKey and readValue, whose
 * result is cast to the target field's type, and one skipValue just before returning. A required
 * key that matchKey rejects throws RequestDataException naming that key; an optional one is passed
 * over and its field keeps the value the response constructor set. Keys and the fields they fill
 * often differ in name, so each mapping is given per method. Any TransportException from the
 * reader calls propagates uncaught.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.smapsdk.services.mtm.client.android.data.AccessTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnExistingMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ActivateTokenOnNewMobileAppResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ChangeMobilePinResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.EnrollMobileTokenOnAnotherDeviceResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.GetAllAssignedTokensListResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.GetTryCounterInformationResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.MigrateMobileTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.MigrateMobileTokenToAnotherDeviceResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.RecoverTokenResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.TokenList;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ValidateOtpResponse;

import java.util.ArrayList;

public abstract class TokenRequestParser {
    /**
     * Source of every read below; nothing in this class assigns it, so it must be set before any
     * read method runs, or the first beginObject call throws NullPointerException.
     */
    protected JsonStreamParser reader;
    protected JsonWriter writer;


    /**
     * Reads a single required key, activationCode, into resp.status; all other fields of the
     * response stay as its constructor set them.
     */
    public final ChangeMobilePinResponse readCodeActivation()
            throws ProtocolMessages.RequestDataException, TransportException {
        // Called before any key test, in every method, to enter the response object.
        reader.beginObject();

        ChangeMobilePinResponse resp = new ChangeMobilePinResponse();

        // activationCode: required? true
        if(!reader.matchKey("activationCode")) {
            // Thrown before any value is read, so the caller gets no partial response.
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'activationCode'.");
        }
        reader.readExpectedKey("activationCode");
        // The cast assumes readValue hands back an instance of the class it was given; any other
        // object fails with ClassCastException, which is unchecked and not a RequestDataException.
        resp.status = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Maps tokensnArchived to activationCode and downloadId to qrCode, both optional, and
     * tokensnActivated to activationId and tokensnActivatedInitial to serialNumber, both required.
     * Example: an object holding only the two required keys returns with activationCode and qrCode
     * untouched.
     */
    public final ActivateTokenOnExistingMobileAppResponse readTokensnActivation()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        ActivateTokenOnExistingMobileAppResponse resp = new ActivateTokenOnExistingMobileAppResponse();

        // tokensnArchived: required? false
        if(reader.matchKey("tokensnArchived")) {
            // Runs only when matchKey accepts the optional key; otherwise no read call is made for
            // it and the field keeps its constructed value.
            reader.readExpectedKey("tokensnArchived");
            resp.activationCode = (String) reader.readValue(String.class);
        }

        // tokensnActivated: required? true
        if(!reader.matchKey("tokensnActivated")) {
            // A missing required key ends the parse even after the optional key was already read;
            // that value is lost together with resp.
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokensnActivated'.");
        }
        reader.readExpectedKey("tokensnActivated");
        // tokensnActivated is stored in activationId, not in a field of similar name.
        resp.activationId = (String) reader.readValue(String.class);

        // tokensnActivatedInitial: required? true
        if(!reader.matchKey("tokensnActivatedInitial")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokensnActivatedInitial'.");
        }
        reader.readExpectedKey("tokensnActivatedInitial");
        resp.serialNumber = (String) reader.readValue(String.class);

        // downloadId: required? false
        if(reader.matchKey("downloadId")) {
            reader.readExpectedKey("downloadId");
            resp.qrCode = (String) reader.readValue(String.class);
        }

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Same shape as readCodeActivation, but activationCode fills resp.token of a
     * RecoverTokenResponse.
     */
    public final RecoverTokenResponse readCodeDeactivation()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        RecoverTokenResponse resp = new RecoverTokenResponse();

        // activationCode: required? true
        if(!reader.matchKey("activationCode")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'activationCode'.");
        }
        reader.readExpectedKey("activationCode");
        resp.token = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Reads the required key validated as a Boolean into resp.valid.
     */
    public final ValidateOtpResponse readValidation()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        ValidateOtpResponse resp = new ValidateOtpResponse();

        // validated: required? true
        if(!reader.matchKey("validated")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'validated'.");
        }
        reader.readExpectedKey("validated");
        resp.valid = (Boolean) reader.readValue(Boolean.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Reads four required Integer counters in the order currentTryCounter, maxTryCounter,
     * currentLockoutCounter, maxLockoutTryCounter, then an optional lockedOutUntil string; a
     * response lacking, say, maxTryCounter throws after currentTryCounter has already been read.
     */
    public final GetTryCounterInformationResponse readLockoutStatus()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        GetTryCounterInformationResponse resp = new GetTryCounterInformationResponse();

        // currentTryCounter: required? true
        if(!reader.matchKey("currentTryCounter")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'currentTryCounter'.");
        }
        reader.readExpectedKey("currentTryCounter");
        // Cast to Integer: a numeric value returned as any other boxed type, such as Long, fails
        // with ClassCastException rather than converting.
        resp.currentTryCounter = (Integer) reader.readValue(Integer.class);

        // maxTryCounter: required? true
        if(!reader.matchKey("maxTryCounter")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'maxTryCounter'.");
        }
        reader.readExpectedKey("maxTryCounter");
        resp.maxTryCounter = (Integer) reader.readValue(Integer.class);

        // currentLockoutCounter: required? true
        if(!reader.matchKey("currentLockoutCounter")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'currentLockoutCounter'.");
        }
        reader.readExpectedKey("currentLockoutCounter");
        resp.currentLockoutCounter = (Integer) reader.readValue(Integer.class);

        // maxLockoutTryCounter: required? true
        if(!reader.matchKey("maxLockoutTryCounter")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'maxLockoutTryCounter'.");
        }
        reader.readExpectedKey("maxLockoutTryCounter");
        resp.maxLockoutTryCounter = (Integer) reader.readValue(Integer.class);

        // lockedOutUntil: required? false
        if(reader.matchKey("lockedOutUntil")) {
            // lockedOutUntil is kept as the raw string; no date parsing happens here.
            reader.readExpectedKey("lockedOutUntil");
            resp.lockedOutUntil = (String) reader.readValue(String.class);
        }

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Requires accessToken, stored under the same name in resp.accessToken.
     */
    public final AccessTokenResponse readAccessToken()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        AccessTokenResponse resp = new AccessTokenResponse();

        // accessToken: required? true
        if(!reader.matchKey("accessToken")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'accessToken'.");
        }
        reader.readExpectedKey("accessToken");
        resp.accessToken = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * readCodeRenewal, readCodeCancel and readCodeStatus share this body: required activationCode
     * into resp.status; only the response class differs.
     */
    public final MigrateMobileTokenResponse readCodeRenewal()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        MigrateMobileTokenResponse resp = new MigrateMobileTokenResponse();

        // activationCode: required? true
        if(!reader.matchKey("activationCode")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'activationCode'.");
        }
        reader.readExpectedKey("activationCode");
        resp.status = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * activationCode again lands in status, here of MigrateMobileTokenToAnotherDeviceResponse.
     */
    public final MigrateMobileTokenToAnotherDeviceResponse readCodeCancel()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        MigrateMobileTokenToAnotherDeviceResponse resp = new MigrateMobileTokenToAnotherDeviceResponse();

        // activationCode: required? true
        if(!reader.matchKey("activationCode")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'activationCode'.");
        }
        reader.readExpectedKey("activationCode");
        resp.status = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Same mapping, filling an EnrollMobileTokenOnAnotherDeviceResponse.
     */
    public final EnrollMobileTokenOnAnotherDeviceResponse readCodeStatus()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        EnrollMobileTokenOnAnotherDeviceResponse resp = new EnrollMobileTokenOnAnotherDeviceResponse();

        // activationCode: required? true
        if(!reader.matchKey("activationCode")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'activationCode'.");
        }
        reader.readExpectedKey("activationCode");
        resp.status = (String) reader.readValue(String.class);

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Extends the readTokensnActivation key sequence with an optional sxsMobileApplicationId
     * before downloadId; the field mapping shifts: sxsMobileApplicationId fills qrCode and
     * downloadId fills activationData, whereas in the shorter method downloadId fills qrCode.
     */
    public final ActivateTokenOnNewMobileAppResponse readTokensnActivationExtended()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        ActivateTokenOnNewMobileAppResponse resp = new ActivateTokenOnNewMobileAppResponse();

        // tokensnArchived: required? false
        if(reader.matchKey("tokensnArchived")) {
            reader.readExpectedKey("tokensnArchived");
            // Optional tokensnArchived feeds activationCode, as in readTokensnActivation.
            resp.activationCode = (String) reader.readValue(String.class);
        }

        // tokensnActivated: required? true
        if(!reader.matchKey("tokensnActivated")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokensnActivated'.");
        }
        reader.readExpectedKey("tokensnActivated");
        resp.activationId = (String) reader.readValue(String.class);

        // tokensnActivatedInitial: required? true
        if(!reader.matchKey("tokensnActivatedInitial")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokensnActivatedInitial'.");
        }
        reader.readExpectedKey("tokensnActivatedInitial");
        resp.serialNumber = (String) reader.readValue(String.class);

        // sxsMobileApplicationId: required? false
        if(reader.matchKey("sxsMobileApplicationId")) {
            reader.readExpectedKey("sxsMobileApplicationId");
            resp.qrCode = (String) reader.readValue(String.class);
        }

        // downloadId: required? false
        if(reader.matchKey("downloadId")) {
            reader.readExpectedKey("downloadId");
            resp.activationData = (String) reader.readValue(String.class);
        }

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }


    /**
     * Reads required userId into resp.message, then the required tokenListInfo array, each element
     * becoming one TokenList; resp.tokens is assigned only once the whole array has parsed.
     */
    public final GetAllAssignedTokensListResponse readAssignedTokensList()
            throws ProtocolMessages.RequestDataException, TransportException {
        reader.beginObject();

        GetAllAssignedTokensListResponse resp = new GetAllAssignedTokensListResponse();

        // userId: required? true
        if(!reader.matchKey("userId")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'userId'.");
        }
        reader.readExpectedKey("userId");
        // userId lands in resp.message; it is read before tokenListInfo, so a missing userId
        // throws before the array is touched.
        resp.message = (String) reader.readValue(String.class);

        // tokenListInfo: required? true
        if(!reader.matchKey("tokenListInfo")) {
            throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenListInfo'.");
        }
        reader.readExpectedKey("tokenListInfo");
        // Enters the array; its elements are then read by the loop until isArrayEnd reports the
        // end.
        reader.beginArray();
        ArrayList<TokenList> _tokenListInfo = new ArrayList<TokenList>();
        // An empty array skips the loop and yields an empty list, not null, in resp.tokens.
        while (!reader.isArrayEnd()) {
            reader.beginObject();

            // Element fields map as tokenType to tokenId, tokenStatusId to tokenType,
            // tokenProfileId to tokenStatus, tokenSN to tokenName and tokenProfileName to
            // tokenSerial; all five are required.
            TokenList e = new TokenList();

            // tokenType: required? true
            if(!reader.matchKey("tokenType")) {
                // A missing key in any element aborts the whole list, including elements already
                // collected.
                throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenType'.");
            }
            reader.readExpectedKey("tokenType");
            // Cast to Integer like the counters; the first three element keys are read as numbers
            // while tokenSN and tokenProfileName are read as strings.
            e.tokenId = (Integer) reader.readValue(Integer.class);

            // tokenStatusId: required? true
            if(!reader.matchKey("tokenStatusId")) {
                throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenStatusId'.");
            }
            reader.readExpectedKey("tokenStatusId");
            e.tokenType = (Integer) reader.readValue(Integer.class);

            // tokenProfileId: required? true
            if(!reader.matchKey("tokenProfileId")) {
                throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenProfileId'.");
            }
            reader.readExpectedKey("tokenProfileId");
            e.tokenStatus = (Integer) reader.readValue(Integer.class);

            // tokenSN: required? true
            if(!reader.matchKey("tokenSN")) {
                throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenSN'.");
            }
            reader.readExpectedKey("tokenSN");
            e.tokenName = (String) reader.readValue(String.class);

            // tokenProfileName: required? true
            if(!reader.matchKey("tokenProfileName")) {
                throw new ProtocolMessages.RequestDataException("Missing required request data field: 'tokenProfileName'.");
            }
            reader.readExpectedKey("tokenProfileName");
            e.tokenSerial = (String) reader.readValue(String.class);

            // Skip unknown properties
            reader.skipValue();

            // Elements keep their stream order in the list; duplicates are added as they come.
            _tokenListInfo.add(e);

        }
        resp.tokens = _tokenListInfo;

        // Closes the array before the trailing skipValue, which is issued once for the outer
        // object.
        reader.endArray();

        // Skip unknown properties, if there are any
        reader.skipValue();

        return resp;
    }

}
