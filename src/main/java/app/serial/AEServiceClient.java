/*
 * Names the AEServiceApi contract as a client type without adding any members.
 */
package app.serial;

public interface AEServiceClient extends AEServiceApi {
}
