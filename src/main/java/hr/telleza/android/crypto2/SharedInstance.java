/*
 * Eagerly created single instance, returned by getInstance on every call.
 */
package hr.telleza.android.crypto2;

public final class SharedInstance {

    private static final SharedInstance INSTANCE = new SharedInstance();

    public static SharedInstance getInstance() {

        return INSTANCE;
    }
}
