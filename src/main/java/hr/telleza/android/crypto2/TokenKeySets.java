/*
 * Supplies two small groups of SecretString values, one field in the first and two in the second.
 * Each build method returns a new HashSet holding the shared static objects created once at class
 * load.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import java.util.HashSet;
import java.util.Set;

/**
 * Groups of obfuscated strings.
 */
public final class TokenKeySets {

    private static final SecretString groupOneKey = new SecretFactory().lowerF0().lowerH().upperK().lowerH()
            .upperK().upperS().upperK().lowerF0().lowerP0().newSecretOrNull();

    public static Set<SecretString> buildGroupOne() {
        final Set<SecretString> groupOne = new HashSet<SecretString>();
        groupOne.add(groupOneKey);
        return groupOne;
    }

    /**
     * Both fields share their first three calls and differ only in the last one.
     */
    private static final SecretString groupTwoKey1 = new SecretFactory().upperL().lowerQ0().lowerM().lowerH()
            .newSecretOrNull();
    private static final SecretString groupTwoKey2 = new SecretFactory().upperL().lowerQ0().lowerM().lowerF0()
            .newSecretOrNull();

    public static Set<SecretString> buildGroupTwo() {
        final Set<SecretString> groupTwo = new HashSet<SecretString>();
        groupTwo.add(groupTwoKey1);
        groupTwo.add(groupTwoKey2);
        return groupTwo;
    }
}
