/*
 * Carries a single encoded public key string, which Jackson fills from the "public_key" JSON field
 * through the annotated field.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PublicKeyResponse {

    /**
     * Public key in encoded format.
     */
    @JsonProperty("public_key")
    private String  publicKeyEncoded;

    public PublicKeyResponse() {
    }

    public String getPublicKeyEncoded() {
        return publicKeyEncoded;
    }

    public void setPublicKeyEncoded(String publicKeyEncoded) {
        this.publicKeyEncoded = publicKeyEncoded;
    }

}
