package app.biometric;

import android.util.Log;

import androidx.biometric.BiometricFragment;
import androidx.fragment.app.FragmentManager;

import app.database2.BiometricAuthenticator;

import auth.Canceller;

import compat.ComponentGuard;

public final class FragmentCanceller implements Canceller {
    public BiometricAuthenticator authRequest;

    @Override
    public void cancel() {
        BiometricAuthenticator biometricAuthenticator = this.authRequest;
        if (biometricAuthenticator != null) {
            ComponentGuard authPromptInfo = (ComponentGuard) biometricAuthenticator.d;
            if (authPromptInfo == null) {
                return;
            }
            FragmentManager clientFragmentManager = (FragmentManager) authPromptInfo.b;
            if (clientFragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                return;
            }
            BiometricFragment biometricFragment = (BiometricFragment) clientFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
            // If no fragment with this tag is attached, nothing is cancelled and only an error is
            // logged.
            if (biometricFragment == null) {
                Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
            } else {
                // The reason 3 is passed through unchanged.
                biometricFragment.cancelAuthentication(3);
            }
        }
    }
}
