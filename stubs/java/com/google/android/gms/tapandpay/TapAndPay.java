/*
 * Stand-in for Google's TapAndPay (Google Pay push provisioning), which no registry serves: a plain
 * replacement that keeps one wallet and its tokens in memory for this process. Calls that show
 * Google Pay's own screens on a device start an activity for result with an intent of the action
 * named after the call; the caller's onActivityResult gets whatever answer is delivered to it.
 */
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
