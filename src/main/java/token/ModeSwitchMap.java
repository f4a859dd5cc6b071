/*
 * Static int table, sized to the PinningMode constant count, holding case labels for switching on
 * that enum.
 */
package token;

import hr.telleza.android.tokenfacadesdk.PinningMode;

// Maps PinningMode ordinals to switch case labels
public abstract class ModeSwitchMap {
   public static final int[] switchMap = new int[PinningMode.values().length];

   static {
      // Slot 1 gets label 1 and slot 0 gets label 2, and other slots stay 0.
      try {
         switchMap[1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         switchMap[0] = 2;
      } catch (NoSuchFieldError e) {}
   }
}
