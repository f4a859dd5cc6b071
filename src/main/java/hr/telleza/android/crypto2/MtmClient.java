/*
 * Declares the client operations as overloaded methods that take only boxed Integer and String
 * arguments and either return a typed response object or nothing. Each method declares
 * RequestDataException and CertificateRejectedException, so a void overload signals failure only
 * by throwing. Overloads sharing a name differ only in argument count and in the order of Integer
 * and String. Several names share the same shapes, so the method name, not the argument list,
 * selects the operation.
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
import hr.telleza.android.smapsdk.services.mtm.client.android.data.ValidateOtpResponse;

/**
 * Implementers must also provide whatever ProtocolMessages declares.
 */
public interface MtmClient extends ProtocolMessages
{
    AccessTokenResponse processAction(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException;
    
    ActivateTokenOnExistingMobileAppResponse processAction(final Integer p0, final String p1, final String p2, final Integer p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException;
    
    ActivateTokenOnNewMobileAppResponse processAction(final Integer p0, final String p1, final Integer p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException;
    
    ChangeMobilePinResponse processAction(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    /**
     * Same argument list and return type as the five-argument fetchData with a String second
     * argument; only the name tells the two apart.
     */
    MigrateMobileTokenResponse processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException;
    
    /**
     * Changing the second Integer here to String would clash with the five-argument overload
     * above. That overload has the same name and parameters but a different return type, so the
     * code would not compile.
     */
    void processAction(final Integer p0, final Integer p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException;
    
    /**
     * The fourth argument is an Integer. A call passing a bare null there, e.g. processAction(1,
     * "a", "b", null, "c", "d"), matches both this overload and the six-argument all-String one
     * below, and fails to compile as ambiguous.
     */
    void processAction(final Integer p0, final String p1, final String p2, final Integer p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException;
    
    void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException;
    
    void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException;
    
    void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException;
    
    void processAction(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7, final String p8) throws RequestDataException, CertificateRejectedException;
    
    /**
     * The only processAction overload whose first parameter is a String, so a call with a String
     * first argument can resolve only here.
     */
    void processAction(final String p0, final Integer p1, final String p2, final String p3, final String p4, final String p5, final String p6) throws RequestDataException, CertificateRejectedException;
    
    MigrateMobileTokenResponse fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException;
    
    MigrateMobileTokenToAnotherDeviceResponse fetchData(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    /**
     * Has the same parameter shape as the void processAction that takes two Integers first, but
     * returns a ValidateOtpResponse.
     */
    ValidateOtpResponse fetchData(final Integer p0, final Integer p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException;
    
    /**
     * Among the fetchData overloads, only the two five-argument ones share a count. They differ in
     * whether the second argument is an Integer or a String.
     */
    void fetchData(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException;
    
    void fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5) throws RequestDataException, CertificateRejectedException;
    
    void fetchData(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException;
    
    /**
     * The shape (Integer, String, String, String) is shared with processAction, fetchData,
     * queryRecord, listAssignedTokens, removeRecord and readRecord, each with its own return type.
     * Renaming any of them to another of these names would not compile.
     */
    EnrollMobileTokenOnAnotherDeviceResponse modifyRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    void modifyRecord(final Integer p0, final String p1, final String p2) throws RequestDataException, CertificateRejectedException;
    
    void modifyRecord(final Integer p0, final String p1, final String p2, final String p3, final String p4) throws RequestDataException, CertificateRejectedException;
    
    void modifyRecord(final Integer p0, final String p1, final String p2, final String p3, final String p4, final String p5, final String p6, final String p7) throws RequestDataException, CertificateRejectedException;
    
    RecoverTokenResponse queryRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    GetAllAssignedTokensListResponse listAssignedTokens(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    /**
     * Unlike the other four-argument methods of this shape, this one returns nothing, so success
     * is just the absence of an exception.
     */
    void removeRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
    
    GetTryCounterInformationResponse readRecord(final Integer p0, final String p1, final String p2, final String p3) throws RequestDataException, CertificateRejectedException;
}
