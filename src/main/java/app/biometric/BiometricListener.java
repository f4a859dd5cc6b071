/*
 * Declares two no-argument notifications, onStart and onStop.
 */
package app.biometric;

public interface BiometricListener {
    void onStart();
    void onStop();
}
