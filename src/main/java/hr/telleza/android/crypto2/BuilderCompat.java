/*
 * Passes two platform builder settings through static helpers: a semantic action on a notification
 * action, and StrongBox backing on a key spec.
 */
package hr.telleza.android.crypto2;

import android.app.Notification;
import android.security.keystore.KeyGenParameterSpec;

public abstract class BuilderCompat {

    public static void setActionSemantic(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static void enableStrongBox(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
