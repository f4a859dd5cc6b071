/*
 * Holds a static int table, sized to the BiometricAuthenticationMechanism constant count, that
 * supplies case labels for switching on that enum.
 */
package token;

import hr.telleza.android.tokenfacadesdk.BiometricAuthenticationMechanism;

// Maps BiometricAuthenticationMechanism ordinals to switch case labels
public abstract class BiometricSwitchMap {
   public static final int[] $SwitchMap$hr$telleza$android$tokenfacadesdk$BiometricAuthenticationMechanism = new int[BiometricAuthenticationMechanism.values().length];

   static {
      // Slots 0, 1 and 2 get labels 1, 2 and 3, and other slots stay 0; each write is guarded on
      // its own.
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$BiometricAuthenticationMechanism[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$BiometricAuthenticationMechanism[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$BiometricAuthenticationMechanism[2] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
