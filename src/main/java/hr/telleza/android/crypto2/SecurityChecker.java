/*
 * Declares three boolean device checks; the state and feature checks take their names as
 * SecretString.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretString;

import java.util.Set;

public interface SecurityChecker {
    boolean hasInstalledPackage(Set<String> targetPackages);

    boolean checkSecurityState(SecretString targetName);

    boolean hasFeature(SecretString featureName);
}
