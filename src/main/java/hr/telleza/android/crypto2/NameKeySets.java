/*
 * Builds a new set of plain Strings from the toString text of two SecretString fields, each
 * created once at class load by a SecretFactory chain; unlike the other key-set classes here, the
 * result holds Strings rather than SecretString objects.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import java.util.HashSet;
import java.util.Set;

public final class NameKeySets {

    private static final SecretString nameKeyOne = new SecretFactory().lowerN0().upperH().upperN().upperK()
            .upperT().lowerJ().lowerO().upperL().lowerJ0().lowerQ0().lowerK0().lowerN0().lowerW().lowerJ0()
            .newSecretOrNull();
    private static final SecretString nameKeyTwo = new SecretFactory().lowerN0().upperH().upperN().upperK()
            .upperT().upperQ().lowerZ().lowerK().upperH().lowerP().upperK().lowerK0().lowerD0().lowerD0()
            .newSecretOrNull();

    /**
     * Reads toString on every call; a null from newSecretOrNull would throw NullPointerException
     * here rather than at class load.
     */
    public static Set<String> buildNameSet() {
        final Set<String> nameSet = new HashSet<String>();

        nameSet.add(nameKeyOne.toString());
        nameSet.add(nameKeyTwo.toString());

        return nameSet;
    }
}
