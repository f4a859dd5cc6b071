/*
 * Builds a requestRdsGetContract message that takes no arguments; each instance carries its own
 * EmptyData payload.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

public final class RdsGetContractRequest {
    public static final String TYPE = "requestRdsGetContract";

    private String type = TYPE;

    private EmptyData data = new EmptyData();

    public RdsGetContractRequest() {
    }

    public EmptyData getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }
}
