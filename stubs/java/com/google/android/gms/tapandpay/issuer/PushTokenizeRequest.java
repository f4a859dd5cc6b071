/*
 * Stand-in for Google's TapAndPay push tokenization request (see TapAndPay): the card the issuer sends.
 */
package com.google.android.gms.tapandpay.issuer;

public class PushTokenizeRequest {

    private byte[] opaquePaymentCard;
    private int network;
    private int tokenServiceProvider;
    private String displayName;
    private String lastDigits;
    private UserAddress userAddress;

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public static class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] opc) {
            request.opaquePaymentCard = opc;
            return this;
        }

        public Builder setNetwork(int network) {
            request.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int provider) {
            request.tokenServiceProvider = provider;
            return this;
        }

        public Builder setDisplayName(String name) {
            request.displayName = name;
            return this;
        }

        public Builder setLastDigits(String digits) {
            request.lastDigits = digits;
            return this;
        }

        public Builder setUserAddress(UserAddress address) {
            request.userAddress = address;
            return this;
        }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
