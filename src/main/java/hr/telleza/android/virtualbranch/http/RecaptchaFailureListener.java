/*
 * Forwards a failed verification task to RecaptchaClient.handleVerifyFailure, which reports false
 * to the owner's listener. The owner must be a RecaptchaClient or the cast throws.
 */
package hr.telleza.android.virtualbranch.http;

import com.google.android.gms.tasks.OnFailureListener;

public final class RecaptchaFailureListener implements OnFailureListener {
    public final Object owner;

    public RecaptchaFailureListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        RecaptchaClient.handleVerifyFailure((RecaptchaClient) owner, exception);
    }
}
