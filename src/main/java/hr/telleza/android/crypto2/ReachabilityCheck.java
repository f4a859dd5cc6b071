/*
 * Contract for testing whether the target held in a SecretValue can be reached.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretValue;

public interface ReachabilityCheck {

    boolean isReachable(SecretValue value);
}
